package com.selveno.bdelements.entity;

/**
 * A picture of an element that opens a link.
 */
public class CommonItem {
    public String pic;
    public String link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
