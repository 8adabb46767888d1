package com.selveno.bdviews.pickerviw;

import java.util.List;

/**
 * One entry of a division tree (a province, a city, a district) as DivisionPickerView shows it.
 */
public interface Division {
    String getId();

    String getText();

    /**
     * Null for a leaf.
     */
    List<? extends Division> getChildren();

    Division getParent();
}
