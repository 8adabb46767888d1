package com.selveno.bdregionlive.entity;

/**
 * One line of a live room's conversation: a viewer's comment (type 0) or a tip of the room
 * (type 1), with who wrote it and when (millis).
 */
public class CoversationItem {
    private String id;
    private int type;
    private String content;
    private long createTime;
    private String userId;
    private String userName;
    private String userPhoto;
    private String divcol;
    private boolean deleted;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public String getDivcol() {
        return divcol;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
