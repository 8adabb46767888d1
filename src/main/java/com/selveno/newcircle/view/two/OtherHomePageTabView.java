/*
 * Two-tab header with the same look as the other tab view. Tapping a tab here only restyles it
 * through selectTab, and no click notification is sent. The six view fields are assigned once in
 * the constructor by initView and are used by every later selectTab call.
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

public class OtherHomePageTabView extends LinearLayout {
    public RelativeLayout newTabLayout;
    public TextView newTabText;
    public View newTabIndicator;

    public RelativeLayout hotTabLayout;
    public TextView hotTabText;
    public View hotTabIndicator;

    public OtherHomePageTabView(Context context) {
        this(context, null);
    }

    public OtherHomePageTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherHomePageTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public OtherHomePageTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the tab layout and looks up each tab's container, text and indicator. The handlers
     * run only on taps after construction, when every field is already set.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_other_home_page_tabview, this);

        newTabLayout = findViewById(R.id.ll_new);
        newTabLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        newTabText = findViewById(R.id.tv_new);
        newTabIndicator = findViewById(R.id.view_new);

        hotTabLayout = findViewById(R.id.ll_hot);
        hotTabLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        hotTabText = findViewById(R.id.tv_hot);
        hotTabIndicator = findViewById(R.id.view_hot);
    }

    /**
     * The two checks can never both match, so they act like an if-else. The chosen tab becomes
     * bold, black_2 and underlined. The other becomes normal weight and gray, with an INVISIBLE
     * indicator that keeps its space. Any other index leaves both tabs as they were.
     */
    public void selectTab(int tabIndex) {
        if (tabIndex == 0) {
            newTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            newTabText.setTextColor(getResources().getColor(R.color.black_2));
            newTabIndicator.setVisibility(View.VISIBLE);
            hotTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            hotTabText.setTextColor(getResources().getColor(R.color.gray));
            hotTabIndicator.setVisibility(View.INVISIBLE);
        }

        if (tabIndex == 1) {
            hotTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            hotTabText.setTextColor(getResources().getColor(R.color.black_2));
            hotTabIndicator.setVisibility(View.VISIBLE);
            newTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            newTabText.setTextColor(getResources().getColor(R.color.gray));
            newTabIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnTabClickListener(OtherTabClickListener listener) {
    }

    public interface OtherTabClickListener {
    }
}
