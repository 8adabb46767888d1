/*
 * Describes one playable live or replay entry and hands it to the player as a PlayObject built on
 * demand. getPlayObject caches one PlayObject together with the auth string it was built with, and
 * rebuilds it when a different non-null auth arrives. isLive works out the live state from the
 * start/end window when both are set. Parcelling keeps the auth string but not the PlayObject.
 */
package com.selveno.bdlive.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import player.PlayObject;
import media.PlayableItem;

public class LivePlayItem implements PlayableItem, Parcelable {

    private String name;
    private String pic;
    private String resource;
    private long start;
    private long end;
    private boolean isLive;
    private PlayObject playObject;
    /**
     * The auth value the cached playObject was built with. It is compared on each getPlayObject
     * call.
     */
    private String auth;

    private String time;

    public LivePlayItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPic() {
        return pic;
    }

    /**
     * A null authInfo returns whatever is cached, which may be null, and builds nothing. Otherwise
     * the object is rebuilt when none is cached or the auth differs. For example, auth "a", then
     * "a" again, then "b" builds twice.
     */
    public PlayObject getPlayObject(String authInfo) {
        if (authInfo == null)
            return playObject;
        if (playObject == null || !authInfo.equals(auth)) {
            auth = authInfo;
            playObject = new PlayObject(resource, start, end, auth);
            // The title is copied once at build time, so a later setName does not reach an
            // existing PlayObject.
            playObject.setTitle(getName());
        }
        return playObject;
    }

    public String getResource() {
        return resource;
    }

    public long getStart() {
        return start;
    }

    public String getTime() {
        return time;
    }

    public boolean isLive() {
        if (start != 0 && end != 0) {   // 带有时间信息时，按当前时间动态判断是否直播
            // Compares in seconds, so start and end are taken as epoch seconds. The window is
            // end-exclusive: with start=100 and end=200, now=200 gives false.
            long now = System.currentTimeMillis() / 1000;
            // This also overwrites the stored isLive, so a later writeToParcel sends the computed
            // value rather than the one from setLive.
            isLive = now >= getStart() && now < getEnd();
            return isLive;
        }
        return isLive;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(pic);
        parcel.writeString(resource);
        parcel.writeLong(start);
        parcel.writeLong(end);
        parcel.writeByte((byte) (isLive ? 1 : 0));
        // auth is parcelled but playObject is not. After unparcelling, playObject is null, so the
        // first getPlayObject with any non-null auth rebuilds it.
        parcel.writeString(auth);
        parcel.writeString(time);
    }

    /**
     * Reads in the same order writeToParcel writes. playObject stays null until getPlayObject rebuilds
     * it.
     */
    public LivePlayItem(Parcel in) {
        name = in.readString();
        pic = in.readString();
        resource = in.readString();
        start = in.readLong();
        end = in.readLong();
        isLive = in.readByte() != 0;
        auth = in.readString();
        time = in.readString();
    }

    public static final Parcelable.Creator<LivePlayItem> CREATOR = new Parcelable.Creator<LivePlayItem>() {

        @Override
        public LivePlayItem[] newArray(int size) {
            return new LivePlayItem[size];
        }

        @Override
        public LivePlayItem createFromParcel(Parcel in) {
            return new LivePlayItem(in);
        }

    };
}
