/*
 * Adds nothing to SmartRefreshLayout: both constructors pass their arguments straight through, and
 * the (Context, AttributeSet) one is the one XML inflation calls.
 */
package com.selveno.bdviews.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout.
 */
public class CustomSmartRefreshLayout extends SmartRefreshLayout {

    public CustomSmartRefreshLayout(Context context) {
        super(context);
    }

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
