package com.selveno.bdarticles.entity;

/**
 * One reading record: saved first with a start time, then again under the id the first save
 * returned, with its end time.
 */
public class ArtReadTime {

    private String id;
    private String articleId;
    private String deviceId;
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
