/*
 * Collects the fields of a caster push request through setters. Only id and type can be read back,
 * while componentIdList, layoutId and startType are only written.
 */
package com.selveno.bdlivepush.caster.entity;

import java.util.List;

/**
 * Starts (type 1) or stops (type 0) a caster's push of its components in a layout.
 */
public class MultiPushStartParam {
    private String id;
    private int type;
    private List<String> componentIdList;
    private String layoutId;
    /**
     * startType is kept apart from type and has no getter here.
     */
    private int startType;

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

    public void setComponentIdList(List<String> componentIdList) {
        this.componentIdList = componentIdList;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }
}
