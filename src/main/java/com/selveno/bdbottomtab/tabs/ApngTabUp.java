package com.selveno.bdbottomtab.tabs;

import android.content.Context;

import com.selveno.bdbottomtab.R;

/**
 * An ApngTab rising above the bar.
 */
public class ApngTabUp extends ApngTab {
    public ApngTabUp(Context context) {
        super(context, R.layout.bottom_tab_anim_up);
    }
}
