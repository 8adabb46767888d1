package com.selveno.bdbase.entity;

/**
 * What a point-of-interest search looks for, and where.
 */
public class PoiSearchParam {
    public String keyword;
    public String city;
    public int page;
}
