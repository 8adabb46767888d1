/*
 * Two-tab header inflated from a layout. Tapping either tab restyles both through selectTab and
 * then reports index 0 or 1 to the registered TabClickListener. Calling selectTab directly changes
 * the look without notifying the listener, and setHotTabVisible can remove the second tab.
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

public class MyHomePageTabView extends LinearLayout {
    public RelativeLayout newTabLayout;
    public TextView newTabText;
    public View newTabIndicator;

    public RelativeLayout hotTabLayout;
    public TextView hotTabText;
    public View hotTabIndicator;

    public TabClickListener tabClickListener;

    public MyHomePageTabView(Context context) {
        this(context, null);
    }

    public MyHomePageTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHomePageTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MyHomePageTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The click handlers are set before the text and indicator views are looked up, but they run
     * only on later taps, by which time the constructor has assigned all six fields.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_my_home_page_tabview, this);

        newTabLayout = findViewById(R.id.ll_new);
        newTabLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is restyled before the listener is called, so the listener sees the new
                // selection already drawn.
                selectTab(0);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(0);
                }
            }
        });
        newTabText = findViewById(R.id.tv_new);
        newTabIndicator = findViewById(R.id.view_new);

        hotTabLayout = findViewById(R.id.ll_hot);
        hotTabLayout.setOnClickListener(new OnClickListener() {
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
     * Uses GONE rather than INVISIBLE, so a hidden tab takes no space. The current selection
     * styling is not changed.
     */
    public void setHotTabVisible(boolean visible){
        hotTabLayout.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * The chosen tab gets bold text, the black_2 color and a visible indicator. The other tab gets
     * normal text, gray, and an INVISIBLE indicator that keeps its space so the row does not
     * shift. Any index other than 0 or 1 changes nothing.
     */
    public void selectTab(int tabIndex) {
        if (tabIndex == 0) {
            newTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            newTabText.setTextColor(getResources().getColor(R.color.black_2));
            newTabIndicator.setVisibility(View.VISIBLE);
            hotTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            hotTabText.setTextColor(getResources().getColor(R.color.gray));
            hotTabIndicator.setVisibility(View.INVISIBLE);
        } else if (tabIndex == 1) {
            hotTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            hotTabText.setTextColor(getResources().getColor(R.color.black_2));
            hotTabIndicator.setVisibility(View.VISIBLE);
            newTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            newTabText.setTextColor(getResources().getColor(R.color.gray));
            newTabIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnTabClickListener(TabClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * Receives 0 for the first tab and 1 for the second, after the tab has been restyled.
     */
    public interface TabClickListener {
        void onTabClick(int index);
    }
}
