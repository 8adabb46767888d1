/*
 * Plain data holder for a user's anchor standing, with one getter and one setter per field and no
 * checks, so each value reads back exactly as it was set. Until set, the booleans are false, type
 * is 0 and the string ids are null. The boolean getters use the get prefix rather than is.
 */
package com.selveno.bdregion.entity;

/**
 * The signed-in user's anchor standing: whether they broadcast (anchor), their anchor id, type and
 * region, and whether they are a caster.
 */
public class Anchor {
    private boolean anchor;
    private String id;
    private int type;
    private String regionId;
    private boolean caster;
    private String casterId;

    public boolean getAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public boolean getCaster() {
        return caster;
    }

    public void setCaster(boolean caster) {
        this.caster = caster;
    }

    public String getCasterId() {
        return casterId;
    }

    public void setCasterId(String casterId) {
        this.casterId = casterId;
    }
}
