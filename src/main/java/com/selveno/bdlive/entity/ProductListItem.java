/*
 * Read-only holder of a product's fields: with no setters or constructor, they stay null or 0
 * unless something fills them by reflection.
 */
package com.selveno.bdlive.entity;

/**
 * A product sold in a live room.
 */
public class ProductListItem {
    private String id;
    private String describes;
    private String pics;
    private String price;
    private int sale;

    public String getId() {
        return id;
    }

    public String getDescribes() {
        return describes;
    }

    public String getPics() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public int getSale() {
        return sale;
    }
}
