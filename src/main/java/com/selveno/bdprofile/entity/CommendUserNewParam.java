/*
 * Request body for one page of recommended users. The page number, page size and certificatesNum
 * are each set through a setter, and unset fields keep their defaults: 0 or null.
 */
package com.selveno.bdprofile.entity;

/**
 * One page of recommended users for a device.
 */
public class CommendUserNewParam {
    private int pageNum;
    private int pageSize;
    private String certificatesNum;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCertificatesNum(String certificatesNum) {
        this.certificatesNum = certificatesNum;
    }
}
