package com.selveno.bdlive.view.livebanner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banners in the middle of the live page; they show and turn as the top ones do.
 */
public class BannerCenterView extends BannerTopView {

    public BannerCenterView(Context context) {
        super(context);
    }

    public BannerCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
