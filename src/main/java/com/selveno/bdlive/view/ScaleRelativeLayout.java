/*
 * Sizes itself only from the width its parent offers. The width is scaled by widthToScreen, and
 * the height is that scaled width times heightToWidth; both XML attributes default to 1. Children
 * are then laid out inside those fixed sizes.
 */
package com.selveno.bdlive.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selveno.bdlive.R;

public class ScaleRelativeLayout extends RelativeLayout {

    float widthRatio;
    float aspectRatio;

    public ScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleRelativeLayout);
        widthRatio = a.getFloat(R.styleable.ScaleRelativeLayout_widthToScreen, 1f);
        aspectRatio = a.getFloat(R.styleable.ScaleRelativeLayout_heightToWidth, 1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored. For example, 1080 px offered with widthRatio 0.5 and
        // aspectRatio 0.75 gives 540 by 405 px.
        setMeasuredDimension((int) (getDefaultSize(0, widthMeasureSpec) * widthRatio),
                (int) (getDefaultSize(0, widthMeasureSpec) * widthRatio * aspectRatio));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // Exact specs make RelativeLayout measure children inside the computed size.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
