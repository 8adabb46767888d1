/*
 * Holds the inputs of one publish request: text fields, a circle, and optional image, upload,
 * goods, activity, video and article fields. Each field has a getter and setter that only store or
 * return the value. Nothing ties the fields together, so any combination can be set. Unset Strings
 * read back as null, and the three long fields type, longText and videoOrientation read back as 0.
 */
package com.selveno.newcircle.bean;

public class PublishParam {
    private String title;
    private String content;
    private String circleId;

    /**
     * type is a long with no range check, and no code here reads it to choose which other fields
     * apply.
     */
    private long type;
    /**
     * img and imgMsg are single Strings, so the caller has to pack any list of images into one
     * string.
     */
    private String img;
    private String imgMsg;
    private String uploadId;
    private String uploadDivcol;
    /**
     * goodsId and goodsName are set separately, and nothing keeps them matching.
     */
    private String goodsId;

    private String goodsName;
    private String activityId;
    /**
     * The four video Strings and videoOrientation are independent, so setting video does not
     * require a cover.
     */
    private String video;
    private String videoCover;
    private String videoMsg;
    private String videoCoverMsg;

    /**
     * longText is a long here, while CircleList stores a field of the same name as an int, so
     * copying from here into CircleList needs a narrowing cast.
     */
    private long longText;
    private String circleName;
    private String articleDivcol;
    private String articleId;
    /**
     * coverRatio is text, the same type as in CircleList, so it can be copied across unchanged.
     */
    private String coverRatio;
    private String articleTitle;
    /**
     * articleUrl and the other article Strings are stored exactly as given, with no URL or format
     * check.
     */
    private String articleUrl ;
    private String articleCovers;
    private long videoOrientation;
    private String activityName;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getArticleCovers() {
        return articleCovers;
    }

    public String getArticleDivcol() {
        return articleDivcol;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getContent() {
        return content;
    }

    public String getCoverRatio() {
        return coverRatio;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImg() {
        return img;
    }

    public String getImgMsg() {
        return imgMsg;
    }

    public long getLongText() {
        return longText;
    }

    public String getTitle() {
        return title;
    }

    public long getType() {
        return type;
    }

    public String getUploadDivcol() {
        return uploadDivcol;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoCoverMsg() {
        return videoCoverMsg;
    }

    public String getVideoMsg() {
        return videoMsg;
    }

    /**
     * Returns 0 when never set, the same as an explicitly set 0.
     */
    public long getVideoOrientation() {
        return videoOrientation;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setArticleCovers(String articleCovers) {
        this.articleCovers = articleCovers;
    }

    public void setArticleDivcol(String articleDivcol) {
        this.articleDivcol = articleDivcol;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverRatio(String coverRatio) {
        this.coverRatio = coverRatio;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgMsg(String imgMsg) {
        this.imgMsg = imgMsg;
    }

    public void setLongText(long longText) {
        this.longText = longText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts any long, including negative values.
     */
    public void setType(long type) {
        this.type = type;
    }

    public void setUploadDivcol(String uploadDivcol) {
        this.uploadDivcol = uploadDivcol;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoCoverMsg(String videoCoverMsg) {
        this.videoCoverMsg = videoCoverMsg;
    }

    public void setVideoMsg(String videoMsg) {
        this.videoMsg = videoMsg;
    }

    public void setVideoOrientation(long videoOrientation) {
        this.videoOrientation = videoOrientation;
    }
}
