package com.selveno.bdregion.entity.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.selveno.bdcircle.entity.CirclePost;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of the region circle: a video (video and its cover) or pictures (images, the first one
 * its cover), of one type (typeId), with what the player's right column shows of it.
 */
public class CircleItem extends CirclePost implements Parcelable {
    private String title;
    private String videoCover;
    private String video;
    private List<String> images;
    private String typeId;

    public CircleItem() {
    }

    protected CircleItem(Parcel in) {
        id = in.readString();
        divcol = in.readString();
        userId = in.readString();
        userName = in.readString();
        userPhoto = in.readString();
        content = in.readString();
        address = in.readString();
        likes = in.readInt();
        myLike = in.readInt();
        comment = in.readInt();
        collection = in.readInt();
        follow = in.readInt();
        title = in.readString();
        videoCover = in.readString();
        video = in.readString();
        images = in.createStringArrayList();
        typeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(divcol);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userPhoto);
        dest.writeString(content);
        dest.writeString(address);
        dest.writeInt(likes);
        dest.writeInt(myLike);
        dest.writeInt(comment);
        dest.writeInt(collection);
        dest.writeInt(follow);
        dest.writeString(title);
        dest.writeString(videoCover);
        dest.writeString(video);
        dest.writeStringList(images);
        dest.writeString(typeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CircleItem> CREATOR = new Creator<CircleItem>() {
        @Override
        public CircleItem createFromParcel(Parcel in) {
            return new CircleItem(in);
        }

        @Override
        public CircleItem[] newArray(int size) {
            return new CircleItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideo() {
        return video;
    }

    /** A video item has a video; the others are pictures. */
    public boolean isVideo() {
        return video != null && !video.isEmpty();
    }

    public List<String> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    /** The picture the item's card shows: a video's cover, else its first picture if it has one. */
    public String getCover() {
        return isVideo() || getImages().isEmpty() ? getVideoCover() : getImages().get(0);
    }

    public String getTypeId() {
        return typeId;
    }
}
