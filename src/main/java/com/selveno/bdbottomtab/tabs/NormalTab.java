/*
 * A bottom tab with an icon above its text. The icon comes from a theme attribute, a drawable or
 * network pictures. For network pictures, onCheckedChanged loads the selected or unselected
 * address, with its local fallback, on each selection change. The text colour is a single colour,
 * a given state list, or one built from a selected and an unselected colour.
 */
package com.selveno.bdbottomtab.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveno.bdbottomtab.R;

/**
 * An icon above a text.
 */
public class NormalTab extends BaseTab {
    public ImageView imageView;
    public TextView textView;
    public String netSelIcon, netUnSelIcon;
    public int icon, unIcon;

    public NormalTab(Context context) {
        this(context, R.layout.bottom_tab_normal);
    }

    public NormalTab(Context context, int layout) {
        super(context, layout);
        imageView = findViewById(R.id.tab_image);
        textView = findViewById(R.id.tab_text);
    }

    /**
     * icon is a theme attribute naming a selector drawable.
     */
    public void setViewData(int icon, String text) {
        setAttrImage(imageView, icon);
        textView.setText(text);
    }

    public void setViewDataDrawable(int icon, String text) {
        imageView.setImageResource(icon);
        textView.setText(text);
    }

    public void setViewDataNet(String selIcon, String unSelIcon, String text, int icon, int unIcon) {
        netSelIcon = selIcon;
        netUnSelIcon = unSelIcon;
        this.icon = icon;
        this.unIcon = unIcon;
        textView.setText(text);
        // Loads the picture for the current state right away rather than on the next selection
        // change.
        showNetImage(imageView, netSelIcon, netUnSelIcon, icon, unIcon);
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // icon stays 0 unless setViewDataNet ran, so attribute and drawable icons are left to
        // their selector.
        if (icon != 0) {
            showNetImage(imageView, netSelIcon, netUnSelIcon, icon, unIcon);
        }
    }

    public void setTextColors(int selColor, int unColor) {
        // state_selected is matched first and the empty set is the fallback, so setSelected in
        // BaseTab.setChecked switches between selColor and unColor. The empty set matches every
        // state, so putting it first would always give unColor.
        textView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selColor, unColor}));
    }

    public void setTextColor(ColorStateList colors) {
        textView.setTextColor(colors);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
