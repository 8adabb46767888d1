/*
 * Holds one list response: a String joined value and a list of circle records, each record a plain
 * set of fields read and written through getters and setters. No method does more than store or
 * return a field, so nothing is checked or converted. String and List fields stay null and int
 * fields stay 0 until a setter runs. The nested CircleList is a non-static inner class, so each
 * instance is tied to an enclosing HotRecommendOrFollowedList object.
 */
package com.selveno.newcircle.bean;

import java.util.List;

public class HotRecommendOrFollowedList {

    /**
     * Kept as a String rather than a boolean or int, so any text the caller sets is returned
     * unchanged. CircleList has its own separate joined field of the same type.
     */
    private String joined;
    /**
     * Null until setCircleList runs; no empty list is created here.
     */
    private List<CircleList> circleList;

    /**
     * Returns the stored list reference itself, so adding to or removing from the result changes
     * this object's list.
     */
    public List<CircleList> getCircleList() {
        return circleList;
    }

    /**
     * Stores the given reference without copying and accepts null, so later changes the caller
     * makes to that list show through getCircleList.
     */
    public void setCircleList(List<CircleList> circleList) {
        this.circleList = circleList;
    }

    public String getJoined() {
        return joined;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    /**
     * Because it is a non-static inner class, each CircleList keeps a hidden reference to an
     * enclosing HotRecommendOrFollowedList. Code outside that class therefore has to create one as
     * outer.new CircleList() rather than new CircleList().
     */
    public class CircleList {

        /**
         * Every int field below defaults to 0 when never set, so a 0 read back does not show
         * whether the value was set to 0 or never set.
         */
        private int comment;
        /**
         * coverRatio is held as text, so any numeric ratio has to be parsed by whoever reads it.
         */
        private String cover;
        private String coverRatio;
        /**
         * createTime and modifyTime are Strings here, while NewOneComment keeps its times as long,
         * so moving a time between the two beans needs a conversion.
         */
        private String createTime;
        private int defaultNum;
        private int deleted;
        private String describes;
        private String detailed;
        private String icon;
        /**
         * id and userId are Strings with no format or blank check.
         */
        private String id;
        private int isRecommend;
        /**
         * This is separate from the outer class's joined field, and setting one never updates the
         * other.
         */
        private String joined;
        private int longText;
        private String modifyTime;
        private String name;
        /**
         * orders is a plain int with no range check, and nothing here sorts the list by it.
         */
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
        /**
         * viewNum, like the other counters, is an int that accepts negative values and is never
         * incremented here.
         */
        private int viewNum;

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCoverRatio() {
            return coverRatio;
        }

        public void setCoverRatio(String coverRatio) {
            this.coverRatio = coverRatio;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDefaultNum() {
            return defaultNum;
        }

        public void setDefaultNum(int defaultNum) {
            this.defaultNum = defaultNum;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getDescribes() {
            return describes;
        }

        public void setDescribes(String describes) {
            this.describes = describes;
        }

        public String getDetailed() {
            return detailed;
        }

        public void setDetailed(String detailed) {
            this.detailed = detailed;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getJoined() {
            return joined;
        }

        public void setJoined(String joined) {
            this.joined = joined;
        }

        public int getLongText() {
            return longText;
        }

        public void setLongText(int longText) {
            this.longText = longText;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrders() {
            return orders;
        }

        public void setOrders(int orders) {
            this.orders = orders;
        }

        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getSubjectReview() {
            return subjectReview;
        }

        public void setSubjectReview(int subjectReview) {
            this.subjectReview = subjectReview;
        }

        public int getThemeNum() {
            return themeNum;
        }

        public void setThemeNum(int themeNum) {
            this.themeNum = themeNum;
        }

        public String getTipsText() {
            return tipsText;
        }

        public void setTipsText(String tipsText) {
            this.tipsText = tipsText;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }
    }
}
