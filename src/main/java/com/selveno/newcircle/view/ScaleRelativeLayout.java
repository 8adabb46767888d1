/*
 * Sizes itself from the width its parent offers. Its width is that width times widthToScreen, its
 * height is that width times widthToScreen times heightToWidth, and children are then measured
 * against those exact sizes.
 */
package com.selveno.newcircle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selveno.newcircle.R;

/**
 * description ：缩放
 */

public class ScaleRelativeLayout extends RelativeLayout {

    public float widthToScreen;
    public float heightToWidth;

    public ScaleRelativeLayout(Context context) {
        this(context,null);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleRelativeLayout);
        // With both defaults at 1, the layout is a square as wide as the offered width.
        widthToScreen = typedArray.getFloat(R.styleable.ScaleRelativeLayout_widthToScreen, 1);
        heightToWidth = typedArray.getFloat(R.styleable.ScaleRelativeLayout_heightToWidth, 1);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) yields the spec's size, or 0 when the spec is UNSPECIFIED, and
        // the height spec is never read. Example: 1080 px offered with ratios 0.5 and 0.75 gives
        // 540 by 405, and the int casts truncate any fraction.
        int width = (int) (getDefaultSize(0, widthMeasureSpec) * widthToScreen);
        int height = (int) (getDefaultSize(0, widthMeasureSpec) * widthToScreen * heightToWidth);
        setMeasuredDimension(width, height);

        // 按算出的尺寸精确测量子布局
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // RelativeLayout then lays the children out within the fixed size and, given EXACTLY
        // specs, records the same dimensions again.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }




}
