package com.selveno.bdprofile.entity;

/**
 * Asks which device holds the sign-in of a user (the id encrypted).
 */
public class CheckLoginParam {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
