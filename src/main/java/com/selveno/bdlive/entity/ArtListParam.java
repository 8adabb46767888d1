/*
 * Plain holder of a channel id, page number and page size, each with a getter and setter; values
 * are sent as set, with no defaults or range checks here.
 */
package com.selveno.bdlive.entity;

/**
 * Request body for one page of a channel's articles.
 */
public class ArtListParam {
    private int channelid;
    private int page;
    private int size;

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
