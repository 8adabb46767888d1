/*
 * Inflates a two-tab header into this LinearLayout and keeps one tab styled as selected at a time.
 * A tap on either tab container restyles through selectTab first and only then reports index 0 or
 * 1 to the listener, so the listener sees the new visual state. Calling selectTab directly changes
 * the style without notifying anyone, which suits setting the starting tab. Every constructor
 * chains to the four-argument one, so the view fields are filled before any method can use them.
 */
package com.selveno.newcircle.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.newcircle.R;

/**
 * 最新/最热 两个标签的切换控件
 */

public class CircleTabView extends LinearLayout {

    public RelativeLayout llNew;
    public TextView tvNew;
    public View viewNew;
    public RelativeLayout llHot;
    public TextView tvHot;
    public View viewHot;
    /**
     * Optional; when null, taps still switch the tab but nobody is told.
     */
    public OnTabClickListener onTabClickListener;

    public CircleTabView(Context context) {
        this(context, null);
    }

    public CircleTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CircleTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    public final void initView(Context context) {
        // Inflating with this as root attaches the layout's views to this view, so the
        // findViewById calls that follow search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_circle_tabview, this);
        llNew = (RelativeLayout) findViewById(R.id.ll_new);
        llNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(0);
                }
            }
        });
        tvNew = (TextView) findViewById(R.id.tv_new);
        viewNew = findViewById(R.id.view_new);
        llHot = (RelativeLayout) findViewById(R.id.ll_hot);
        llHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(1);
                }
            }
        });
        tvHot = (TextView) findViewById(R.id.tv_hot);
        viewHot = findViewById(R.id.view_hot);
    }

    /**
     * Only 0 and 1 have an effect; any other value leaves both tabs as they were. The chosen tab
     * gets bold black_2 text and a visible indicator, and the other gets normal gray text and an
     * INVISIBLE indicator, which keeps its space so the tab row does not shift.
     */
    public void selectTab(int position) {
        if (position == 0) {
            tvNew.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvNew.setTextColor(getResources().getColor(R.color.black_2));
            viewNew.setVisibility(VISIBLE);
            tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvHot.setTextColor(getResources().getColor(R.color.gray));
            viewHot.setVisibility(INVISIBLE);
        }
        if (position == 1) {
            tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvHot.setTextColor(getResources().getColor(R.color.black_2));
            viewHot.setVisibility(VISIBLE);
            tvNew.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvNew.setTextColor(getResources().getColor(R.color.gray));
            viewNew.setVisibility(INVISIBLE);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }


    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }
}
