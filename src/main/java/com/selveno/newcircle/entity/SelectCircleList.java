/*
 * Holds one selectable circle as plain fields with a getter and setter for each field. The fields
 * match CircleDetail minus memberNum. Values are stored and returned exactly as set, with no
 * validation or copying.
 */
package com.selveno.newcircle.entity;

public class SelectCircleList {

    /**
     * Unset numeric fields read 0 and unset Strings read null, since there is no constructor
     * logic.
     */
    private int comment;
    private String cover;
    /**
     * createTime and modifyTime are long, unlike the int counters, and should stay long when
     * passed on.
     */
    private long createTime;
    private int defaultNum;
    /**
     * deleted is a plain int. Nothing in this class filters or acts on its value.
     */
    private int deleted;
    private String describes;
    private String detailed;
    private String icon;
    /**
     * id is a String. Comparing two entries needs equals, and an entry built without setId returns
     * null here.
     */
    private String id;
    private int isRecommend;
    /**
     * joined is a String rather than an int flag. A null check is needed before calling methods on
     * it.
     */
    private String joined;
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
     * Each getter returns its field directly, so the String getters may return null.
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

    public int getDeleted() {
        return deleted;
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

    public String getJoined() {
        return joined;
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
     * The setters take any value, including null or negative numbers, and store it unchanged.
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

    public void setDeleted(int deleted) {
        this.deleted = deleted;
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

    public void setJoined(String joined) {
        this.joined = joined;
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

    /**
     * Nothing bounds viewNum or the other counters, so any int passed in, including negatives, is
     * kept.
     */
    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
