package com.selveno.bdintegral.entity;

/**
 * One day of the sign-in week: the points it gives, whether it is signed, whether it is today.
 */
public class SignItem {
    private int integral;
    private boolean signed;
    private boolean today;

    public int getIntegral() {
        return integral;
    }

    public boolean getSigned() {
        return signed;
    }

    public boolean getToday() {
        return today;
    }
}
