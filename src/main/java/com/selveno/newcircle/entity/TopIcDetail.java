/*
 * Holds one topic post as delivered in page results, with counters, author data, media fields and
 * an optional list of hot recommendations. Besides plain getters and setters, it derives two
 * values from the raw media fields. getImageList splits the comma-separated img string into
 * entries, and getShareImage picks the picture for sharing by type. The feed screens in this
 * document also use an instance whose only set field is hotRecommendList as the header row of the
 * circle feed.
 */
package com.selveno.newcircle.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopIcDetail {
    private String address;
    private String articleCovers;
    private String articleDivcol;
    private String articleId;
    private String articleTitle;
    private String articleUrl;
    private int auditStatus;
    private String circleId;
    private String circleName;
    private int click;
    private int comment;
    private String content;
    /**
     * createTime and modifyTime are long values stored exactly as given; this class converts no
     * units.
     */
    private long createTime;
    private String id;
    private String img;
    private String ip;
    private int isTop;
    /**
     * liked and likes are separate int fields with separate getters; neither is derived from the
     * other.
     */
    private int liked;
    private int likes;
    private int longText;
    private long modifyTime;
    private int shareCount;
    private int topDuration;
    private int type;
    private int isRecommend;
    /**
     * virtualClick and virtualLikes are stored beside click and likes, and nothing in this class
     * adds them together.
     */
    private int virtualClick;
    private int virtualLikes;
    private int videoOrientation;
    private String uploadDivcol;
    private String uploadId;
    private String userId;
    private String userName;
    private String userPhoto;
    private String video;
    private String videoCover;
    /**
     * Null unless set. CircleFragment stores its live topics list here by reference for the header
     * item, so later changes to that list show through this getter.
     */
    private List<HotRecommendList> hotRecommendList;

    public List<HotRecommendList> getHotRecommendList() {
        return hotRecommendList;
    }

    public void setHotRecommendList(List<HotRecommendList> hotRecommendList) {
        this.hotRecommendList = hotRecommendList;
    }

    public String getAddress(){
        return this.address;
    }
    public String getArticleCovers(){
        return this.articleCovers;
    }
    public String getArticleDivcol(){
        return this.articleDivcol;
    }
    public String getArticleId(){
        return this.articleId;
    }
    public String getArticleTitle(){
        return this.articleTitle;
    }
    public String getArticleUrl(){
        return this.articleUrl;
    }
    public int getAuditStatus(){
        return this.auditStatus;
    }
    public String getCircleId(){
        return this.circleId;
    }
    public String getCircleName(){
        return this.circleName;
    }
    public int getClick(){
        return this.click;
    }
    public int getComment(){
        return this.comment;
    }
    public String getContent(){
        return this.content;
    }
    public long getCreateTime(){
        return this.createTime;
    }
    public String getId(){
        return this.id;
    }
    public String getImg(){
        return this.img;
    }

    /**
     * Returns an empty, modifiable ArrayList when img is null or empty. Otherwise it splits on
     * commas with String.split, which drops trailing empty entries: "a.jpg,b.jpg," gives two
     * items, while "a.jpg,,b.jpg" keeps an empty middle entry.
     */
    public List<String> getImageList() {
        if (img == null || img.isEmpty()) {
            return new ArrayList<>();
        }
        // Arrays.asList gives a fixed-size list backed by the split array, so callers may replace
        // entries, but add or remove throws UnsupportedOperationException, unlike the list
        // returned in the empty case.
        return Arrays.asList(img.split(","));
    }

    public String getIp(){
        return this.ip;
    }
    public int getIsTop(){
        return this.isTop;
    }
    public int getLiked(){
        return this.liked;
    }
    public int getLikes() { return this.likes; }
    public int getLongText(){
        return this.longText;
    }
    public long getModifyTime(){
        return this.modifyTime;
    }
    public int getShareCount(){
        return this.shareCount;
    }
    public int getTopDuration(){
        return this.topDuration;
    }
    public int getType(){
        return this.type;
    }
    public int getIsRecommend() { return this.isRecommend; }
    public int getVirtualClick() { return virtualClick; }
    public int getVirtualLikes() { return virtualLikes; }
    public int getVideoOrientation() { return  videoOrientation; }
    public String getUploadDivcol(){
        return this.uploadDivcol;
    }
    public String getUploadId(){
        return this.uploadId;
    }
    public String getUserId(){
        return this.userId;
    }
    public String getUserName(){
        return this.userName;
    }
    public String getUserPhoto(){
        return this.userPhoto;
    }
    public String getVideo() {
        return this.video;
    }
    public String getVideoCover() { return this.videoCover; }

    /**
     * Chooses the image passed to the share popup by post type. Type 1 returns the first
     * comma-separated entry of img, or an empty string when img is null or empty. Type 2 returns
     * videoCover, which may itself be null. Any other type returns an empty string.
     */
    public String getShareImage() {
        if (type == 1) {
            //图片列表类型
            if (img == null || img.isEmpty()) {
                return "";
            }
            // Only index 0 is read, so img "x.jpg,y.jpg" yields "x.jpg"; whitespace around entries
            // is not trimmed.
            return img.split(",")[0];
        } else if (type == 2) {
            return videoCover;
        }
        return "";
    }

    public void setAddress(String address){
        this.address = address;
    }
    public void setArticleCovers(String articleCovers){
        this.articleCovers = articleCovers;
    }
    public void setArticleDivcol(String articleDivcol){
        this.articleDivcol = articleDivcol;
    }
    public void setArticleId(String articleId){
        this.articleId = articleId;
    }
    public void setArticleTitle(String articleTitle){
        this.articleTitle = articleTitle;
    }
    public void setArticleUrl(String articleUrl){
        this.articleUrl = articleUrl;
    }
    public void setAuditStatus(int auditStatus){
        this.auditStatus = auditStatus;
    }
    public void setCircleId(String circleId){
        this.circleId = circleId;
    }
    public void setCircleName(String circleName){
        this.circleName = circleName;
    }
    public void setClick(int click){
        this.click = click;
    }
    public void setComment(int comment){
        this.comment = comment;
    }
    public void setContent(String content){
        this.content = content;
    }
    public void setCreateTime(long createTime){
        this.createTime = createTime;
    }
    public void setId(String id){
        this.id = id;
    }
    public void setImg(String img){
        this.img = img;
    }
    public void setIp(String ip){
        this.ip = ip;
    }
    public void setIsTop(int isTop){
        this.isTop = isTop;
    }
    public void setLiked(int liked){
        this.liked = liked;
    }
    public void setLikes(int likes){
        this.likes = likes;
    }
    public void setLongText(int longText){
        this.longText = longText;
    }
    public void setModifyTime(long modifyTime){
        this.modifyTime = modifyTime;
    }
    public void setShareCount(int shareCount){
        this.shareCount = shareCount;
    }
    public void setTopDuration(int topDuration){
        this.topDuration = topDuration;
    }
    public void setType(int type){
        this.type = type;
    }
    public void setIsRecommend(int isRecommend){
        this.isRecommend = isRecommend;
    }
    public void setVirtualClick(int virtualClick) { this.virtualClick = virtualClick; }
    public void setVirtualLikes(int virtualLikes) { this.virtualLikes = virtualLikes; }
    public void setVideoOrientation(int videoOrientation) { this.videoOrientation = videoOrientation; }
    public void setUploadDivcol(String uploadDivcol){
        this.uploadDivcol = uploadDivcol;
    }
    public void setUploadId(String uploadId){
        this.uploadId = uploadId;
    }
    public void setUserId(String userId){
        this.userId = userId;
    }
    public void setUserName(String userName){
        this.userName = userName;
    }
    public void setUserPhoto(String userPhoto){
        this.userPhoto = userPhoto;
    }
    public void setVideo(String video) {
        this.video = video;
    }
    public void setVideoCover(String videoCover) { this.videoCover = videoCover; }
}
