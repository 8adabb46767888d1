/*
 * Carries a file between activities as a Parcelable: the Parcel constructor, used by CREATOR,
 * reads the fields back in the order writeToParcel writes them. equals and hashCode look only at
 * the address. Lists and sets therefore match entries by address whatever their type, folder or
 * duration.
 */
package com.selveno.fileselector.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or video on the device: its content address, its type (1 picture, 2 video), the
 * folder it lies in and, for a video, its length in milliseconds. Two LocalFiles of one address
 * are the same file.
 */
public class LocalFile implements Parcelable {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private final Uri uri;
    private final int type;
    private final String folder;
    private final long duration;

    public LocalFile(Uri uri, int type, String folder, long duration) {
        this.uri = uri;
        this.type = type;
        this.folder = folder;
        this.duration = duration;
    }

    /**
     * The order must match writeToParcel (uri, type, folder, duration); reordering either side
     * misreads every field after the change.
     */
    protected LocalFile(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        type = in.readInt();
        folder = in.readString();
        duration = in.readLong();
    }

    public static final Creator<LocalFile> CREATOR = new Creator<LocalFile>() {
        @Override
        public LocalFile createFromParcel(Parcel in) {
            return new LocalFile(in);
        }

        @Override
        public LocalFile[] newArray(int size) {
            return new LocalFile[size];
        }
    };

    public Uri getUri() {
        return uri;
    }

    public int getType() {
        return type;
    }

    public String getFolder() {
        return folder;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        // uri must be non-null, or equals and hashCode throw.
        return o instanceof LocalFile && uri.equals(((LocalFile) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(type);
        dest.writeString(folder);
        dest.writeLong(duration);
    }
}
