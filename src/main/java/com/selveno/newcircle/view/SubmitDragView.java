/*
 * Lets a user drag the first child of this RelativeLayout around inside it with ViewDragHelper.
 * Intercepting is left to the helper. Touch events reach the helper only while dragging is enabled
 * and the touch falls inside the child's current rectangle. The callback clamps every new position
 * so the child stays fully inside this view. draggedView is assigned only in onFinishInflate, so
 * onTouchEvent depends on the view being inflated from XML with at least one child.
 */
package com.selveno.newcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 功能描述：简易版的拖动view
 */

public class SubmitDragView extends RelativeLayout {

    public ViewDragHelper dragHelper;
    public View draggedView;
    /**
     * Checked in both onInterceptTouchEvent and onTouchEvent, so setting it stops drags at either
     * stage.
     */
    public boolean dragDisabled = false;


    public void setDragDisable(boolean disable){
        this.dragDisabled = disable;
    }


    public SubmitDragView(Context context) {
        super(context);
        initDragHelper();
    }

    public SubmitDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public SubmitDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }


    public final void initDragHelper(){
        // Sensitivity 1.0 keeps the helper's standard touch slop.
        dragHelper = ViewDragHelper.create(this,1.0F,new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                //此处主要是开启对子view的事件捕获
                //默认是返回false表示不开启
                return true;
            }

            // The helper uses these ranges in its touch-slop check when deciding whether movement
            // should start a drag; a child as wide or as tall as this view yields 0 on that axis.
            @Override
            public int getViewHorizontalDragRange(View child) {
                //可以在此设置view在x轴上的拖动范围
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                //可以在此设置view在y轴上的拖动范围
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            // Keeps the child's left edge between 0 and the parent width minus the child width:
            // with a 1080 px parent and a 200 px child, a requested left of 950 becomes 880 and
            // -30 becomes 0.
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // 此处控制view在父布局中的x坐标最多只能是多少
                // 以及最小只能是多少
                if(left>getWidth() - child.getMeasuredWidth()){
                    return getWidth() - child.getMeasuredWidth();
                }
                if(left<0){
                    return 0;
                }
                return left;
            }

            // Same rule vertically, using the parent height and the child height.
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // 此处控制view在父布局中的y坐标最多只能是多少
                // 以及最小只能是多少
                if(top>getHeight() - child.getMeasuredHeight()){
                    return getHeight() - child.getMeasuredHeight();
                }
                if(top<0){
                    return 0;
                }
                return top;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                //释放时不做处理
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while a settle animation is still moving the child, and
        // invalidate schedules another frame that calls computeScroll again.
        if(dragHelper.continueSettling(true)){
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is used for the hit test in onTouchEvent.
        draggedView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(dragDisabled){
            return false;
        }else{
            return dragHelper.shouldInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Event coordinates are relative to this view, and getX/getY include the child's
        // translation, so the test uses the child's current rectangle with its edges included.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int left = (int) draggedView.getX();
        int top = (int) draggedView.getY();
        int width = draggedView.getWidth();
        int height = draggedView.getHeight();
        // When this returns false for ACTION_DOWN, the rest of that gesture is not delivered here.
        if(!dragDisabled && x >= left && y >= top && x <= left + width && y <= top + height){
            // An IllegalArgumentException from the helper abandons only the current event; the
            // next event is processed normally.
            try {
                dragHelper.processTouchEvent(event);
                return true;
            } catch (IllegalArgumentException e) {
                // 多点触摸时 ViewDragHelper 可能抛出异常，忽略该事件
                return false;
            }

        }else{
            return false;
        }
    }


}
