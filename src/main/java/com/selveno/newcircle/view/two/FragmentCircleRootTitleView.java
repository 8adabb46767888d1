/*
 * Builds a title bar from an inflated layout holding two image buttons and three text tabs.
 * Tapping a tab first restyles all three through selectTab and then reports the tab's index to the
 * TabSelectListener. selectTab always resets every tab before it highlights the chosen one. The
 * highlighted tab's indicator width is set after a posted width read. Both image buttons go to the
 * same BackClickListener. Either listener may be null, and then its callback is skipped. Every
 * constructor ends in initViews, which selects index 0 before any listener can be attached.
 */
package com.selveno.newcircle.view.two;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.newcircle.R;

/**
 * 圈子根页面顶部标题栏（返回按钮 + 标签页：首页、关注、商城）。
 * 标签选中时文字加粗、放大，并显示底部指示器。
 */
public class FragmentCircleRootTitleView extends LinearLayout {
    public ImageView backView;
    public FrameLayout homeTab;
    public TextView homeText;
    public View homeIndicator;

    /**
     * Both listeners stay null until their setters are called, so every click handler checks them
     * before calling out.
     */
    public BackClickListener backListener;
    public TabSelectListener tabListener;
    public FrameLayout followTab;
    public TextView followText;
    public View followIndicator;

    public FrameLayout mallTab;
    public TextView mallText;
    public View mallIndicator;

    /** 选中标签颜色 */
    public static final int SELECTED_COLOR = Color.parseColor("#2F92FF");
    /** 未选中标签颜色 */
    public static final int UNSELECTED_COLOR = Color.parseColor("#333333");
    // 默认字号 15sp，选中 18sp

    public FragmentCircleRootTitleView(Context context) {
        // The three shorter constructors each forward to the four-argument one, so initViews runs
        // exactly once per instance.
        this(context, null);
    }

    public FragmentCircleRootTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentCircleRootTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FragmentCircleRootTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // initViews runs after super so that the inflated children can be attached to this
        // already-built LinearLayout.
        initViews(context);
    }

    /**
     * 将指示器宽度设为对应文字 TextView 宽度的一半。
     */
    public final void alignIndicatorToText(final TextView textView, final View indicator) {
        if (textView == null || indicator == null) {
            return;
        }
        // The width is read in a posted Runnable rather than immediately, so a view that has not
        // been laid out yet gets a chance to report a real width. If the width is still 0 when the
        // Runnable runs, the indicator keeps its old width.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int textWidth = textView.getWidth();
                if (textWidth > 0) {
                    // The cast requires the indicator's parent to be a LinearLayout, because any
                    // other LayoutParams type throws ClassCastException here.
                    android.widget.LinearLayout.LayoutParams params =
                            (android.widget.LinearLayout.LayoutParams) indicator.getLayoutParams();
                    // Integer halving: text 61 px wide gives an indicator 30 px wide.
                    params.width = textWidth / 2;
                    indicator.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * 绑定布局中的返回按钮与三个标签页，并设置点击事件。
     */
    public final void initViews(Context context) {
        // Passing this as root attaches the layout's children directly to this view. Every id
        // looked up below must exist in that layout, or the following setOnClickListener calls
        // dereference null.
        LayoutInflater.from(context).inflate(R.layout.layout_fragment_title_view, this);
        backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackPressed();
                }
            }
        });
        // This second image button does the same thing as the back button and calls onBackPressed.
        ImageView myHome = findViewById(R.id.iv_my_home);
        myHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackPressed();
                }
            }
        });
        homeTab = findViewById(R.id.ll_tab_home);
        homeText = findViewById(R.id.tv_home);
        homeIndicator = findViewById(R.id.view_home);
        // The click listener sits on the TextView, not on the FrameLayout around it, so only taps
        // on the text switch tabs.
        homeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is restyled before the listener is told, so the listener already sees
                // the new selection on screen.
                selectTab(0);
                if (tabListener != null) {
                    tabListener.onTabSelected(0);
                }
            }
        });
        followTab = findViewById(R.id.ll_tab_follow);
        followText = findViewById(R.id.tv_follow);
        followIndicator = findViewById(R.id.view_follow);
        followText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
                if (tabListener != null) {
                    tabListener.onTabSelected(1);
                }
            }
        });
        mallTab = findViewById(R.id.ll_tab_mall);
        mallText = findViewById(R.id.tv_mall);
        mallIndicator = findViewById(R.id.view_mall);
        mallText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
                if (tabListener != null) {
                    tabListener.onTabSelected(2);
                }
            }
        });
        // 默认选中首页
        selectTab(0);
    }

    /**
     * 重置三个标签的选中样式：取消粗体、指示器隐藏、颜色与字号恢复默认。
     */
    public final void resetTabStyles() {
        homeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        homeText.setTextColor(UNSELECTED_COLOR);
        homeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // INVISIBLE keeps the indicator's space in the layout, so the bar does not shift when the
        // selection moves.
        homeIndicator.setVisibility(INVISIBLE);

        followText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        followText.setTextColor(UNSELECTED_COLOR);
        followText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        followIndicator.setVisibility(INVISIBLE);

        mallText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mallText.setTextColor(UNSELECTED_COLOR);
        mallText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mallIndicator.setVisibility(INVISIBLE);
    }

    /**
     * 选中指定下标标签：样式加粗、字号放大、指示器显示并对齐文字宽度。
     * index: 0=首页, 1=关注, 2=商城。
     */
    public void selectTab(int index) {
        // Every tab is reset first, so at most one tab is highlighted. An index outside 0–2 leaves
        // all three unselected.
        resetTabStyles();
        if (index == 0) {
            homeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            homeText.setTextColor(SELECTED_COLOR);
            homeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            homeIndicator.setVisibility(VISIBLE);
            alignIndicatorToText(homeText, homeIndicator);
        } else if (index == 1) {
            followText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            followText.setTextColor(SELECTED_COLOR);
            followText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            followIndicator.setVisibility(VISIBLE);
            alignIndicatorToText(followText, followIndicator);
        } else if (index == 2) {
            mallText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mallText.setTextColor(SELECTED_COLOR);
            mallText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mallIndicator.setVisibility(VISIBLE);
            alignIndicatorToText(mallText, mallIndicator);
        }
    }

    /**
     * Setting a listener replaces the previous one, and passing null turns back-button callbacks
     * off.
     */
    public void setOnBackClickListener(BackClickListener listener) {
        this.backListener = listener;
    }

    public void setOnTabClickListener(TabSelectListener listener) {
        this.tabListener = listener;
    }

    /** 返回按钮点击回调 */
    public interface BackClickListener {
        void onBackPressed();
    }

    /** 标签页选中回调，参数为选中下标：0 首页、1 关注、2 商城 */
    public interface TabSelectListener {
        void onTabSelected(int index);
    }
}
