/*
 * Holds one circle post's data for display. The like count, the viewer's own like flag, the
 * comment count and the follow flag have setters, so they can be changed in place on an existing
 * object. The other fields are only read through getters, so they are set only by this class, its
 * package or a subclass.
 */
package com.selveno.bdcircle.entity;

/**
 * One circle post as the player's right column shows it: its author, text, place and counts, and
 * whether the viewer likes, collects and follows (1 yes, 0 no).
 */
public class CirclePost {
    protected String id;
    protected String divcol;
    protected String userId;
    protected String userName;
    protected String userPhoto;
    protected String content;
    protected String address;
    protected int likes;
    /**
     * This is only this viewer's flag, 1 or 0. The likes field holds the total count, so the two
     * are stored separately.
     */
    protected int myLike;
    protected int comment;
    /**
     * Unlike the other counts and flags, collection has a getter but no setter.
     */
    protected int collection;
    protected int follow;

    public String getId() {
        return id;
    }

    public String getDivcol() {
        return divcol;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getMyLike() {
        return myLike;
    }

    public void setMyLike(int myLike) {
        this.myLike = myLike;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getCollection() {
        return collection;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
