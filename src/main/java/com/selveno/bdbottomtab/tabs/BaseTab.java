package com.selveno.bdbottomtab.tabs;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import image.ImageLoader;

/**
 * One bottom tab, inflated from its layout. Its views follow the selected state, so selector
 * drawables and colour state lists show the checked look.
 */
public abstract class BaseTab extends LinearLayout {
    public final Context context;
    public int position;
    public boolean checked;

    public BaseTab(Context context, int layout) {
        super(context);
        this.context = context;
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(layout, this, true);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        onCheckedChanged(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void onCheckedChanged(boolean checked) {
    }

    /**
     * The drawable a theme attribute points to, e.g. R.attr.bottomMainIcon.
     */
    public final void setAttrImage(ImageView view, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            view.setImageResource(value.resourceId);
        }
    }

    /**
     * The selected or the unselected network picture, with the matching local icon while it loads
     * and when it fails.
     */
    public final void showNetImage(ImageView view, String selUrl, String unSelUrl, int icon, int unIcon) {
        String url = checked ? selUrl : unSelUrl;
        int local = checked ? icon : unIcon;
        if (url == null || url.isEmpty()) {
            view.setImageResource(local);
        } else {
            ImageLoader.loadWithPlaceholder(context, url, view, local, local);
        }
    }
}
