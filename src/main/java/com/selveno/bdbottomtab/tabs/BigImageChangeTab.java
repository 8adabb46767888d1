/*
 * A bottom tab that swaps between two looks: while selected only the big picture shows, and
 * otherwise the container with the small icon and the text. onCheckedChanged does the swap. It
 * runs from the constructor, so a new tab starts unselected, and again from setViewDataNet.
 * Network pictures load only after setViewDataNet has set a non-zero local icon.
 */
package com.selveno.bdbottomtab.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selveno.bdbottomtab.R;

/**
 * Icon and text while unselected; one big picture while selected.
 */
public class BigImageChangeTab extends BaseTab {
    public ImageView bigImageView;
    public View normalContainer;
    public ImageView imageView;
    public TextView textView;
    public String netSelIcon, netUnSelIcon;
    public int icon, unIcon;

    public BigImageChangeTab(Context context) {
        this(context, R.layout.bottom_tab_big_image_change);
    }

    public BigImageChangeTab(Context context, int layout) {
        super(context, layout);
        bigImageView = findViewById(R.id.tab_image_big);
        normalContainer = findViewById(R.id.normal_container);
        imageView = findViewById(R.id.tab_image);
        textView = findViewById(R.id.tab_text);
        // Hides the big picture before any data arrives; icon is still 0 here, so nothing is
        // loaded.
        onCheckedChanged(false);
    }

    public void setViewData(int icon, String text) {
        setAttrImage(imageView, icon);
        setAttrImage(bigImageView, icon);
        textView.setText(text);
    }

    public void setViewDataDrawable(int icon, String text) {
        imageView.setImageResource(icon);
        bigImageView.setImageResource(icon);
        textView.setText(text);
    }

    public void setViewDataNet(String selIcon, String unSelIcon, String text, int icon, int unIcon) {
        netSelIcon = selIcon;
        netUnSelIcon = unSelIcon;
        this.icon = icon;
        this.unIcon = unIcon;
        textView.setText(text);
        // Shows the new pictures at once in whichever view the current state makes visible.
        onCheckedChanged(checked);
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        bigImageView.setVisibility(checked ? VISIBLE : GONE);
        normalContainer.setVisibility(checked ? GONE : VISIBLE);
        // icon is set only by setViewDataNet, so it stays 0 for attribute or drawable tabs, whose
        // views already hold their picture.
        if (icon != 0) {
            // When selected, netSelIcon loads into the big view with icon as the fallback; when
            // unselected, netUnSelIcon loads into the small view with unIcon.
            showNetImage(checked ? bigImageView : imageView, netSelIcon, netUnSelIcon, icon, unIcon);
        }
    }

    public void setTextColor(ColorStateList colors) {
        textView.setTextColor(colors);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
