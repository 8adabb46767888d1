/*
 * Parcelable holder for one media item: its uri, a type string and a cover uri, plus an in-memory
 * cover bitmap and cover file. writeToParcel and the Parcel constructor must keep the same field
 * order, uri then type then cover. An object rebuilt from a parcel has a null bitmap and a null
 * file.
 */
package com.selveno.newcircle.entity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ManyMediaObject implements Parcelable{
    private Uri uri = null;
    private String type = null;
    private Uri cover = null;
    private Bitmap coverBitmap;
    private File coverFile;

    /**
     * The no-argument constructor leaves every field null, to be filled through the setters.
     */
    public ManyMediaObject() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    public Uri getCover() {
        return cover;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public File getCoverFile() {
        return coverFile;
    }

    public String getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public void setCover(Uri cover) {
        this.cover = cover;
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public void setCoverFile(File coverFile) {
        this.coverFile = coverFile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    // Only uri, type and cover are parcelled; the bitmap and file are not.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in the Parcel constructor. Swapping uri and
        // cover here without changing the reader would silently exchange them.
        parcel.writeParcelable(this.uri, flags);
        parcel.writeString(this.type);
        parcel.writeParcelable(this.cover, flags);
    }

    public ManyMediaObject(Parcel parcel) {
        // Uri's class loader is passed so readParcelable can rebuild the Uri. A null uri written
        // earlier comes back as null.
        this.uri = ((Uri)parcel.readParcelable(Uri.class.getClassLoader()));
        this.type = parcel.readString();
        this.cover = ((Uri)parcel.readParcelable(Uri.class.getClassLoader()));
    }

    /**
     * The Android framework uses CREATOR to rebuild instances and arrays when unparcelling. It
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ManyMediaObject> CREATOR = new Parcelable.Creator<ManyMediaObject>() {
        @Override
        public ManyMediaObject createFromParcel(Parcel parcel) {
            return new ManyMediaObject(parcel);
        }

        @Override
        public ManyMediaObject[] newArray(int size) {
            return new ManyMediaObject[size];
        }
    };
}
