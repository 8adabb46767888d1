/*
 * Carries a live room's one pull address between Android components by writing it to a Parcel and
 * rebuilding it from one.
 */
package com.selveno.bdlive.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The pull addresses of a live room.
 */
public class PullObj implements Parcelable {
    private String hdDomainM3u8;

    public String getHdDomainM3u8() {
        return hdDomainM3u8;
    }

    public PullObj() {
    }

    /**
     * Reads in the same order that writeToParcel writes, so any new field must go in the same
     * place in both.
     */
    public PullObj(Parcel in) {
        hdDomainM3u8 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(hdDomainM3u8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static CREATOR to rebuild PullObj objects and arrays from a Parcel.
     */
    public static final Creator<PullObj> CREATOR = new Creator<PullObj>() {
        @Override
        public PullObj createFromParcel(Parcel in) {
            return new PullObj(in);
        }

        @Override
        public PullObj[] newArray(int size) {
            return new PullObj[size];
        }
    };
}
