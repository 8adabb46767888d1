package com.selveno.bdprofile.entity;

/**
 * The counts of a user's page: likes, follows, posts and fans, and whether the signed-in user
 * follows them (follow 1).
 */
public class CountItem {
    private int follow;
    private int like;
    private int followNum;
    private int pub;
    private int fans;

    public int getFollow() {
        return follow;
    }

    public int getLike() {
        return like;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getPub() {
        return pub;
    }

    public int getFans() {
        return fans;
    }
}
