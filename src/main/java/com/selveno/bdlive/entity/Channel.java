/*
 * Holds one channel's display data as plain fields with getters and setters. The column id, column
 * name and description getters each pick one of two fields by reading ServerVersion.newVersion on
 * every call. Setters always write their own field, whatever the flag says.
 */
package com.selveno.bdlive.entity;

import config.ServerVersion;

/**
 * Several getters below switch on ServerVersion.newVersion at each call, so changing the flag at
 * runtime changes what an existing instance returns.
 */
public class Channel {
    private Integer id;
    private String name;
    private Integer type;
    private String description;
    private String intro;
    private String icon;
    private Long count;
    private Integer showCount;
    private Boolean subscribe;
    private String columnName;
    private Integer columnId;

    public Channel() {
    }

    // Falls back to the legacy fields when the new version flag is off
    public Integer getColumnId() {
        // With the flag off this returns id, so a value set through setColumnId is not visible
        // here; with it on, id is still reachable through getId.
        return ServerVersion.newVersion ? columnId : id;
    }

    public String getColumnName() {
        // The same switch as getColumnId: columnName when the flag is on, otherwise name.
        return ServerVersion.newVersion ? columnName : name;
    }

    public Long getCount() {
        return count;
    }

    public String getDescription() {
        // With the flag off this returns intro, so a value given to setDescription is only visible
        // while the flag is on; getIntro returns intro either way.
        return ServerVersion.newVersion ? description : intro;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public Boolean getSubscribe() {
        return subscribe;
    }

    public Integer getType() {
        return type;
    }

    public void setColumnId(Integer columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
