package com.selveno.bdbottomtab.tabs;

import android.content.Context;

import com.selveno.bdbottomtab.R;

/**
 * A BigImageTab rising above the bar.
 */
public class BigImageTabUp extends BigImageTab {
    public BigImageTabUp(Context context) {
        super(context, R.layout.bottom_tab_big_image_up);
    }
}
