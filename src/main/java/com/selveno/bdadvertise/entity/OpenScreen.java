package com.selveno.bdadvertise.entity;

/**
 * The open-screen advert: a picture shown for a few seconds before the main screen, with a link.
 * styleType 0 leaves the bottom logo visible, any other style fills the screen.
 */
public class OpenScreen {
    public Long id;
    public String pic;
    public String link;
    public Integer styleType;
    /** Seconds the advert stays before the screen closes by itself. */
    public Integer duration;

    public Long getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public Integer getStyleType() {
        return styleType == null ? 0 : styleType;
    }

    public int getDuration() {
        return duration == null || duration <= 0 ? 3 : duration;
    }
}
