package com.selveno.bdintegral.entity;

/**
 * One change of the user's points: what it came from, how many (negative when spent), and when.
 */
public class IntegralLog {
    private String source;
    private int count;
    private Long createtime;

    public String getSource() {
        return source;
    }

    public int getCount() {
        return count;
    }

    public Long getCreatetime() {
        return createtime;
    }
}
