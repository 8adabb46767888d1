/*
 * Pairs a video's play URL with its cover image URL; both are given to the constructor, can be
 * replaced through setters, and neither is checked.
 */
package com.selveno.newcircle.entity;

public class VideoObject {
    private String playUrl;
    private String coverUrl;

    public VideoObject(String playUrl, String coverUrl) {
        this.playUrl = playUrl;
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
