/*
 * Mutable holder for the fields of an RTC message: app id, nonce, timestamp, token, user id, a
 * turn value of unspecified type and an array of gslb strings, each with an unchecked getter and
 * setter.
 */
package com.selveno.bdrtc.entity;

public class RtcMessage {

    private String appid;
    private String nonce;
    private long timestamp;
    private String token;
    /**
     * Typed as Object, so callers must cast getTurn's result to whatever type they stored.
     */
    private Object turn;
    private String userid;
    private String[] gslb;

    public String getAppid() {
        return appid;
    }

    public String[] getGslb() {
        return gslb;
    }

    public String getNonce() {
        return nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public Object getTurn() {
        return turn;
    }

    public String getUserid() {
        return userid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through
     * getGslb.
     */
    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTurn(Object turn) {
        this.turn = turn;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
