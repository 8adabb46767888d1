package com.selveno.bdprofile.entity;

/**
 * The device a user last signed in from.
 */
public class LoginDevice {
    private String userId;
    private String deviceId;

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
