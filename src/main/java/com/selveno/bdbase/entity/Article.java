/*
 * Holds one article's data in public fields, each with a getter, and carries it between screens
 * through Android's Parcel. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them; reordering, adding or removing a field on one side without the other shifts every
 * value after it. CREATOR is what the platform uses to rebuild a single article or an array of
 * them. Only the approval, comment, collection and read fields have setters; any other field is
 * set directly or comes from a parcel.
 */
package com.selveno.bdbase.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article of a list: its id, title and cover; for a video its source url, counts and the
 * channel it belongs to. Parcelable, so a list of them goes to a player screen. How its row looks:
 * type 2 and 9 a big picture, 5 audio; style 0 no picture, 1 small, 2 wide (picWidth x
 * picHeight), 3 three pictures, 4 big.
 */
public class Article implements Parcelable {
    public String id;
    public String title;
    public String pic;
    public String clientContentId;
    public String divcol;
    public String url;
    /**
     * Boxed Integer and Long fields can be null. They go through writeValue and readValue, which
     * keep null, unlike writeInt.
     */
    public Integer urlType;
    public String source;
    public String author;
    public Integer isoriginal;
    /** Comma-separated cover urls. */
    public String covers;
    public String abstracts;
    public String wxShareImg;
    /**
     * Primitive booleans are written as the int 1 or 0 and read back as true only for exactly 1.
     */
    public boolean approved;
    public Long approveNum;
    public Long commentNum;
    public boolean collected;
    public Long collectNum;
    public Long readedNum;
    /** Seconds. */
    public Long timeLong;
    public Long ordertime;
    public Long publishedTime;
    /**
     * A primitive int, so it is 0 when absent and is written with writeInt.
     */
    public int closeShare;
    public Integer channelId;
    public Integer channelType;
    public String channelname;
    public String channelIcon;
    public Integer channelSubscribe;
    public Integer type;
    public Integer style;
    public Integer picWidth;
    public Integer picHeight;
    /** The body as HTML. */
    public String content;
    /** The address of the article read aloud. */
    public String audios;
    /** 2 when a video made from the article is ready at parseVideoUrl. */
    public int parseVideoStatus;
    public String parseVideoUrl;
    public String parseVideoCaption;
    /** The article's record on the blockchain. */
    public String hash;

    public Article() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Each readValue call is cast to the
     * boxed type stored at that position.
     */
    protected Article(Parcel in) {
        id = in.readString();
        title = in.readString();
        pic = in.readString();
        clientContentId = in.readString();
        divcol = in.readString();
        url = in.readString();
        // readValue needs a ClassLoader; the one from the boxed class is passed here.
        urlType = (Integer) in.readValue(Integer.class.getClassLoader());
        source = in.readString();
        author = in.readString();
        isoriginal = (Integer) in.readValue(Integer.class.getClassLoader());
        covers = in.readString();
        abstracts = in.readString();
        wxShareImg = in.readString();
        approved = in.readInt() == 1;
        approveNum = (Long) in.readValue(Long.class.getClassLoader());
        commentNum = (Long) in.readValue(Long.class.getClassLoader());
        collected = in.readInt() == 1;
        collectNum = (Long) in.readValue(Long.class.getClassLoader());
        readedNum = (Long) in.readValue(Long.class.getClassLoader());
        timeLong = (Long) in.readValue(Long.class.getClassLoader());
        ordertime = (Long) in.readValue(Long.class.getClassLoader());
        publishedTime = (Long) in.readValue(Long.class.getClassLoader());
        closeShare = in.readInt();
        channelId = (Integer) in.readValue(Integer.class.getClassLoader());
        channelType = (Integer) in.readValue(Integer.class.getClassLoader());
        channelname = in.readString();
        channelIcon = in.readString();
        channelSubscribe = (Integer) in.readValue(Integer.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        style = (Integer) in.readValue(Integer.class.getClassLoader());
        picWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        picHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        content = in.readString();
        audios = in.readString();
        parseVideoStatus = in.readInt();
        parseVideoUrl = in.readString();
        parseVideoCaption = in.readString();
        hash = in.readString();
    }

    /**
     * The order of writes below is the contract with the Parcel constructor. Every string, boxed
     * value, int and boolean must stay at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(pic);
        dest.writeString(clientContentId);
        dest.writeString(divcol);
        dest.writeString(url);
        dest.writeValue(urlType);
        dest.writeString(source);
        dest.writeString(author);
        dest.writeValue(isoriginal);
        dest.writeString(covers);
        dest.writeString(abstracts);
        dest.writeString(wxShareImg);
        // The boolean-to-int encoding here must match the == 1 check in the constructor.
        dest.writeInt(approved ? 1 : 0);
        dest.writeValue(approveNum);
        dest.writeValue(commentNum);
        dest.writeInt(collected ? 1 : 0);
        dest.writeValue(collectNum);
        dest.writeValue(readedNum);
        dest.writeValue(timeLong);
        dest.writeValue(ordertime);
        dest.writeValue(publishedTime);
        dest.writeInt(closeShare);
        dest.writeValue(channelId);
        dest.writeValue(channelType);
        dest.writeString(channelname);
        dest.writeString(channelIcon);
        dest.writeValue(channelSubscribe);
        dest.writeValue(type);
        dest.writeValue(style);
        dest.writeValue(picWidth);
        dest.writeValue(picHeight);
        dest.writeString(content);
        dest.writeString(audios);
        dest.writeInt(parseVideoStatus);
        dest.writeString(parseVideoUrl);
        dest.writeString(parseVideoCaption);
        dest.writeString(hash);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The platform looks up this static field to rebuild an Article from a parcel, and it uses
     * newArray to size the array for a parcelled list.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getClientContentId() {
        return clientContentId;
    }

    public String getDivcol() {
        return divcol;
    }

    public String getUrl() {
        return url;
    }

    public Integer getUrlType() {
        return urlType;
    }

    public String getSource() {
        return source;
    }

    public String getAuthor() {
        return author;
    }

    public Integer getIsoriginal() {
        return isoriginal;
    }

    public String getCovers() {
        return covers;
    }

    /** The first of the covers, or null without any. */
    public String getFirstCover() {
        // With covers of "a.jpg,b.jpg", split gives "a.jpg" and "b.jpg", and the first one is
        // returned. A null or empty string returns null without splitting.
        return covers == null || covers.isEmpty() ? null : covers.split(",")[0];
    }

    public String getAbstracts() {
        return abstracts;
    }

    public String getWxShareImg() {
        return wxShareImg;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public Long getApproveNum() {
        return approveNum;
    }

    public void setApproveNum(Long approveNum) {
        this.approveNum = approveNum;
    }

    public Long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Long commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public Long getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(Long collectNum) {
        this.collectNum = collectNum;
    }

    public Long getReadedNum() {
        return readedNum;
    }

    public void setReadedNum(Long readedNum) {
        this.readedNum = readedNum;
    }

    public Long getTimeLong() {
        return timeLong;
    }

    public Long getOrdertime() {
        return ordertime;
    }

    public Long getPublishedTime() {
        return publishedTime;
    }

    public int getCloseShare() {
        return closeShare;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public String getChannelname() {
        return channelname;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public Integer getChannelSubscribe() {
        return channelSubscribe;
    }

    public Integer getType() {
        // A null type reads as 0 here, while the field itself, and the parcel, keep the null.
        return type == null ? 0 : type;
    }

    public Integer getStyle() {
        return style;
    }

    public Integer getPicWidth() {
        return picWidth;
    }

    public Integer getPicHeight() {
        return picHeight;
    }

    public String getContent() {
        return content;
    }

    public String getAudios() {
        return audios;
    }

    public int getParseVideoStatus() {
        return parseVideoStatus;
    }

    public String getParseVideoUrl() {
        return parseVideoUrl;
    }

    public String getParseVideoCaption() {
        return parseVideoCaption;
    }

    public String getHash() {
        return hash;
    }
}
