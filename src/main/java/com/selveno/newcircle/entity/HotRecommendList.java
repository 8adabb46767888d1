/*
 * Holds one circle entry as plain fields with a getter and setter for each field. The fields match
 * CircleDetail minus deleted, joined and memberNum. There is no validation or copying: every value
 * comes back exactly as set.
 */
package com.selveno.newcircle.entity;

public class HotRecommendList {

    /**
     * Unset fields default to 0 for the numbers and null for the Strings. The default isRecommend
     * of 0 is indistinguishable from an explicit 0.
     */
    private int comment;
    private String cover;
    /**
     * createTime and modifyTime are long. Keep them long when passing them on, or large values
     * will be truncated.
     */
    private long createTime;
    private int defaultNum;
    private String describes;
    private String detailed;
    private String icon;
    /**
     * id is a String, so use equals when matching entries in a list.
     */
    private String id;
    private int isRecommend;
    private int longText;
    private long modifyTime;
    private String name;
    private int orders;
    private int relation;
    private int reward;
    private int share;
    private int status;
    private int style;
    private int subjectReview;
    private int themeNum;
    private String tipsText;
    private String userId;
    private int viewNum;

    /**
     * The getters return fields directly, so the String getters can return null when nothing was
     * set.
     */
    public int getComment() {
        return comment;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDefaultNum() {
        return defaultNum;
    }

    public String getDescribes() {
        return describes;
    }

    public String getDetailed() {
        return detailed;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getLongText() {
        return longText;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public int getOrders() {
        return orders;
    }

    public int getRelation() {
        return relation;
    }

    public int getReward() {
        return reward;
    }

    public int getShare() {
        return share;
    }

    public int getStatus() {
        return status;
    }

    public int getStyle() {
        return style;
    }

    public int getSubjectReview() {
        return subjectReview;
    }

    public int getThemeNum() {
        return themeNum;
    }

    public String getTipsText() {
        return tipsText;
    }

    public String getUserId() {
        return userId;
    }

    public int getViewNum() {
        return viewNum;
    }

    /**
     * The setters store whatever they receive, including null or negative numbers, with no range
     * checks.
     */
    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDefaultNum(int defaultNum) {
        this.defaultNum = defaultNum;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setLongText(int longText) {
        this.longText = longText;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSubjectReview(int subjectReview) {
        this.subjectReview = subjectReview;
    }

    public void setThemeNum(int themeNum) {
        this.themeNum = themeNum;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
