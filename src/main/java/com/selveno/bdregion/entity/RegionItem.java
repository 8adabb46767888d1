package com.selveno.bdregion.entity;

/**
 * One row of the region table: a province, city or district and the id of the region it lies in
 * (empty for a province).
 */
public class RegionItem {
    private String id;
    private String regionName;
    private String parentId;

    public RegionItem() {
    }

    public RegionItem(String id, String regionName, String parentId) {
        this.id = id;
        this.regionName = regionName;
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getParentId() {
        return parentId;
    }
}
