package com.selveno.bdbase.entity;

/**
 * The access token that a WeChat sign-in code is traded for, with the user's openid.
 */
public class AccessToken {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
