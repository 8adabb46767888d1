package com.selveno.bdviews.list;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid of a list laid out inside a scrolling parent.
 */
public class OptimizedGridLayoutManager extends GridLayoutManager {

    public OptimizedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
