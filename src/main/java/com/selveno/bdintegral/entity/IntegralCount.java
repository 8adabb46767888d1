package com.selveno.bdintegral.entity;

/**
 * The signed-in user's points: all earned, usable now, earned today, and the points shop's address
 * (empty when there is no shop).
 */
public class IntegralCount {
    private long all;
    private long usable;
    private long today;
    private String shopUrl;

    public long getAll() {
        return all;
    }

    public long getUsable() {
        return usable;
    }

    public long getToday() {
        return today;
    }

    public String getShopUrl() {
        return shopUrl;
    }
}
