/*
 * Holds one comment record together with its replies as a list of NewTwoComment items, all reached
 * through getters and setters that only store and return fields. createTime and modifyTime are
 * longs, and counters such as likes and childCount are ints. pageNumber is the only field that
 * starts at a value other than the Java default.
 */
package com.selveno.newcircle.bean;

import java.util.List;

public class NewOneComment {

    private String address;
    /**
     * childCount is stored independently of twoCommentList, so the two can differ; nothing here
     * keeps the count equal to the list size.
     */
    private int childCount;
    private String content;
    private long createTime;
    private String id;
    private String ip;
    private int liked;
    private int likes;
    private long modifyTime;
    /**
     * Starts at 1 rather than 0, so an object whose setter was never called reports page 1.
     */
    private int pageNumber = 1;
    private String parentId;
    /**
     * parentId, replyCommentId, replyUserId and replyUserName are all Strings that may be null.
     * Nothing here checks that they agree with each other.
     */
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private int status;
    private String themeId;
    /**
     * Null until setTwoCommentList runs.
     */
    private List<NewTwoComment> twoCommentList;
    private String userId;
    private String userName;
    private String userPhoto;

    public String getAddress() {
        return address;
    }

    public int getChildCount() {
        return childCount;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public int getLiked() {
        return liked;
    }

    public int getLikes() {
        return likes;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getParentId() {
        return parentId;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public int getStatus() {
        return status;
    }

    public String getThemeId() {
        return themeId;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this comment's
     * reply list.
     */
    public List<NewTwoComment> getTwoCommentList() {
        return twoCommentList;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Accepts any int, including 0 or negative values, and replaces the starting value of 1.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Keeps the caller's list reference without copying it and does not update childCount to
     * match.
     */
    public void setTwoCommentList(List<NewTwoComment> twoCommentList) {
        this.twoCommentList = twoCommentList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
