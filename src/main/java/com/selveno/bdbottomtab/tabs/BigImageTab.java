/*
 * A bottom tab with one picture and no text, filled from a theme attribute, a drawable or a pair
 * of network pictures. In the network case, the address and local fallback shown follow the
 * checked state and are loaded again on each selection change.
 */
package com.selveno.bdbottomtab.tabs;

import android.content.Context;
import android.widget.ImageView;

import com.selveno.bdbottomtab.R;

/**
 * One big picture without text.
 */
public class BigImageTab extends BaseTab {
    public ImageView imageView;
    public String netSelIcon, netUnSelIcon;
    public int icon, unIcon;

    public BigImageTab(Context context) {
        this(context, R.layout.bottom_tab_big_image);
    }

    public BigImageTab(Context context, int layout) {
        super(context, layout);
        imageView = findViewById(R.id.tab_image_big);
    }

    /**
     * icon is a theme attribute naming a (selector) drawable.
     */
    public void setViewData(int icon) {
        setAttrImage(imageView, icon);
    }

    public void setViewDataDrawable(int icon) {
        imageView.setImageResource(icon);
    }

    public void setViewDataNet(String selIcon, String unSelIcon, int icon, int unIcon) {
        netSelIcon = selIcon;
        netUnSelIcon = unSelIcon;
        this.icon = icon;
        this.unIcon = unIcon;
        // Loads at once for the current state instead of waiting for the next selection change.
        showNetImage(imageView, netSelIcon, netUnSelIcon, icon, unIcon);
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // Non-zero only after setViewDataNet. Attribute and drawable pictures follow the selected
        // state through their selector drawable.
        if (icon != 0) {
            showNetImage(imageView, netSelIcon, netUnSelIcon, icon, unIcon);
        }
    }
}
