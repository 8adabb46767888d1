/*
 * A title bar with a back icon, a my-home icon and three tabs: home (0), follow (1) and mall (2).
 * Back and my-home clicks go to the same OnBackClickListener, told apart by type 0 or 1. A tab
 * click runs selectTab, which resets all three tabs to 16sp dark text, then highlights one at 18sp
 * in blue. The highlighted tab's indicator is shown and later resized to half the text width.
 * Construction ends with the home tab highlighted, without notifying any listener.
 */
package com.selveno.newcircle.view.two;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.bdviews.text.FontTextViewWithBold;
import com.selveno.newcircle.R;

public class CircleRootTitleView extends LinearLayout {

    public ImageView backImage;

    public OnBackClickListener backClickListener;

    public interface OnBackClickListener{
        void onBackClicked(int type);
    }

    public LinearLayout homeTabLayout;
    public LinearLayout followTabLayout;
    public LinearLayout mallTabLayout;
    public FontTextViewWithBold homeTabText;
    public FontTextViewWithBold followTabText;
    public FontTextViewWithBold mallTabText;
    public View homeTabIndicator;
    public View followTabIndicator;
    public View mallTabIndicator;

    public static final int BLUE_COLOR = Color.parseColor("#2F92FF");
    public static final int DARK_TEXT_COLOR = Color.parseColor("#333333");

    public interface OnTabClickListener {
        void onTabSelected(int position);
    }

    public OnTabClickListener tabClickListener;

    public CircleRootTitleView(Context context) {
        this(context, null);
    }

    public CircleRootTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRootTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CircleRootTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }


    /**
     * 监听TitleView中的TabView的长度,将下划线长度设为其一半
     */
    public final void syncIndicatorWidth(final TextView textView, final View indicator) {
        // A null text view or indicator makes this a no-op.
        if (textView == null || indicator == null) {
            return;
        }

        // 使用 post 确保布局渲染完成后再获取宽度
        textView.post(new Runnable() {
            @Override
            public void run() {
                // The width is read when the posted runnable runs, not at call time, because a
                // view that has not been laid out yet reports 0.
                int textWidth = textView.getWidth();

                // 只有当文字宽度大于0时才设置指示器宽度
                if (textWidth > 0) {
                    // Only the indicator's width changes. Text 120 px wide gives a 60 px
                    // indicator, and an odd width such as 121 also gives 60 through integer
                    // division. The cast requires the indicator's parent to be a LinearLayout. If
                    // the width is still 0, the indicator keeps its previous width.
                    LinearLayout.LayoutParams indicatorParams =
                            (LinearLayout.LayoutParams) indicator.getLayoutParams();
                    // 将指示器宽度设置为文字宽度的一半
                    indicatorParams.width = textWidth / 2;
                    indicator.setLayoutParams(indicatorParams);
                }
            }
        });
    }

    // 初始化时
    public final void initViews(Context context) {
        // Inflating with this view as root makes the layout's children reachable through the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this);

        // 返回按钮
        backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(this::onBackClick);

        // 我的主页
        ImageView myHomeImage = findViewById(R.id.iv_my_home);
        myHomeImage.setOnClickListener(this::onMyHomeClick);

        // 首页 Tab
        homeTabLayout = findViewById(R.id.ll_tab_home);
        homeTabText = findViewById(R.id.tv_home);
        homeTabIndicator = findViewById(R.id.view_home);
        // The click is set on the text view, not on the surrounding tab layout, so taps elsewhere
        // in the tab area do nothing.
        homeTabText.setOnClickListener(this::onHomeTabClick);

        // 关注 Tab
        followTabLayout = findViewById(R.id.ll_tab_follow);
        followTabText = findViewById(R.id.tv_follow);
        followTabIndicator = findViewById(R.id.view_follow);
        followTabText.setOnClickListener(this::onFollowTabClick);

        // 商城 Tab
        mallTabLayout = findViewById(R.id.ll_tab_mall);
        mallTabText = findViewById(R.id.tv_mall);
        mallTabIndicator = findViewById(R.id.view_mall);
        mallTabText.setOnClickListener(this::onMallTabClick);

        // 重置到首页
        selectTab(0);
    }


    // 点击事件
    public final void onBackClick(View v) {
        // Back and my-home share one listener: 0 means back, 1 means the my-home icon.
        if (backClickListener != null) {
            backClickListener.onBackClicked(0);
        }
    }
    public final void onMyHomeClick(View v) {
        if (backClickListener != null) {
            backClickListener.onBackClicked(1);
        }
    }

    public final void onHomeTabClick(View v) {
        selectTab(0);
        if (tabClickListener != null) {
            tabClickListener.onTabSelected(0);
        }
    }

    public final void onFollowTabClick(View v) {
        selectTab(1);
        if (tabClickListener != null) {
            tabClickListener.onTabSelected(1);
        }
    }

    public final void onMallTabClick(View v) {
        selectTab(2);
        if (tabClickListener != null) {
            tabClickListener.onTabSelected(2);
        }
    }

    /**
     * 高亮显示指定的Tab (文字变大+变粗, 指示器显示)
     */
    public final void highlightTab(FontTextViewWithBold textView, View indicator) {
        // --- 设置文字样式 ---
        textView.setFontBold(true); // 开启假加粗

        // The bold comes from setFontBold on the custom text view, not from a typeface change;
        // unhighlightTab turns it off again.
        textView.setTextColor(BLUE_COLOR);

        // 设置字体大小 (单位 SP)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // --- 设置下划线 ---
        indicator.setVisibility(VISIBLE);

        // --- 同步下划线长度 ---
        syncIndicatorWidth(textView, indicator);
    }

    /**
     * 取消高亮显示指定的Tab (恢复默认, 指示器隐藏)
     */
    public final void unhighlightTab(FontTextViewWithBold textView, View indicator) {
        // --- 恢复文字样式 ---
        textView.setFontBold(false); // 关闭假加粗

        textView.setTextColor(DARK_TEXT_COLOR);

        // 恢复字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // --- 隐藏下划线 ---
        indicator.setVisibility(INVISIBLE);
    }

    /**
     * 重置所有Tab的样式
     */
    public final void resetTabs() {
        // Resetting all three first means at most one tab stays highlighted after selectTab, even
        // when it is called repeatedly.
        unhighlightTab(homeTabText, homeTabIndicator);
        unhighlightTab(followTabText, followTabIndicator);
        unhighlightTab(mallTabText, mallTabIndicator);
    }


    // 触发Tab切换
    public void selectTab(int position) {
        resetTabs();

        // Any other position leaves all three tabs unhighlighted, with their indicators invisible.
        switch (position) {
            case 0:
                highlightTab(homeTabText, homeTabIndicator);
                break;
            case 1:
                highlightTab(followTabText, followTabIndicator);
                break;
            case 2:
                highlightTab(mallTabText, mallTabIndicator);
                break;
        }

    }

    // 回调
    public void setOnBackClickListener(OnBackClickListener listener){
        this.backClickListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }
}
