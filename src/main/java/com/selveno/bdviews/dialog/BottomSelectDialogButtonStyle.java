package com.selveno.bdviews.dialog;

import android.content.Context;

import java.util.List;

import select.ItemSelectDialog;

/**
 * The choice list over the bottom of the screen with a cancel button below it.
 */
public class BottomSelectDialogButtonStyle extends ItemSelectDialog {

    public BottomSelectDialogButtonStyle(Context context, List<String> items) {
        super(context, items);
    }
}
