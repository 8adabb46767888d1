package com.selveno.bdbottomtab.tabs;

import android.content.Context;

import com.selveno.bdbottomtab.R;

/**
 * A NormalTab whose icon rises above the bar.
 */
public class NormalTabUp extends NormalTab {
    public NormalTabUp(Context context) {
        super(context, R.layout.bottom_tab_normal_up);
    }
}
