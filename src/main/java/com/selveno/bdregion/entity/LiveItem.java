package com.selveno.bdregion.entity;

/**
 * A region's live: its id, title, cover, stream and the region and user it belongs to.
 */
public class LiveItem {
    private String id;
    private String liveId;
    private String title;
    private String cover;
    private String pullDomain;
    private String regionId;
    private String regionName;
    private String userId;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPullDomain() {
        return pullDomain;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
