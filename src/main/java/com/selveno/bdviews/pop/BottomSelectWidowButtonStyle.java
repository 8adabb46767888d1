package com.selveno.bdviews.pop;

import android.content.Context;

import java.util.List;

import select.ItemSelectDialog;

/**
 * The choices as buttons over the bottom of the screen.
 */
public class BottomSelectWidowButtonStyle extends ItemSelectDialog {

    public BottomSelectWidowButtonStyle(Context context, List<String> items) {
        super(context, items);
    }
}
