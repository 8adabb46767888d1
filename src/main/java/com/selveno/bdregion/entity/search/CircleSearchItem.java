package com.selveno.bdregion.entity.search;

/**
 * One search result: what was found (objType, objId) and the found thing itself as JSON
 * (objInfo), which each search page reads as its own entity, with its title and picture.
 */
public class CircleSearchItem {
    private int objType;
    private String objId;
    private String objInfo;
    private String objTitle;
    private String photo;

    public int getObjType() {
        return objType;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjInfo() {
        return objInfo;
    }

    public String getObjTitle() {
        return objTitle;
    }

    public String getPhoto() {
        return photo;
    }
}
