/*
 * A plain data holder with a getter and a setter for each field and no other logic. It is
 * Serializable, so it can travel as an Intent or Bundle extra. It defines no equals or hashCode,
 * so two instances with the same ids compare as different objects.
 */
package com.selveno.newcircle.bean;

import java.io.Serializable;

/**
 * One row of a circle's member page. role 2 marks the circle's owner; isFollowed is 1 when the current user follows the member.
 */
public class CircleMember implements Serializable {

    /**
     * The fields are private, so CiecleDetailsCircleMemberList reads and writes them only through
     * these accessors.
     */
    private String id;
    private String circleId;
    private String userId;
    private String userName;
    private String userPhoto;
    /**
     * Ints default to 0 when never set, which is neither the owner role 2 nor the followed value
     * 1.
     */
    private int role;
    private int isFollowed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }
}
