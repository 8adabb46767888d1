package com.selveno.bdbase.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account's domain (a channel or a regional broadcaster): a TV or radio channel with its cover,
 * its stream (pull, a JSON object with an "m3u8" address), its type (0 live, 1 radio, 2 replay)
 * and how many past days of programs it keeps (timeShiftDays). Parcelable, so a channel and its
 * list travel as extras.
 */
public class Domain implements Parcelable {
    public String id;
    public String name;
    public String showName;
    public String cover;
    public String back;
    public String pull;
    public String explains;
    public String programName;
    public int types;
    public int timeShiftDays;

    public Domain() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The name shown to users; falls back to name when the server sends none.
     */
    public String getShowName() {
        return showName == null ? name : showName;
    }

    public String getCover() {
        return cover;
    }

    public String getBack() {
        return back;
    }

    public String getPull() {
        return pull;
    }

    public String getExplains() {
        return explains;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public int getTypes() {
        return types;
    }

    public int getTimeShiftDays() {
        return timeShiftDays;
    }

    public Domain(Parcel in) {
        id = in.readString();
        name = in.readString();
        showName = in.readString();
        cover = in.readString();
        back = in.readString();
        pull = in.readString();
        explains = in.readString();
        programName = in.readString();
        types = in.readInt();
        timeShiftDays = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(showName);
        parcel.writeString(cover);
        parcel.writeString(back);
        parcel.writeString(pull);
        parcel.writeString(explains);
        parcel.writeString(programName);
        parcel.writeInt(types);
        parcel.writeInt(timeShiftDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Domain> CREATOR = new Creator<Domain>() {
        @Override
        public Domain createFromParcel(Parcel in) {
            return new Domain(in);
        }

        @Override
        public Domain[] newArray(int size) {
            return new Domain[size];
        }
    };
}
