package com.yk.bdrecruit.entity;

/**
 * A user to put on or take off the signed-in user's blacklist.
 */
public class BlackUser {
    public String blackUserId;

    public String getBlackUserId() {
        return blackUserId;
    }

    public void setBlackUserId(String blackUserId) {
        this.blackUserId = blackUserId;
    }
}
