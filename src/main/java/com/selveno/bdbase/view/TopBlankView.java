/*
 * Inflates a fixed layout into this LinearLayout and pads its divider_space child from the top by
 * a height in dp; XML-inflated instances always get 6 dp.
 */
package com.selveno.bdbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.selveno.bdbase.R;

import screen.ScreenUtils;

public class TopBlankView extends LinearLayout {
    public TopBlankView(Integer height, Context context) {
        super(context);
        applyTopPadding(height, context);
    }

    public final void applyTopPadding(Integer height, Context context) {
        // Null or negative heights fall back to 6 dp; the XML constructors pass -1 to reach this
        // default.
        if (height == null || height < 0) {
            height = 6;
        }
        LayoutInflater.from(context).inflate(R.layout.element_top_blank, this);
        final LinearLayout spaceContainer = findViewById(R.id.divider_space);
        spaceContainer.setPadding(0, ScreenUtils.dp2px(context, height), 0, 0);
    }

    public TopBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTopPadding(-1, context);
    }

    public TopBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTopPadding(-1, context);
    }
}
