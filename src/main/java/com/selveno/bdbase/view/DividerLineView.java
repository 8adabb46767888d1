/*
 * A LinearLayout that inflates a divider layout into itself and pads its line container
 * vertically, with 6dp above and below by default. Every constructor ends in applyPadding, and the
 * XML constructors always use that default.
 */
package com.selveno.bdbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selveno.bdbase.R;

import screen.ScreenUtils;

public class DividerLineView extends LinearLayout {


    public DividerLineView(Context context) {
        this(-1, -1, context);
    }

    public DividerLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyPadding(-1, -1, context);
    }

    public DividerLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyPadding(-1, -1, context);
    }


    /**
     * top and bottom are in dp. For example, (10, null) gives 10dp above and 6dp below.
     */
    public DividerLineView(Integer top, Integer bottom, Context context) {
        super(context);
        applyPadding(top, bottom, context);
    }

    // 为空或小于0时使用默认的6dp上下间距
    public final void applyPadding(Integer top, Integer bottom, Context context) {
        if (null == top || top < 0) {
            top = 6;
        }
        if (null == bottom || bottom < 0) {
            bottom = 6;
        }
        // Inflation happens here, not in the constructors, so each call to applyPadding attaches
        // another copy of the divider layout.
        LayoutInflater.from(context).inflate(R.layout.element_divider_line, this);
        LinearLayout lineContainer = findViewById(R.id.line_container);

        lineContainer.setPadding(0, ScreenUtils.dp2px(context, top), 0,
                ScreenUtils.dp2px(context, bottom));
    }


}
