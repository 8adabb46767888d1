/*
 * Forwards taps on the back and more buttons of an inflated title bar to one replaceable Callback,
 * and sets the title text.
 */
package com.selveno.bdpdf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.bdpdf.R;

/**
 * A screen's title bar: back on the left, the title, and a "more" button on the right that shows
 * only after showMoreButton.
 */
public class CommonTitleView extends LinearLayout {

    public interface Callback {
        void onBack();

        void onRightClick();
    }

    private final TextView titleText;
    /**
     * showMoreButton is the only code here that changes this view's visibility, so once shown it
     * stays shown.
     */
    private final View moreButton;
    private Callback callback;

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the layout's views become children of this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_common_title, this, true);
        titleText = findViewById(R.id.title);
        moreButton = findViewById(R.id.more);
        // Taps that come before setCallback, or after it is given null, do nothing.
        findViewById(R.id.back).setOnClickListener(v -> {
            if (callback != null) {
                callback.onBack();
            }
        });
        moreButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRightClick();
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void showMoreButton() {
        moreButton.setVisibility(VISIBLE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
