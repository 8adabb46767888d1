package com.selveno.bdprofile.entity;

/**
 * A user in a list of fans or follows, and whether the signed-in user follows them (follow 1).
 */
public class UserSimple {
    private String id;
    private String name;
    private String photo;
    private String autograph;
    protected int follow;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAutograph() {
        return autograph;
    }

    public int getFollow() {
        return follow;
    }
}
