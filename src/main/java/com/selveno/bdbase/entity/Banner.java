package com.selveno.bdbase.entity;

/**
 * A picture of a banner, with its title and the link it opens.
 */
public class Banner {
    public String pic;
    public String title;
    public String link;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
