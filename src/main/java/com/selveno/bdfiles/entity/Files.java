package com.selveno.bdfiles.entity;

/**
 * A file the backend has stored after an upload: a FileItem, with the cover the backend made
 * for a video (mcover).
 */
public class Files extends FileItem {

    private String mcover;

    public String getMcover() {
        return mcover;
    }

    public void setMcover(String mcover) {
        this.mcover = mcover;
    }
}
