package com.selveno.newcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of SimpleImageBannerView. Its pages may be zoomable pictures, whose pinch gestures
 * can reach the pager with pointers it no longer tracks: such an event is not taken as a swipe.
 */
public class ScalableViewPagerView extends ViewPager {

    public ScalableViewPagerView(Context context) {
        super(context);
    }

    public ScalableViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
