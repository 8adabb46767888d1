/*
 * Container whose children can be dragged with a ViewDragHelper, clamped so a child stays fully
 * inside the container's bounds. Touches are first offered to the helper for interception.
 * onTouchEvent hands them to it only when they fall inside the first child, kept as contentView
 * after inflation. After layout, a posted task passes the container's width to a FloatView first
 * child for its edge snapping.
 */
package com.selveno.bdelements.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

public class MyDragView extends RelativeLayout {

    public MyDragView(Context context) {
        super(context);
        initDragHelper();
    }

    public MyDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public MyDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public ViewDragHelper dragHelper;

    public final void initDragHelper() {
        // Sensitivity 1f keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {

            // 拖动时调用，防止越界
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the child's left edge between 0 and the container width minus the child
                // width; with 1080 and 200, left 900 becomes 880 and -10 becomes 0.
                if (left > getWidth() - child.getMeasuredWidth()) { // 越过右侧
                    left = getWidth() - child.getMeasuredWidth();
                } else if (left < 0) {
                    left = 0;
                }
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Applies the same clamp on the vertical axis using heights.
                if (top > getHeight() - child.getMeasuredHeight()) { // 越过底
                    top = getHeight() - child.getMeasuredHeight();
                } else if (top < 0) {
                    top = 0;
                }
                return top;
            }

            // 决定view能否拖动
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child may be captured, not only contentView.
                return true;
            }

            // 拖动状态改变时调用
            @Override
            public void onViewDragStateChanged(int state) {

            }

            // 水平方向拖动范围
            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper treat the drag as horizontal movement; a child
                // as wide as the container gives 0.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }
            // 竖直方向拖动范围
            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }


        });

        // 设置监听方向，这里只监听左边缘
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);

        // Posted so it runs after layout, when getWidth is measured and onFinishInflate has set
        // contentView.
        post(new Runnable() {
            @Override
            public void run() {
                if (contentView instanceof FloatView) {
                    ((FloatView) contentView).setMaxWidth(getWidth());
                }
            }
        });
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing while the helper has a settle animation in progress.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public View contentView;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 取第一个子View作为拖动内容
        contentView = getChildAt(0);
    }

    // 拦截事件交给ViewDragHelper判断
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // getX and getY include any translation, so the hit box follows the view wherever it has
        // been dragged.
        int contentLeft = (int) contentView.getX();
        int contentTop = (int) contentView.getY();
        int contentRight = contentLeft + contentView.getWidth();
        int contentBottom = contentTop + contentView.getHeight();
        // 只处理content范围内的触摸事件
        if (x >= contentLeft && y >= contentTop && x <= contentRight && y <= contentBottom) {
            // An IllegalArgumentException from the helper is treated as an unhandled event rather
            // than letting it escape.
            try {
                dragHelper.processTouchEvent(event);
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        // Touches outside the content return false, so the container does not take the gesture.
        return false;
    }
}
