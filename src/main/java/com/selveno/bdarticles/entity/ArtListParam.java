package com.selveno.bdarticles.entity;

import java.util.List;

/**
 * The query of an article list: a channel's articles, page by page, optionally only those with
 * all of tagids.
 */
public class ArtListParam {
    public int page;
    public int size;
    public int channelid;
    public List<String> tagids;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public void setTagids(List<String> tagids) {
        this.tagids = tagids;
    }
}
