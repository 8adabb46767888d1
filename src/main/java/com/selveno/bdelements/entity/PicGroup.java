package com.selveno.bdelements.entity;

import java.util.List;

/**
 * A picture group element: its pictures (CommonItem) in the order its layout places them.
 */
public class PicGroup {
    public List<CommonItem> items;

    public List<CommonItem> getItems() {
        return items;
    }
}
