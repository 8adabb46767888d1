package com.selveno.bdconference.entity;

/**
 * A conference of the app's channel: its title, cover, when it starts, its state (0 coming, 1 on,
 * 2 over), what it is about and how many take part.
 */
public class Conference {
    private String id;
    private String title;
    private String cover;
    private String startTime;
    private int status;
    private String content;
    private int memberCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
