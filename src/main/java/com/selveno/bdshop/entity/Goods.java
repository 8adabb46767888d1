package com.selveno.bdshop.entity;

import java.io.Serializable;

/**
 * One item of a shop: its name, picture, price and how many were sold. Handed back to the screen
 * that asked for a pick as the "goods" extra.
 */
public class Goods implements Serializable {
    private String id;
    private String name;
    private String pic;
    private String price;
    private int sale;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public int getSale() {
        return sale;
    }
}
