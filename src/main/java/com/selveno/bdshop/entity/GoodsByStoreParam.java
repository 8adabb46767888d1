package com.selveno.bdshop.entity;

/**
 * The goods of one shop (id), a page at a time, matching a name, in an order: sort 0 as listed,
 * 1 price rising, 2 price falling, 3 most sold first.
 */
public class GoodsByStoreParam {
    private String id;
    private String name;
    private int sort;
    private int pageNum;
    private int pageSize;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
