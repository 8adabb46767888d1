/*
 * A plain data holder with a getter and a setter for each field. Unlike CircleMember it is not
 * Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.selveno.newcircle.bean;

/**
 * One entry of a post's goods-and-activity strip: type 1 a good (with price and sold count), type 2 an activity.
 */
public class GoodAndActivity {

    private String id;
    private String name;
    private String cover;
    /**
     * Defaults to 0 when unset, which matches neither a good nor an activity.
     */
    private int type;
    /**
     * Price and number are kept as strings, so they are shown as received and need parsing before
     * any arithmetic.
     */
    private String price;
    private String number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
