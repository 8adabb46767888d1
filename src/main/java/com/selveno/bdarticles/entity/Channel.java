package com.selveno.bdarticles.entity;

/**
 * A channel of articles or videos: type 2 and 3 are video channels, the others article channels.
 * columnId is the channel whose articles a channel page lists.
 */
public class Channel {
    public Integer id;
    public String name;
    public String icon;
    public Integer type;
    public Integer columnId;
    /**
     * Whether the signed-in user subscribes to the channel.
     */
    public boolean subscribed;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getType() {
        return type == null ? 0 : type;
    }

    public Integer getColumnId() {
        return columnId;
    }

    public void setColumnId(Integer columnId) {
        this.columnId = columnId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
