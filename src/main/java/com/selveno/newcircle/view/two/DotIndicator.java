/*
 * Builds a row of dots that marks the current page of a ViewPager. setTotalCount creates one plain
 * View per page with the shape_dot background. setCurrentPosition resizes and tints the dots so
 * the selected one is larger and drawn in selectedColor. setViewPager only adds a listener that
 * calls setCurrentPosition on page changes, so setTotalCount must be called separately, first,
 * with the page count. Sizes come from XML attributes converted to pixels, or from the field
 * defaults.
 */
package com.selveno.newcircle.view.two;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.selveno.newcircle.R;

/**
 * 自定义 ViewPager 光点指示器
 * 通过绑定 ViewPager 实现滚动监听 动态更新指示器，依赖 shape_dot
 */
public class DotIndicator extends LinearLayout {

    public int normalColor = Color.parseColor("#A4AFC2"); // 非选中tint颜色
    public int selectedColor = Color.parseColor("#E13844"); // 选中tint颜色
    /**
     * Used as both the width and the height of each dot. Without XML attributes, this default and
     * the spacing of 16 are taken as raw pixels; with attributes they first pass through dpToPx.
     */
    public int dotRadius = 12; // 正常dot半径
    /**
     * Defaults to dotRadius × 1.4, truncated: 12 px gives 16 px.
     */
    public int selectedDotRadius; // 选中dot半径
    public int dotSpacing = 16; // dot之间的间距

    /**
     * Changes only when setCurrentPosition receives a valid index.
     */
    public int currentPosition = 0; // 当前选中的position

    public DotIndicator(Context context) {
        super(context);
        initAttrs(null);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public DotIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * 绑定ViewPager，实现滚动监听、动态更新指示器
     */
    public void setViewPager(ViewPager viewPager) {
        // A null pager is ignored. Each call adds another listener, and none are removed here.
        if (viewPager == null) return;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //更新选中dot
                setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 如果需要使用到自定义属性,就需要使用到dpToPx Dp/dip安卓专属用来适配屏幕的单位
     */
    public final int dpToPx(float dp) {
        // 获取设备真实像素密度
        float density = getContext().getResources().getDisplayMetrics().density;
        // 转换：dp -> px，四舍五入保证精度
        return (int) (dp * density + 0.5f);
    }

    /**
     * 读取自定义属性/设置默认样式
     */
    public final void initAttrs(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DotIndicator);
            //可选中/非选中颜色
            normalColor = typedArray.getColor(R.styleable.DotIndicator_dot_normal_color, normalColor);
            selectedColor = typedArray.getColor(R.styleable.DotIndicator_dot_selected_color, selectedColor);
            //正常尺寸
            dotRadius = (int) typedArray.getDimension(R.styleable.DotIndicator_dot_radius, dpToPx(dotRadius));
            //选中尺寸
            int selectedSizeDefault = (int) (dotRadius * 1.4f);
            // Example at density 2.0: dpToPx(12) = (int)(24 + 0.5) = 24 px for dotRadius, so the
            // default selected size is (int)(24 × 1.4) = 33 px. The 0.5 added in dpToPx rounds to
            // the nearest pixel for non-negative values.
            selectedDotRadius = (int) typedArray.getDimension(R.styleable.DotIndicator_dot_selected_radius, selectedSizeDefault);
            dotSpacing = (int) typedArray.getDimension(R.styleable.DotIndicator_dot_spacing, dpToPx(dotSpacing));
            // The TypedArray is recycled only after every attribute has been read; reading after
            // recycle is not allowed.
            typedArray.recycle(); // 回收并释放 TypedArray
        } else {
            // 无自定义属性时使用默认选中尺寸
            selectedDotRadius = (int) (dotRadius * 1.4f);
        }
    }

    /**
     * 设置dot的 tint 颜色
     */
    public final void tintDot(View dotView, boolean isSelected) {
        int color = isSelected ? selectedColor : normalColor;
        // The tint overrides the shape_dot drawable's own color, so the colors set here or in XML
        // decide how every dot looks.
        dotView.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * 设置当前选中下标
     */
    public void setCurrentPosition(int position) {
        // Out-of-range positions are ignored and leave the styling unchanged, including any
        // position given before setTotalCount has created dots.
        if (position < 0 || position >= getChildCount()) return;
        currentPosition = position;

        for (int i = 0; i < getChildCount(); i++) {
            View dotView = getChildAt(i);
            boolean isSelected = (i == position);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dotView.getLayoutParams();

            //选中状态的宽高
            int currentSize = isSelected ? selectedDotRadius : dotRadius;
            // Layout params are reassigned only when the size actually differs, which avoids a
            // relayout for dots that already have the right size.
            if (lp.width != currentSize || lp.height != currentSize) {
                //参数动态修改
                lp.width = currentSize;
                lp.height = currentSize;
                //布局属性修改,重新布局
                dotView.setLayoutParams(lp);
            }

            // 选中状态
            dotView.setSelected(isSelected);
            // tint颜色更新
            tintDot(dotView, isSelected);
        }
    }

    /**
     * 初始化，外部传入总数量，动态创建dot指示器
     */
    public void setTotalCount(int totalCount) {
        // 清空原有dot
        removeAllViews();
        // A count of 0 hides the whole row. A negative count creates no dots but leaves the row
        // visible.
        if (totalCount == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        for (int i = 0; i < totalCount; i++) {
            // 创建dot View
            View dotView = new View(getContext());

            //创建view的默认属性
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotRadius,dotRadius);
            // The spacing is a right margin on every dot, so with 16 px spacing, three dots add 48
            // px to the row's width.
            lp.setMargins(0, 0, dotSpacing, 0);
            dotView.setLayoutParams(lp);

            dotView.setBackgroundResource(R.drawable.shape_dot);
            //add view --> 本质是把上面的View，添加到LinearLayout布局中
            addView(dotView);
        }

        // New dots all start at dotRadius. This call enlarges and tints the first one, so a
        // rebuilt indicator always starts on page 0 whatever currentPosition held before.
        setCurrentPosition(0);
    }


}
