package com.selveno.bdintegral.entity;

/**
 * The signed-in user's level: its name and icon address.
 */
public class UserLevel {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
