package com.selveno.bdarticles.entity;

/**
 * The query of a channel's timeline: days page by page, artSize articles of each day.
 */
public class TimeLimeParam {
    public int channel;
    public int page;
    public int size;
    public int artSize;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setArtSize(int artSize) {
        this.artSize = artSize;
    }
}
