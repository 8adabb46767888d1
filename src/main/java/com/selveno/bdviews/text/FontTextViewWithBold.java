package com.selveno.bdviews.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that can be switched between regular and bold.
 */
public class FontTextViewWithBold extends TextView {

    public FontTextViewWithBold(Context context) {
        super(context);
    }

    public FontTextViewWithBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFontBold(boolean bold) {
        setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
