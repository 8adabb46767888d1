package com.selveno.bdrobot.entity;

/**
 * A suggested question of the policy and business robots.
 */
public class GuessQuestion {
    private String title;

    public String getTitle() {
        return title;
    }
}
