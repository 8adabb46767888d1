/*
 * Layout that lets the user drag its first child anywhere inside its own bounds, using
 * ViewDragHelper. onFinishInflate picks the child, and the callback clamps positions and reports
 * drag ranges. onInterceptTouchEvent and onTouchEvent feed touches to the helper, and
 * computeScroll keeps animating while the helper settles. dragChild is set only in
 * onFinishInflate, so the view must be inflated with at least one child before touches arrive.
 * dragDisabled stops interception but not direct touches on the child.
 */
package com.selveno.bdlive.view.luckpack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

public class MyDragView extends RelativeLayout {
    public ViewDragHelper dragHelper;
    public View dragChild;
    public boolean dragDisabled = false;

    public MyDragView(Context context) {
        super(context);
        initDragHelper();

    }

    public final void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the first child may be captured; onTouchEvent passes on touches that fall on
                // it.
                return child == dragChild;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the child fully inside horizontally: with width 1000 and child 200, left
                // is held to 0..800, so a proposed 850 becomes 800 and -30 becomes 0.
                if (left > getWidth() - child.getMeasuredWidth()) {
                    return getWidth() - child.getMeasuredWidth();
                } else if (left < 0){
                    return 0;
                }
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Same clamp vertically, using the parent height.
                if (top > getHeight() - child.getMeasuredHeight()) {
                    return getHeight() - child.getMeasuredHeight();
                } else if (top < 0) {
                    return 0;
                }
                return top;
            }
            @Override
            public void onViewDragStateChanged(int state) {

            }
            @Override
            public int getViewVerticalDragRange(View child) {
                // Non-zero ranges let the helper treat motion on that axis as a drag when it
                // checks touch slop.
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }
        });
        //设置左边界处可拖拽
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public void computeScroll() {
        // 仍在滑动归位时继续刷新
        if (dragHelper.continueSettling(true)) {
            // invalidate schedules another computeScroll, repeating until settling ends.
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        dragChild = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragDisabled) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchX = (int)event.getX() ;
        int touchY = (int)event.getY() ;//获取触点位置
        int dragX = (int)dragChild.getX();
        int dragY = (int)dragChild.getY();//获取可拖拽View的位置

        int dragViewWidth = dragChild.getWidth();
        int dragViewHeight = dragChild.getHeight();//获取可拖拽View的高宽

        //逻辑无非就是触点的位置是否在可拖拽View上
        int flag = (touchX < dragX || touchY < dragY|| touchX >  dragX+dragViewWidth|| touchY > dragY+dragViewHeight)? 0 : 1 ;

        // Touches off the child are declined unless a drag is already under way, so a captured
        // child keeps following the finger even outside its old bounds.
        if(flag ==0 && dragHelper.getCapturedView() == null){
            return false;
        }else{
            try{
                dragHelper.processTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
            return true ;
        }
    }

    public MyDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public MyDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelper();
    }
}
