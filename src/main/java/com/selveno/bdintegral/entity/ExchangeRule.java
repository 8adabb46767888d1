package com.selveno.bdintegral.entity;

/**
 * A system the points can be exchanged into: its id, its name, how many points make one unit
 * (rate) and the fewest points one exchange takes.
 */
public class ExchangeRule {
    private int id;
    private String name;
    private int rate;
    private int minIntegral;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRate() {
        return rate;
    }

    public int getMinIntegral() {
        return minIntegral;
    }
}
