/*
 * Plain mutable holder that ties a user to a circle and a shop, plus a master flag, with nothing
 * beyond getters and setters.
 */
package com.selveno.newcircle.bean;

public class UserCircleRole {
    private String circleId;
    /**
     * Stored as an int flag rather than a boolean; this class gives its values no meaning, and it
     * defaults to 0.
     */
    private int isCircleMaster;

    private String shopId;
    private String userId;
    private String userName;

    public String getCircleId() {
        return circleId;
    }

    public int getIsCircleMaster() {
        return isCircleMaster;
    }

    public String getShopId() {
        return shopId;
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

    public void setIsCircleMaster(int isCircleMaster) {
        this.isCircleMaster = isCircleMaster;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
