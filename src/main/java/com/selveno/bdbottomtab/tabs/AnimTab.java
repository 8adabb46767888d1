package com.selveno.bdbottomtab.tabs;

import android.content.Context;
import android.widget.ImageView;

import com.selveno.bdbottomtab.R;

import image.ImageLoader;

/**
 * A tab showing an animation file; its picture is shown again each time the tab is selected,
 * after the given delay.
 */
public class AnimTab extends BaseTab {
    public ImageView animView;
    public String path;
    public int delay;

    public AnimTab(Context context) {
        this(context, R.layout.bottom_tab_anim);
    }

    public AnimTab(Context context, int layout) {
        super(context, layout);
        animView = findViewById(R.id.tab_anim);
    }

    public void setAnimData(String path, String frame, int delay) {
        this.path = path;
        this.delay = delay;
        ImageLoader.load(context, path, animView);
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked && path != null) {
            animView.postDelayed(() -> ImageLoader.load(context, path, animView), delay);
        }
    }
}
