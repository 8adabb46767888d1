package com.selveno.bdbase.entity;

/**
 * A page's type (see PageTypes), title and configuration (JSON), without its elements.
 */
public class PageSimple {
    public Long id;
    public Integer type;
    public String title;
    public String config;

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
