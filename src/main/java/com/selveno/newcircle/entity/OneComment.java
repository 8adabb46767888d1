/*
 * Holds one first-level comment together with its nested TwoComment list, using a plain field and
 * a getter and setter for each value. Nothing keeps childCount in line with the size of
 * twoCommentList. pageNumber starts at 1 while every other field starts at its Java default.
 */
package com.selveno.newcircle.entity;

import java.util.List;

public class OneComment {

    private String address;
    /**
     * childCount is stored independently of twoCommentList. The two can disagree unless callers
     * update both.
     */
    private int childCount;
    private String content;
    /**
     * createTime and modifyTime are long, so keep them long when formatting or comparing.
     */
    private long createTime;
    private String id;
    private String ip;
    /**
     * liked and likes are separate ints. Changing one does not change the other.
     */
    private int liked;
    private int likes;
    private long modifyTime;
    /**
     * The id, parentId and replyCommentId links are all Strings, so match them with equals.
     */
    private String parentId;
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private int status;
    private String themeId;
    /**
     * twoCommentList starts null, not empty. Check for null before iterating or adding to it.
     */
    private List<TwoComment> twoCommentList;
    private String userId;
    private String userName;
    private String userPhoto;
    /**
     * pageNumber is the only field with an initializer, so a fresh instance reports 1 here and 0
     * for the other int fields.
     */
    private int pageNumber=1;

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
     * The list is returned as stored, with no copy, so changes made through this reference change
     * the comment's own list.
     */
    public List<TwoComment> getTwoCommentList() {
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
     * Any int is accepted, including 0 or negative values below the initial 1.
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
     * The list reference is stored as given, so the caller and this object share the same list.
     */
    public void setTwoCommentList(List<TwoComment> twoCommentList) {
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
