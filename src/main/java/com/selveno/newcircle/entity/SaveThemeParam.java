/*
 * Carries the values for saving a theme as plain fields with a getter and setter for each field.
 * There is no validation, no defaults beyond Java's, and no check that the text, image, video and
 * article fields are filled consistently with type. A caller fills the fields it needs and leaves
 * the rest null or 0.
 */
package com.selveno.newcircle.entity;

public class SaveThemeParam {

    /**
     * type is a long, as are videoOrientation and longText. They stay 0 until set.
     */
    private long type;
    /**
     * circleId and circleName are stored separately. Nothing here keeps them consistent with each
     * other.
     */
    private String circleId;
    private String content;
    private String uploadDivcol;
    private String img;
    private String imgMsg;//图片信息
    /**
     * video, videoCover and their message fields are independent Strings. Setting one does not set
     * the others.
     */
    private String video;
    private String videoCover;
    private String videoMsg;//视频信息
    private String videoCoverMsg;//视频封面信息
    /**
     * The article fields are independent Strings, left null when no article is attached.
     */
    private String articleId;
    private String articleUrl;
    private String uploadId;
    private String articleCovers;
    private String articleTitle;
    private String articleDivcol;
    private String circleName;
    private long videoOrientation;
    /**
     * longText is a long here, while CircleDetail and the list classes hold it as an int.
     * Narrowing from this class can truncate.
     */
    private long longText;

    /**
     * The getters return the stored values directly. Any field not set comes back as null or 0.
     */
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

    public String getImg() {
        return img;
    }

    public String getImgMsg() {
        return imgMsg;
    }

    public long getLongText() {
        return longText;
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

    public long getVideoOrientation() {
        return videoOrientation;
    }

    /**
     * The setters store values unchanged, with no checks on format, length or the relation to
     * type.
     */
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

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgMsg(String imgMsg) {
        this.imgMsg = imgMsg;
    }

    public void setLongText(long longText) {
        this.longText = longText;
    }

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
