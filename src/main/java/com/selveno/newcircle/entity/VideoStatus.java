package com.selveno.newcircle.entity;

/**
 * The processing state of an uploaded video file; status 2 means it is ready.
 */
public class VideoStatus {

    private String id;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
