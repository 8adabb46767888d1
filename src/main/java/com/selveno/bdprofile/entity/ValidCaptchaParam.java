/*
 * Mutable holder of six String fields and an int platformType, each with a plain getter and setter
 * that store and return values unchanged.
 */
package com.selveno.bdprofile.entity;

public class ValidCaptchaParam {
    private String phone;
    private String username;
    private String captchaOutput;
    private String lotNumber;
    private String passToken;
    /**
     * genTime is kept as a String, so no parsing or range check happens in this class.
     */
    private String genTime;
    /**
     * The only field with a non-default initial value: a new instance reports 1 until
     * setPlatformType changes it, while every String field starts as null.
     */
    private int platformType = 1;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCaptchaOutput() {
        return captchaOutput;
    }

    public void setCaptchaOutput(String captchaOutput) {
        this.captchaOutput = captchaOutput;
    }

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public String getPassToken() {
        return passToken;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public String getGenTime() {
        return genTime;
    }

    public void setGenTime(String genTime) {
        this.genTime = genTime;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
