/*
 * A bottom tab whose single image view shows whatever ImageLoader loads from the given path.
 * Unlike AnimTab, it keeps no path and does nothing when the selection changes.
 */
package com.selveno.bdbottomtab.tabs;

import android.content.Context;
import android.widget.ImageView;

import com.selveno.bdbottomtab.R;

import image.ImageLoader;

/**
 * A tab showing an animated png from a file or address.
 */
public class ApngTab extends BaseTab {
    public ImageView animView;

    public ApngTab(Context context) {
        this(context, R.layout.bottom_tab_anim);
    }

    public ApngTab(Context context, int layout) {
        super(context, layout);
        // A subclass's layout must also contain a view with the id tab_anim.
        animView = findViewById(R.id.tab_anim);
    }

    public void setViewData(String path) {
        ImageLoader.load(context, path, animView);
    }
}
