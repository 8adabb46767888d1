package com.selveno.bdlive.view.livebanner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banners of a themed page, with rounded corners; they show and turn as the live page's do.
 */
public class BannerDBCView extends BannerTopView {
    public String json;
    public double ratioWidth;
    public double ratioHeight;

    public BannerDBCView(Context context) {
        super(context);
    }

    public BannerDBCView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String json, int width, double ratioWidth, double ratioHeight, int radius) {
        this.json = json;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        setClipToOutline(true);
        setBanners(json, width, ratioWidth, ratioHeight, 0);
        startAutoPlay();
    }

    /** The screen's width changed (a fold): the banners are laid out again at the new width. */
    public void updateWidth(int width) {
        setBanners(json, width, ratioWidth, ratioHeight, 0);
    }

    public void pause() {
        stopAutoPlay();
    }

    public void resume() {
        startAutoPlay();
    }

    public void release() {
        stopAutoPlay();
    }
}
