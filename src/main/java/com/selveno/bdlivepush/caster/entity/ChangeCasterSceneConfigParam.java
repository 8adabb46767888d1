package com.selveno.bdlivepush.caster.entity;

import java.util.List;

/**
 * Puts other components in another layout on a caster's running push.
 */
public class ChangeCasterSceneConfigParam {
    private List<String> componentIdList;
    private String layoutId;
    private int type;

    public void setComponentIdList(List<String> componentIdList) {
        this.componentIdList = componentIdList;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
