package com.selveno.bdbase.entity;

/**
 * One block of a page as the server lays it out: its kind and its configuration (JSON).
 */
public class Element {
    public Long id;
    public Integer type;
    public String title;
    public String config;

    public Long getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getConfig() {
        return config;
    }
}
