/*
 * Adds space pixels to the right of each item of a horizontal list except the last, by comparing
 * the item's adapter position with the adapter's item count.
 */
package com.selveno.bdviews.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * space pixels between the items of a horizontal list (none after the last).
 */
public class HoriSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public HoriSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get space on the right and position 4 gets 0; with no
        // adapter the count is 0, so every item gets 0.
        outRect.set(0, 0, position < count - 1 ? space : 0, 0);
    }
}
