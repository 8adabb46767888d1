package com.selveno.bdintegral.entity;

/**
 * One award step of an integral task, e.g. the points for reaching a watch time.
 */
public class IntegralCustomAward {

    private long id;
    private long integralConfigId;

    public long getId() {
        return id;
    }

    public long getIntegralConfigId() {
        return integralConfigId;
    }
}
