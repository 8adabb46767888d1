package com.selveno.bdrobot.entity;

/**
 * The client-credentials token the robot's services hand out.
 */
public class Token {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
