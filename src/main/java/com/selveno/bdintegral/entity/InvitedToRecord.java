package com.selveno.bdintegral.entity;

/**
 * A user who joined through the current user's invitation, and the points the invitation gave.
 */
public class InvitedToRecord {
    private String username;
    private int inviterIntegral;
    private Long createtime;

    public String getUsername() {
        return username;
    }

    public int getInviterIntegral() {
        return inviterIntegral;
    }

    public Long getCreatetime() {
        return createtime;
    }
}
