package com.selveno.bdintegral.entity;

/**
 * One award step of an integral task: the points (award) for reaching a watch time in seconds
 * (awardTime).
 */
public class IntegralCustomAward {

    private long id;
    private long integralConfigId;
    private int award;
    private int awardTime;

    public long getId() {
        return id;
    }

    public long getIntegralConfigId() {
        return integralConfigId;
    }

    public int getAward() {
        return award;
    }

    public int getAwardTime() {
        return awardTime;
    }
}
