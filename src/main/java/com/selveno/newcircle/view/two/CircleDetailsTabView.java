/*
 * A two-tab header where position 0 is the "new" tab and 1 the "hot" tab. A click restyles both
 * tabs through selectTab, then reports the position to the optional OnTabClickListener. initViews
 * selects no tab, so the first look comes from the layout until selectTab is called.
 */
package com.selveno.newcircle.view.two;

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

public class CircleDetailsTabView extends LinearLayout {
    public RelativeLayout newTabLayout;
    public RelativeLayout hotTabLayout;
    public View newTabIndicator;
    public View hotTabIndicator;
    public TextView newTabText;
    public TextView hotTabText;

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public OnTabClickListener tabClickListener;

    public CircleDetailsTabView(Context context) {
        this(context, null);
    }

    public CircleDetailsTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDetailsTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains into this one, so the layout is inflated and the click
     * handlers are wired once per instance, whichever constructor is used.
     */
    public CircleDetailsTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Inflating with this view as root attaches the layout's children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_circle_details_tabview, this);

        // 最新Tab点击事件
        newTabLayout = findViewById(R.id.ll_new);
        // The whole tab area takes the click. Restyling happens before the listener runs, so the
        // listener already sees the new selection.
        newTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(0);
                }
            }
        });
        newTabText = findViewById(R.id.tv_new);
        newTabIndicator = findViewById(R.id.view_new);

        // 最热Tab点击事件
        hotTabLayout = findViewById(R.id.ll_hot);
        hotTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(1);
                }
            }
        });
        hotTabText = findViewById(R.id.tv_hot);
        hotTabIndicator = findViewById(R.id.view_hot);
    }


    /**
     * Calling this from code only changes styles and does not notify the listener. Positions other
     * than 0 and 1 change nothing. The unselected indicator is made INVISIBLE rather than GONE, so
     * it keeps its space and the tab height stays the same.
     */
    public void selectTab(int position) {
        if (position == 0) {
            newTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            newTabText.setTextColor(getResources().getColor(R.color.black_2));
            newTabIndicator.setVisibility(VISIBLE);
            newTabIndicator.setBackgroundResource(R.drawable.bg_tab_view_blue);

            hotTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            hotTabText.setTextColor(getResources().getColor(R.color.gray));
            hotTabIndicator.setVisibility(INVISIBLE);

        }

        if (position == 1) {
            hotTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            hotTabText.setTextColor(getResources().getColor(R.color.black_2));
            hotTabIndicator.setVisibility(VISIBLE);
            hotTabIndicator.setBackgroundResource(R.drawable.bg_tab_view_blue);

            newTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            newTabText.setTextColor(getResources().getColor(R.color.gray));
            newTabIndicator.setVisibility(INVISIBLE);

        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }
}
