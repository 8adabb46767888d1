/*
 * Base for picture-group rows that split a width into two columns and show CommonItem images from
 * a PicGroup. The constructor stores context, reads horizontalSpace and gapSize from resources,
 * and then calls the subclass's initViews. bindData sets itemWidth and sizes the views through
 * layoutViews; it then either hides the view for a null group or stores the group's items and
 * calls fillItems. updateWidth, from WidthListener, only recomputes itemWidth and re-runs
 * layoutViews.
 */
package com.selveno.bdelements.view.picgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selveno.bdelements.R;
import com.selveno.bdelements.entity.PicGroup;

import java.util.List;

import host.WidthListener;

import screen.ScreenUtils;

import app.events.Router;

public abstract class PicGroupBase extends LinearLayout implements WidthListener {
    public final Context context;
    public int gapSize, horizontalSpace;
    public int itemWidth;
    /**
     * This is a raw List; subclasses cast each element they use to CommonItem.
     */
    public List items;
    public PicGroup picGroup;

    public PicGroupBase(Context context) {
        this(context, null);
    }

    public PicGroupBase(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicGroupBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PicGroupBase(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // context is set before initViews so that subclasses can inflate with it. initViews runs
        // before subclass constructors finish, so subclass field initializers have not run at that
        // point.
        this.context = context;
        horizontalSpace = context.getResources().getInteger(R.integer.commonHorizontal);
        gapSize = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp3);

        initViews();
    }

    public abstract void initViews();

    public abstract void layoutViews();

    public abstract void fillItems();

    public abstract int getMiddleSpace();

    /**
     * Each view captures its own link, and a click passes that link with context to
     * Router.openUrl. Calling this again on the same view replaces the earlier listener.
     */
    public void bindLink(View view, final String link) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openUrl(link, context);
            }
        });
    }

    public void bindData(PicGroup picGroup, int width) {
        // The width becomes two columns, with horizontalSpace dp on each side and a 9 dp middle
        // gap. With horizontalSpace 15, if dp2px(39) gave 117 px, a width of 1080 yields (1080 -
        // 117) / 2 = 481.
        itemWidth = (width - ScreenUtils.dp2px(context, horizontalSpace * 2 + 9)) / 2;
        // This runs before the null check, so the views are sized even when the group is then
        // hidden.
        layoutViews();
        if (picGroup == null) {
            setVisibility(View.GONE);
            return;
        }
        this.picGroup = picGroup;
        // The view is shown again because an earlier null group or short item list may have hidden
        // it. fillItems can still hide it.
        setVisibility(View.VISIBLE);
        items = picGroup.getItems();
        fillItems();
    }

    @Override
    public void updateWidth(int width) {
        // This uses the subclass's getMiddleSpace() dp as the middle gap. Items are not reloaded
        // and click bindings are left as they were.
        itemWidth = (width - ScreenUtils.dp2px(context, horizontalSpace * 2 + getMiddleSpace())) / 2;
        layoutViews();
    }
}
