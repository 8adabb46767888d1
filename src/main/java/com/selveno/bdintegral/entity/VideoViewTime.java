/*
 * Mutable holder with a getter and setter per field; the setters store values as given and none
 * rebuilds id from userId and date, so whoever changes either of those also sets id.
 */
package com.selveno.bdintegral.entity;

/**
 * The seconds a user watched on one day; the id is userId + "_" + date.
 */
public class VideoViewTime {
    private String id;
    private String date;
    private String userId;
    private int time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
