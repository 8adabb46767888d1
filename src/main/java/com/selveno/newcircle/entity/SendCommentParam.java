/*
 * Carries the fields of a comment to be sent as a plain mutable bean: ten String fields, each with
 * a getter and setter and no other logic. Nothing is validated or defaulted, so every field stays
 * null until set. Values with count-like or status-like names such as childCount, liked and
 * auditStatus are kept as text, so any number parsing is left to whoever builds or reads the
 * object.
 */
package com.selveno.newcircle.entity;

/**
 * Only the implicit no-argument constructor exists, so callers fill the object one field at a time
 * through the setters.
 */
public class SendCommentParam {
    private String deleted;
    private String content;
    private String themeId;
    private String replyUserId;
    private String replyUserName;
    private String replyCommentId;
    private String parentId;
    private String childCount;
    private String liked;
    private String auditStatus;

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getChildCount() {
        return childCount;
    }

    public String getContent() {
        return content;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getLiked() {
        return liked;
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

    public String getThemeId() {
        return themeId;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setLiked(String liked) {
        this.liked = liked;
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

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }
}
