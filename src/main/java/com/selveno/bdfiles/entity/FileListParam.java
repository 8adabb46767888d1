/*
 * Holds the filters and paging for a file list request, which can be written only through setters.
 * types is an Integer so it can stay null and leave its filter off, while every other number stays
 * 0 unless its setter is called.
 */
package com.selveno.bdfiles.entity;

/**
 * The filters and page of a file list request. A null types leaves that filter off.
 */
public class FileListParam {

    private int shows;

    private int status;

    private String userId;

    private int pageNum;

    private int pageSize;

    private int liveType;

    private Integer types;

    public void setShows(int shows) {
        this.shows = shows;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setTypes(Integer types) {
        this.types = types;
    }
}
