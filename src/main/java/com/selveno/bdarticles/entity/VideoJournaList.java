/*
 * Holds one video's id, client content id, title and source, its isoriginal value, and the
 * reporter's name and photo. The fields are public and are only read back through plain getters,
 * so nothing here checks or changes them.
 */
package com.selveno.bdarticles.entity;

/**
 * A reporter who made a video with others, as the video lists it.
 */
public class VideoJournaList {
    public String id;
    public String clientContentId;
    public String title;
    public String source;
    public int isoriginal;
    public String reporterName;
    public String reporterPhoto;

    public String getId() {
        return id;
    }

    public String getClientContentId() {
        return clientContentId;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public int getIsoriginal() {
        return isoriginal;
    }

    public String getReporterName() {
        return reporterName;
    }

    public String getReporterPhoto() {
        return reporterPhoto;
    }
}
