package com.selveno.bdadvertise.entity;

/**
 * The pop-up advert shown when the main screen opens: a picture and its link.
 */
public class PopWindow {
    public Long id;
    public String pic;
    public String link;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
