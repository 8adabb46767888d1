package com.selveno.bdelements.entity.search;

/**
 * A word many people search for now.
 */
public class HotSearch {
    public Long id;
    public String name;

    public String getName() {
        return name;
    }
}
