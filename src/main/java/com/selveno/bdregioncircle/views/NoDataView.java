package com.selveno.bdregioncircle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selveno.bdregioncircle.R;

/**
 * Covers the player when there is nothing to show; its retry button asks the callback once, and
 * reset readies it for the next time it shows.
 */
public class NoDataView extends FrameLayout {
    public TextView retryText;
    public Callback callback;

    public interface Callback {
        void onRetry();
    }

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_no_data, this, true);
        retryText = findViewById(R.id.replay);
        retryText.setOnClickListener(v -> {
            retryText.setEnabled(false);
            setVisibility(View.GONE);
            if (callback != null) {
                callback.onRetry();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void reset() {
        retryText.setEnabled(true);
    }
}
