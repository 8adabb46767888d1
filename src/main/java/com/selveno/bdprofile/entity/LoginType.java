package com.selveno.bdprofile.entity;

/**
 * How users sign in: applied when status is 1; identifier picks the auth version and domain the
 * sign-in host.
 */
public class LoginType {
    private Integer status;
    private Integer identifier;
    private String domain;

    public Integer getStatus() {
        return status;
    }

    public Integer getIdentifier() {
        return identifier;
    }

    public String getDomain() {
        return domain;
    }
}
