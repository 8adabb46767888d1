/*
 * The same two-look tab as BigImageChangeTab, inflated from the layout that rises above the bar.
 */
package com.selveno.bdbottomtab.tabs;

import android.content.Context;

import com.selveno.bdbottomtab.R;

/**
 * A BigImageChangeTab rising above the bar.
 */
public class BigImageChangeTabUp extends BigImageChangeTab {
    public BigImageChangeTabUp(Context context) {
        super(context, R.layout.bottom_tab_big_image_change_up);
    }
}
