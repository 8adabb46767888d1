/*
 * Carries one channel page between components as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so adding, removing or reordering a field
 * must change both in the same way. The boxed fields go through writeValue and readValue, which
 * keep null, while the primitive fields use writeInt and writeDouble.
 */
package com.selveno.bdelements.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel page under a bottom tab: its type (which page fragment shows it), configuration
 * (JSON), and how its tab looks: navType 1 shows pictures (navImageNor/navImageSel), otherwise the
 * title. commended 1 marks a page recommended to every user, 2 one the user chose.
 */
public class Page implements Parcelable {
    /**
     * id, type, commended and navLogoStyle are boxed so that a missing value can stay null through
     * parceling.
     */
    public Long id;
    public Integer type;
    public String title;
    public String config;
    public Integer commended;
    public int navType;
    public String navImageNor;
    public String navImageSel;
    public double imageRatio;
    public double backRatio;
    public String navBackImg;
    public Integer navLogoStyle;
    public int position;

    public Page() {
    }

    public Long getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getConfig() {
        return config;
    }

    /**
     * A null commended reads as 0, so callers comparing it with 1 or 2 never unbox a null. For
     * example, a null field gives 0 and a stored 2 gives 2.
     */
    public Integer getCommended() {
        return commended == null ? 0 : commended;
    }

    public void setCommended(Integer commended) {
        this.commended = commended;
    }

    public int getNavType() {
        return navType;
    }

    public String getNavImageNor() {
        return navImageNor;
    }

    public String getNavImageSel() {
        return navImageSel;
    }

    public double getImageRatio() {
        return imageRatio;
    }

    public double getBackRatio() {
        return backRatio;
    }

    public String getNavBackImg() {
        return navBackImg;
    }

    public Integer getNavLogoStyle() {
        return navLogoStyle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * readValue returns the boxed object or null, matching writeValue below. If the read order
     * drifts from the write order, values land in the wrong fields or a cast fails.
     */
    public Page(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        config = in.readString();
        commended = (Integer) in.readValue(Integer.class.getClassLoader());
        navType = in.readInt();
        navImageNor = in.readString();
        navImageSel = in.readString();
        imageRatio = in.readDouble();
        backRatio = in.readDouble();
        navBackImg = in.readString();
        navLogoStyle = (Integer) in.readValue(Integer.class.getClassLoader());
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(type);
        dest.writeString(title);
        dest.writeString(config);
        dest.writeValue(commended);
        dest.writeInt(navType);
        dest.writeString(navImageNor);
        dest.writeString(navImageSel);
        dest.writeDouble(imageRatio);
        dest.writeDouble(backRatio);
        dest.writeString(navBackImg);
        dest.writeValue(navLogoStyle);
        dest.writeInt(position);
    }

    /**
     * 0 states that the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds CREATOR by this name to rebuild a Page from a Parcel, and newArray lets it
     * build typed Page arrays.
     */
    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
