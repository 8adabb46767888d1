/*
 * Inflates loading_view into itself when built. hide takes it out of layout with GONE, and nothing
 * here shows it again, so reuse needs setVisibility(VISIBLE).
 */
package com.selveno.bdviews.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.selveno.bdviews.R;

/**
 * A spinning indicator shown while a page loads its first data.
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading_view, this, true);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
