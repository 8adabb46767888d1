/*
 * Holds a flat record of user, media, counter and status fields as a mutable bean, and lets it
 * travel between Android components through a Parcel. Two getters derive values instead of
 * returning a field: getImageList splits the comma-separated img string, and getShareImage picks
 * an image according to type. writeToParcel and the Parcel constructor must stay in lockstep,
 * because a Parcel stores values by position only. CREATOR is the entry point Android uses to
 * rebuild instances through that constructor, and the nested Goods and CircleActivity objects
 * travel after all the flat fields.
 */
package com.selveno.newcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementing Parcelable is what allows an instance to be put into an Intent extra or a Bundle
 * and rebuilt on the other side.
 */
public class TopIcDetailNew implements Parcelable {
    private String id;
    private String userId;
    private String userName;
    private String userPhoto;
    private String ip;
    private String address;
    private String title;
    private String content;
    private String coverRatio;
    /**
     * img holds a comma-separated list; getImageList and getShareImage both split it on commas, so
     * a single entry cannot itself contain a comma.
     */
    private String img;
    private String imgMsg;
    private String video;
    private String videoCover;
    /**
     * Carried as a plain int; no value of it is interpreted in this class.
     */
    private int videoOrientation;
    private String videoCoverMsg;
    private String videoMsg;
    private String circleId;
    private String circleName;
    private String activityId;
    private String activityName;
    private String goodsId;
    private String goodsName;
    /**
     * Real and virtual counts (click/virtualClick, likes/virtualLikes) are kept in separate
     * fields, and nothing in this class adds them together, so any combined figure has to be
     * computed by callers.
     */
    private int click;
    private int virtualClick;
    private int likes;
    private int virtualLikes;
    private int comment;
    private int shareCount;
    /**
     * getShareImage branches on this value: 1 reads from img, 2 returns videoCover, and any other
     * value yields an empty string.
     */
    private int type;
    private int longText;
    private int auditStatus;
    private int reviewStatus;
    private String violateReason;
    private String violateReasonBrief;
    private int isRecommend;
    private int isTop;
    private String topDuration;
    private long createTime;
    private long modifyTime;

    /**
     * The article and upload fields are plain strings that this class only stores, returns and
     * parcels, with no parsing of their contents.
     */
    private String articleId;
    private String articleTitle;
    private String articleCovers;
    private String articleDivcol;
    private String articleUrl;

    private String uploadId;
    private String uploadDivcol;

    private int liked;    // 是否已点赞
    private int isFollowed; // 是否已关注
    /**
     * goods and circleActivity are nested Parcelable objects and may be null; writeParcelable
     * writes a null marker for them, so a null field comes back as null after a round trip.
     */
    private Goods goods;
    private CircleActivity circleActivity;

    /**
     * Leaves every String and object field null and every number zero; the Parcel constructor is
     * the other way an instance gets built.
     */
    public TopIcDetailNew() {
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAddress() {
        return address;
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

    public int getAuditStatus() {
        return auditStatus;
    }

    public CircleActivity getCircleActivity() {
        return circleActivity;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public int getClick() {
        return click;
    }

    public int getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getCoverRatio() {
        return coverRatio;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Goods getGoods() {
        return goods;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns a new ArrayList when img is null or empty, so the result is never null. Otherwise
     * the Arrays.asList result is fixed-size and backed by the split array: add or remove throws
     * UnsupportedOperationException, while set works. Example: "a.jpg,b.jpg" gives ["a.jpg",
     * "b.jpg"], and "a.jpg,b.jpg," gives the same two entries because String.split drops trailing
     * empty strings. "a.jpg,,b.jpg" keeps an empty middle entry, and spaces around entries are not
     * trimmed.
     */
    public List<String> getImageList() {
        if (TextUtils.isEmpty(img)) {
            return new ArrayList<>();
        }
        return Arrays.asList(img.split(","));
    }

    public String getImg() {
        return img;
    }

    public String getImgMsg() {
        return imgMsg;
    }

    public String getIp() {
        return ip;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getLiked() {
        return liked;
    }

    public int getLikes() {
        return likes;
    }

    public int getLongText() {
        return longText;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public int getShareCount() {
        return shareCount;
    }

    /**
     * Chooses the image used for sharing from type. For type 1 it returns the first element of img
     * split on commas, so "x.jpg,y.jpg" yields "x.jpg", and a null or empty img yields "". For
     * type 2 it returns videoCover unchanged, which is null if it was never set. Every other type
     * returns "".
     */
    public String getShareImage() {
        if (type == 1) {
            if (TextUtils.isEmpty(img)) {
                return "";
            } else {
                return img.split(",")[0];
            }
        } else if (type == 2) {
            return videoCover;
        } else {
            return "";
        }
    }

    public String getTitle() {
        return title;
    }

    public String getTopDuration() {
        return topDuration;
    }

    public int getType() {
        return type;
    }

    public String getUploadDivcol() {
        return uploadDivcol;
    }

    public String getUploadId() {
        return uploadId;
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

    public int getVideoOrientation() {
        return videoOrientation;
    }

    public String getViolateReason() {
        return violateReason;
    }

    public String getViolateReasonBrief() {
        return violateReasonBrief;
    }

    public int getVirtualClick() {
        return virtualClick;
    }

    public int getVirtualLikes() {
        return virtualLikes;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCircleActivity(CircleActivity circleActivity) {
        this.circleActivity = circleActivity;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverRatio(String coverRatio) {
        this.coverRatio = coverRatio;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgMsg(String imgMsg) {
        this.imgMsg = imgMsg;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLongText(int longText) {
        this.longText = longText;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopDuration(String topDuration) {
        this.topDuration = topDuration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadDivcol(String uploadDivcol) {
        this.uploadDivcol = uploadDivcol;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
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

    public void setVideoOrientation(int videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    public void setViolateReason(String violateReason) {
        this.violateReason = violateReason;
    }

    public void setViolateReasonBrief(String violateReasonBrief) {
        this.violateReasonBrief = violateReasonBrief;
    }

    public void setVirtualClick(int virtualClick) {
        this.virtualClick = virtualClick;
    }

    public void setVirtualLikes(int virtualLikes) {
        this.virtualLikes = virtualLikes;
    }

    /**
     * Returns 0 because the flattened form contains no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one for one.
     * Since a Parcel keeps no field names, adding, removing or reordering a line here without the
     * same change there shifts every later value into the wrong field. A null String is preserved
     * by writeString and reads back as null.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(userId);
        parcel.writeString(userName);
        parcel.writeString(userPhoto);
        parcel.writeString(ip);
        parcel.writeString(address);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(coverRatio);
        parcel.writeString(img);
        parcel.writeString(imgMsg);
        parcel.writeString(video);
        parcel.writeString(videoCover);
        parcel.writeInt(videoOrientation);
        parcel.writeString(videoCoverMsg);
        parcel.writeString(videoMsg);
        parcel.writeString(circleId);
        parcel.writeString(circleName);
        parcel.writeString(activityId);
        parcel.writeString(activityName);
        parcel.writeString(goodsId);
        parcel.writeString(goodsName);
        parcel.writeInt(click);
        parcel.writeInt(virtualClick);
        parcel.writeInt(likes);
        parcel.writeInt(virtualLikes);
        parcel.writeInt(comment);
        parcel.writeInt(shareCount);
        parcel.writeInt(type);
        parcel.writeInt(longText);
        parcel.writeInt(auditStatus);
        parcel.writeInt(reviewStatus);
        parcel.writeString(violateReason);
        parcel.writeString(violateReasonBrief);
        parcel.writeInt(isRecommend);
        parcel.writeInt(isTop);
        parcel.writeString(topDuration);
        // The timestamps are written as longs and must be read with readLong; reading them as ints
        // would misalign everything that follows.
        parcel.writeLong(createTime);
        parcel.writeLong(modifyTime);
        parcel.writeString(articleId);
        parcel.writeString(articleTitle);
        parcel.writeString(articleCovers);
        parcel.writeString(articleDivcol);
        parcel.writeString(articleUrl);
        parcel.writeString(uploadId);
        parcel.writeString(uploadDivcol);
        parcel.writeInt(liked);
        parcel.writeInt(isFollowed);
        // flags is handed on to the nested objects so they see the same write context as this one,
        // for example PARCELABLE_WRITE_RETURN_VALUE.
        parcel.writeParcelable(goods, flags);
        parcel.writeParcelable(circleActivity, flags);
    }

    /**
     * Android finds this field by its exact name and public static final modifiers when it
     * unparcels. createFromParcel delegates to the Parcel constructor, and newArray lets the
     * framework allocate typed arrays of this class.
     */
    public static final Creator<TopIcDetailNew> CREATOR = new Creator<TopIcDetailNew>() {
        @Override
        public TopIcDetailNew createFromParcel(Parcel in) {
            return new TopIcDetailNew(in);
        }

        @Override
        public TopIcDetailNew[] newArray(int size) {
            return new TopIcDetailNew[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, with the same read method
     * type for each one.
     */
    public TopIcDetailNew(Parcel parcel) {
        id = parcel.readString();
        userId = parcel.readString();
        userName = parcel.readString();
        userPhoto = parcel.readString();
        ip = parcel.readString();
        address = parcel.readString();
        title = parcel.readString();
        content = parcel.readString();
        coverRatio = parcel.readString();
        img = parcel.readString();
        imgMsg = parcel.readString();
        video = parcel.readString();
        videoCover = parcel.readString();
        videoOrientation = parcel.readInt();
        videoCoverMsg = parcel.readString();
        videoMsg = parcel.readString();
        circleId = parcel.readString();
        circleName = parcel.readString();
        activityId = parcel.readString();
        activityName = parcel.readString();
        goodsId = parcel.readString();
        goodsName = parcel.readString();
        click = parcel.readInt();
        virtualClick = parcel.readInt();
        likes = parcel.readInt();
        virtualLikes = parcel.readInt();
        comment = parcel.readInt();
        shareCount = parcel.readInt();
        type = parcel.readInt();
        longText = parcel.readInt();
        auditStatus = parcel.readInt();
        reviewStatus = parcel.readInt();
        violateReason = parcel.readString();
        violateReasonBrief = parcel.readString();
        isRecommend = parcel.readInt();
        isTop = parcel.readInt();
        topDuration = parcel.readString();
        createTime = parcel.readLong();
        modifyTime = parcel.readLong();
        articleId = parcel.readString();
        articleTitle = parcel.readString();
        articleCovers = parcel.readString();
        articleDivcol = parcel.readString();
        articleUrl = parcel.readString();
        uploadId = parcel.readString();
        uploadDivcol = parcel.readString();
        liked = parcel.readInt();
        isFollowed = parcel.readInt();
        // Each nested object is read with its own class's loader so its Parcelable class can be
        // located; the result is null when null was written.
        this.goods = parcel.readParcelable(Goods.class.getClassLoader());
        this.circleActivity = parcel.readParcelable(CircleActivity.class.getClassLoader());
    }
}
