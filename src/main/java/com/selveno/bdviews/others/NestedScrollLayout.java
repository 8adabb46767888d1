/*
 * A ScrollView that passes each scroll change to its ScrollListener, along with itself and the new
 * and old offsets.
 */
package com.selveno.bdviews.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A vertical scrolling layout that tells its ScrollListener each time it scrolls.
 */
public class NestedScrollLayout extends ScrollView {
    public ScrollListener listener;

    public NestedScrollLayout(Context context) {
        super(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent's handling runs first, so its own scroll work is done before the listener is
        // told.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the view scrolls as a plain ScrollView.
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
