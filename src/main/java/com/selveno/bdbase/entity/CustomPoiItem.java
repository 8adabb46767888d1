package com.selveno.bdbase.entity;

/**
 * A point of interest found by a search: its name, address and coordinates.
 */
public class CustomPoiItem {
    public String title;
    public String address;
    public double latitude;
    public double longitude;
}
