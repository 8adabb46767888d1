package com.selveno.bdarticles.entity;

/**
 * A media account: its name and picture, and whether the user subscribes to it (subscribe 1).
 */
public class Media {
    private String id;
    private String name;
    private String showName;
    private String logo;
    private String mediaPic;
    private String describes;
    private int subscribe;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The scheme of the media's own app, when it has one. */
    public String getShowName() {
        return showName;
    }

    public String getLogo() {
        return logo;
    }

    public String getMediaPic() {
        return mediaPic;
    }

    public String getDescribes() {
        return describes;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}
