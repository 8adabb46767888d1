package com.selveno.bdviews.list;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the long article lists.
 */
public class OptimizedLinearLayoutManager extends LinearLayoutManager {

    public OptimizedLinearLayoutManager(Context context) {
        super(context);
    }
}
