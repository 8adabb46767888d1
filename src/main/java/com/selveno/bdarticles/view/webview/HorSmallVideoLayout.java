package com.selveno.bdarticles.view.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The floating player for landscape videos; the page gives it the vertical player's sizes swapped.
 */
public class HorSmallVideoLayout extends VerSmallVideoLayout {

    public HorSmallVideoLayout(Context context) {
        super(context);
    }

    public HorSmallVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
