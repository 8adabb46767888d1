/*
 * Inflates net_err_view into itself and passes taps on its retry control to the ClickListener. The
 * listener is read at tap time, so it may be set after construction; with none set, a tap does
 * nothing.
 */
package com.selveno.bdviews.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.selveno.bdviews.R;

/**
 * "Network error" with a retry button that calls the click listener.
 */
public class NetErrView extends LinearLayout {
    public ClickListener clickListener;

    public NetErrView(Context context) {
        this(context, null);
    }

    public NetErrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views inside this layout, so the retry view is found
        // here.
        LayoutInflater.from(context).inflate(R.layout.net_err_view, this, true);
        findViewById(R.id.retry).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }
}
