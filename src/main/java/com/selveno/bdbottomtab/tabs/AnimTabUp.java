package com.selveno.bdbottomtab.tabs;

import android.content.Context;

import com.selveno.bdbottomtab.R;

/**
 * An AnimTab rising above the bar.
 */
public class AnimTabUp extends AnimTab {
    public AnimTabUp(Context context) {
        super(context, R.layout.bottom_tab_anim_up);
    }
}
