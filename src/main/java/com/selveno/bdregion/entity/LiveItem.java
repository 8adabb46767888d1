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
    private String userPhoto;
    private String regionPhoto;
    private String synopsis;
    private Integer fans;
    private int anchorUserType;
    private int playStatus;
    private int casterType;
    private Caster caster;
    private AnchorLive anchorLive;
    private String speakShop;
    private String shopJson;
    private int lookBackType;
    private PreLiveItem lookBack;
    private Long lastPlayTime;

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

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getRegionPhoto() {
        return regionPhoto;
    }

    public String getSynopsis() {
        return synopsis;
    }

    /**
     * 1 when the viewer follows the anchor, 0 when not, null when unknown (a guest).
     */
    public Integer getFans() {
        return fans;
    }

    public void setFans(Integer fans) {
        this.fans = fans;
    }

    public int getAnchorUserType() {
        return anchorUserType;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public int getCasterType() {
        return casterType;
    }

    /**
     * The play status of the live's caster: 1 while its director's stream plays.
     */
    public int getCasterPlayStatus() {
        return caster == null ? 0 : caster.getPlayStatus();
    }

    /**
     * When the live last went on air (millis), null if it never did.
     */
    public Long getLastPlayTime() {
        return lastPlayTime;
    }

    public Caster getCaster() {
        return caster;
    }

    public AnchorLive getAnchorLive() {
        return anchorLive;
    }

    /**
     * The goods being explained, as JSON.
     */
    public String getSpeakShop() {
        return speakShop;
    }

    /**
     * The goods of the live's bag, as a JSON list.
     */
    public String getShopJson() {
        return shopJson;
    }

    public int getLookBackType() {
        return lookBackType;
    }

    public PreLiveItem getLookBack() {
        return lookBack;
    }

    /**
     * The director's stream of a live made with a caster: play status 1 while it plays.
     */
    public static class Caster {
        private int playStatus;
        private String pgmPullDomain;

        public int getPlayStatus() {
            return playStatus;
        }

        public String getPgmPullDomain() {
            return pgmPullDomain;
        }
    }

    /**
     * The running session of an anchor's live: its likes and views.
     */
    public static class AnchorLive {
        private long likeNum;
        private long lookNum;

        public long getLikeNum() {
            return likeNum;
        }

        public long getLookNum() {
            return lookNum;
        }
    }
}
