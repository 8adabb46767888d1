package com.selveno.bdconnector.entity;

import java.util.List;

/**
 * One page of a paged list: its records and the total number of records.
 */
public class PageItem<T> {

    private List<T> records;

    private int total;

    public List<T> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
