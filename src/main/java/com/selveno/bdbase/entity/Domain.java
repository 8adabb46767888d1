package com.selveno.bdbase.entity;

/**
 * An account's domain (a channel or a regional broadcaster).
 */
public class Domain {
    public Long id;
    public String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
