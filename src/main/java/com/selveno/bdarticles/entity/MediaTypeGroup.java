/*
 * Carries the id and name of a media group as a Parcelable, so groups can travel in a Bundle as a
 * list. writeToParcel writes the id and then the name, and the Parcel constructor reads them back
 * in that same order; changing one side without the other swaps or corrupts the fields.
 */
package com.selveno.bdarticles.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of media accounts (of one type, or of one city).
 */
public class MediaTypeGroup implements Parcelable {
    private String id;
    private String name;

    public MediaTypeGroup() {
    }

    protected MediaTypeGroup(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Rebuilds groups from a Parcel through the protected constructor, and makes arrays of them.
     */
    public static final Creator<MediaTypeGroup> CREATOR = new Creator<MediaTypeGroup>() {
        @Override
        public MediaTypeGroup createFromParcel(Parcel in) {
            return new MediaTypeGroup(in);
        }

        @Override
        public MediaTypeGroup[] newArray(int size) {
            return new MediaTypeGroup[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
