/*
 * A plain data holder with a getter and a setter for each field and no logic. It is Serializable,
 * so a profile can be passed as an Intent or Bundle extra. Strings default to null and ints to 0
 * when never set. No equals or hashCode is defined, so instances compare by identity.
 */
package com.selveno.newcircle.bean;

import java.io.Serializable;

/**
 * A user's home page profile; also the body sent to update the current user's profile. sex: 1 man, 2 woman.
 */
public class HomePageInfor implements Serializable {

    private String id;
    private String name;
    private String phone;
    private String photo;
    private String backgroundImage;
    private String autograph;
    /**
     * 0 is the unset default and matches neither 1 nor 2, so a profile without sex set reads as
     * neither.
     */
    private int sex;
    /**
     * Nothing here ties fansCount to isFollowed: setting one leaves the other unchanged.
     */
    private int followCount;
    private int fansCount;
    private int likeCount;
    /**
     * An int flag rather than a boolean; 0 is also its unset value, so an absent flag reads the
     * same as an explicit 0.
     */
    private int isFollowed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }
}
