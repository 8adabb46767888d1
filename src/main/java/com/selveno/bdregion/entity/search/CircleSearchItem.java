package com.selveno.bdregion.entity.search;

/**
 * One search result: what was found (objType, objId) and the found thing itself as JSON
 * (objInfo), which each search page reads as its own entity.
 */
public class CircleSearchItem {
    private int objType;
    private String objId;
    private String objInfo;

    public int getObjType() {
        return objType;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjInfo() {
        return objInfo;
    }
}
