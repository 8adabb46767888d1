package com.selveno.bdprofile.entity;

/**
 * Sign-in by a network identity: the business sequence and the ID-card authentication data, with
 * the phone and its SMS code (both encrypted) that bind a new identity.
 */
public class WAuthLoginParam {
    private String bizSeq;
    private String idCardAuthData;
    private String phone;
    private String code;

    public void setBizSeq(String bizSeq) {
        this.bizSeq = bizSeq;
    }

    public void setIdCardAuthData(String idCardAuthData) {
        this.idCardAuthData = idCardAuthData;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
