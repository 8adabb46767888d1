package com.selveno.bdprofile.entity;

/**
 * Follows (followType 1) or stops following (0) the user of id.
 */
public class FollowParam {
    private final String id;
    private int followType;

    public FollowParam(String id) {
        this.id = id;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }
}
