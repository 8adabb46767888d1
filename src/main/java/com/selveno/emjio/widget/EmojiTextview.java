/*
 * Adds nothing to TextView: both constructors pass their arguments straight through, the attribute
 * one serving XML layouts.
 */
package com.selveno.emjio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that shows emoji as text.
 */
public class EmojiTextview extends TextView {
    public EmojiTextview(Context context) {
        super(context);
    }

    public EmojiTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
