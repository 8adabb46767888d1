package com.selveno.bdviews.pickerviw;

import java.util.List;

/**
 * A division that also carries its own name and links to its parent and children.
 */
public interface PickerNode extends Division {
    String getName();

    @Override
    List<PickerNode> getChildren();

    @Override
    PickerNode getParent();
}
