package com.selveno.bdviews.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The pull-to-refresh layout of a list read from its end (a chat): pulling it loads what came
 * earlier.
 */
public class ReverseSmartRefreshLayout extends SmartRefreshLayout {

    public ReverseSmartRefreshLayout(Context context) {
        super(context);
    }

    public ReverseSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
