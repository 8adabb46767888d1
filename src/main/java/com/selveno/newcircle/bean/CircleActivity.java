/*
 * Carries a record of string fields, an int status and two long times, and implements Parcelable
 * so an instance can be put into an Intent or Bundle and rebuilt on the other side. writeToParcel
 * writes the ten fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.selveno.newcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CircleActivity implements Parcelable {

    private String id;
    private String circleId;
    private String name;
    private String intro;
    private String image;
    private String userId;
    private String userName;
    private int status;
    private long createTime;
    private long modifyTime;
    /**
     * Leaves every string null and every number zero, ready to be filled through the setters.
     */
    public CircleActivity(){

    }
    /**
     * Returns 0 because only strings, an int and longs are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getCircleId() {
        return circleId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: the strings from id through
        // userName, then status, createTime and modifyTime. A new field has to be written and read
        // at the same position in both places, and null strings are carried across as null.
        dest.writeString(id);
        dest.writeString(circleId);
        dest.writeString(name);
        dest.writeString(intro);
        dest.writeString(image);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(status);
        dest.writeLong(createTime);
        dest.writeLong(modifyTime);
    }

    /**
     * Android finds this public static field by name to unparcel instances; newArray only
     * allocates an empty array of the requested size.
     */
    public  static final Parcelable.Creator<CircleActivity> CREATOR =new Parcelable.Creator<CircleActivity>(){

        @Override
        public CircleActivity createFromParcel(Parcel source) {
            return new CircleActivity(source);
        }

        @Override
        public CircleActivity[] newArray(int size) {
            return new CircleActivity[size];
        }
    };
    public CircleActivity(Parcel parcel){
        // Reads the values in exactly the order writeToParcel wrote them; any mismatch would shift
        // every later value into the wrong field or read it as the wrong type.
        id=parcel.readString();
        circleId=parcel.readString();
        name=parcel.readString();
        intro=parcel.readString();
        image=parcel.readString();
        userId=parcel.readString();
        userName=parcel.readString();
        status=parcel.readInt();
        createTime=parcel.readLong();
        modifyTime=parcel.readLong();
    }
}
