/*
 * Adds nothing to EditText: both constructors pass their arguments straight through, the attribute
 * one serving XML layouts.
 */
package com.selveno.emjio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input that takes emoji as text.
 */
public class EmojiEdittext extends EditText {
    public EmojiEdittext(Context context) {
        super(context);
    }

    public EmojiEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
