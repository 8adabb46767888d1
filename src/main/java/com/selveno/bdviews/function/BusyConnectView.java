/*
 * A layout inflated from busy_connect_view into itself, with a settable text and a retry control
 * whose taps go to the ClickListener. The listener is read at tap time, so it can be set or
 * replaced after construction.
 */
package com.selveno.bdviews.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.bdviews.R;

/**
 * "Server busy" with its text and a retry button that calls the click listener.
 */
public class BusyConnectView extends LinearLayout {
    public TextView textView;
    public ClickListener clickListener;

    public BusyConnectView(Context context) {
        this(context, null);
    }

    public BusyConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the inflated views inside this LinearLayout, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.busy_connect_view, this, true);
        textView = findViewById(R.id.text);
        findViewById(R.id.retry).setOnClickListener(v -> {
            // A tap before setClickListener is called, or after null is set, does nothing.
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }
}
