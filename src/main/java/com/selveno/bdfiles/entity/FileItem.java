package com.selveno.bdfiles.entity;

/**
 * One stored file. Status 2 means it is ready to use at url; id and divcol find it again.
 */
public class FileItem {

    private String id;

    private String divcol;

    private int status;

    private String url;

    public String getId() {
        return id;
    }

    public String getDivcol() {
        return divcol;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
