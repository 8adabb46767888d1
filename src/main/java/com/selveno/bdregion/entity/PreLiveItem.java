package com.selveno.bdregion.entity;

/**
 * A coming live (a live announced before it starts): its title, cover and start time (millis).
 */
public class PreLiveItem {
    private String id;
    private String title;
    private String cover;
    private Long startTime;
    private String backUrl;
    private long likeNum;
    private long lookNum;
    private LiveItem anchor;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public long getLookNum() {
        return lookNum;
    }

    /**
     * The live this playback was recorded from.
     */
    public LiveItem getAnchor() {
        return anchor;
    }
}
