/*
 * A plain data holder for one reply, with a getter and a setter for each field and no logic.
 * TwoComment extends it without adding anything, so both share these fields and accessors. It is
 * not Serializable and defines no equals or hashCode. Instances therefore compare by identity and
 * cannot be passed as a Serializable extra.
 */
package com.selveno.newcircle.bean;

/**
 * One reply under a top-level comment (parentId); replyCommentId and replyUserName name the comment it answers.
 */
public class NewTwoComment {

    private String id;
    private String themeId;
    private String parentId;
    /**
     * replyCommentId, replyUserId and replyUserName describe the comment being answered. They are
     * kept separate from userId, userName and userPhoto, which describe the reply's author.
     */
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private String content;
    private String address;
    /**
     * Stored as a raw long with no conversion or formatting here; its unit is whatever the data
     * source uses.
     */
    private long createTime;
    /**
     * Setting liked does not change likes, and nothing here keeps the two in step.
     */
    private int liked;
    private int likes;
    private String userId;
    private String userName;
    private String userPhoto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
