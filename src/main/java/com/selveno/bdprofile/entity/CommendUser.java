package com.selveno.bdprofile.entity;

/**
 * A recommended user; the follow button marks them followed.
 */
public class CommendUser extends UserSimple {

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
