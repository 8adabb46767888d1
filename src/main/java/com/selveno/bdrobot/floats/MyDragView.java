/*
 * Lets the first child of this RelativeLayout be dragged with ViewDragHelper while clamping it
 * inside the parent. onFinishInflate picks that child, so the touch handlers need this view to
 * come from an inflated layout with at least one child. Interception is left to the helper, while
 * onTouchEvent passes only touches inside the child's bounds to it. Both paths stop when
 * dragDisabled is set.
 */
package com.selveno.bdrobot.floats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class MyDragView extends RelativeLayout {
    /**
     * Created in every constructor; its callback below fixes the drag bounds.
     */
    public ViewDragHelper dragHelper;

    /**
     * 是否禁用拖动功能
     */
    public boolean dragDisabled = false;
    // 要拖拽的子控件
    public View draggedChild;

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

    public final void initDragHelper() {
        // Sensitivity 1.0 uses the helper's standard touch slop.
        dragHelper = ViewDragHelper.create(this, 1.f, new ViewDragHelper.Callback() {


            // Keeps the child fully inside horizontally: with a parent 1080 wide and a child 200
            // wide, 950 becomes 880 and -5 becomes 0.
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // 最多拖动到哪一个位置
                if (left > getWidth() - child.getMeasuredWidth()) {
                    return getWidth() - child.getMeasuredWidth();
                } else if (left < 0) {
                    return 0;
                }
                return left;
            }

            // Same clamp on the vertical axis, using heights.
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // 最多拖动到哪一个位置
                if (top > getHeight() - child.getMeasuredHeight()) {
                    return getHeight() - child.getMeasuredHeight();
                } else if (top < 0) {
                    return 0;
                }
                return top;
            }

            // The helper uses these ranges when deciding whether a move captures the child; a
            // child as large as the parent gives a range of 0.
            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                //父宽度 - 子宽度
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }


            // Any child may be captured, not only draggedChild.
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return true;
            }

            @Override
            public void onViewDragStateChanged(int state) {
            }


        });
        // Reports drags that start at the parent's left edge to the callback; the callback does
        // not handle them.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing while the helper is settling a released view.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is the drag target; a layout with no children leaves it null.
        draggedChild = getChildAt(0); // 获取第一个子控件
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragDisabled) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        int left = draggedChild.getLeft();
        int right = draggedChild.getRight();
        int top = draggedChild.getTop();
        int bottom = draggedChild.getBottom();
        // The helper alone decides interception; returning true routes the rest of the gesture to
        // onTouchEvent.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Only touches inside the child's current bounds, translation included, reach the helper.
     * Returning false on a down outside gives up the rest of that gesture. While dragDisabled is
     * set, no touch reaches the helper.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 检查触摸事件是否在要拖动的子组件区域内
        int x = (int) event.getX();
        int y = (int) event.getY();
        int left = (int) draggedChild.getX();
        int top = (int) draggedChild.getY();
        int width = draggedChild.getWidth();
        int height = draggedChild.getHeight();

        // Example: a child at x 100, y 200, size 150x150 accepts touches from (100,200) to
        // (250,350), edges included.
        if (!dragDisabled && x >= left && y >= top && x <= left + width && y <= top + height) {
            try {
                dragHelper.processTouchEvent(event);
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 设置是否禁用拖动功能
     *
     * @param disabled 是否禁用拖动
     */
    public void setDragDisable(boolean disabled) {
        this.dragDisabled = disabled;

    }
}
