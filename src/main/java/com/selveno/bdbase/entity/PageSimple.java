package com.selveno.bdbase.entity;

/**
 * A page's title and configuration (JSON), without its elements.
 */
public class PageSimple {
    public Long id;
    public String title;
    public String config;

    public String getTitle() {
        return title;
    }

    public String getConfig() {
        return config;
    }
}
