package com.selveno.bdarticles.view.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selveno.bdarticles.R;

/**
 * A floating box the user can drag around inside its parent. It stays within the parent and, when
 * minTopViewId names a sibling, below that sibling. Taps still reach the children.
 */
public class DraggableRelativeLayout extends RelativeLayout {

    /**
     * Distance in pixels a finger must move before the touch counts as a drag.
     */
    private final int touchSlop;
    private int minTopViewId;
    /**
     * Raw screen coordinates of the down event and the view's x and y at that moment. Raw
     * coordinates are used because the view moves under the finger, so coordinates local to the
     * view would shift as it moves.
     */
    private float downX, downY, startX, startY;
    private boolean dragging;

    public DraggableRelativeLayout(Context context) {
        this(context, null);
    }

    public DraggableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DraggableRelativeLayout);
        // The sibling is named by an XML attribute; without it, minTopViewId is NO_ID and the top
        // limit is 0.
        minTopViewId = a.getResourceId(R.styleable.DraggableRelativeLayout_minTopViewId, View.NO_ID);
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved past the slop on either axis, the gesture is
                // intercepted from the children. A shorter movement stays a tap on the child.
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new position is the start position plus the finger's total offset since the
                // down event, so the view does not drift as moves repeat.
                moveTo(startX + event.getRawX() - downX, startY + event.getRawY() - downY);
                return true;
            default:
                // Up, cancel and any other action end the drag, so the next gesture starts from a
                // tap again.
                dragging = false;
                return true;
        }
    }

    private void moveTo(float x, float y) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // When no sibling is named or the id is not found, the top limit is the parent's top edge.
        float minY = 0;
        if (minTopViewId != View.NO_ID) {
            View top = parent.findViewById(minTopViewId);
            if (top != null) {
                minY = top.getBottom();
            }
        }
        // Clamps x to the range 0 through parentWidth - width. With a 1080 px parent and a 300 px
        // view, an x of 900 becomes 780. If the view is wider than the parent, x becomes 0.
        setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
        // The lower bound is applied last, so when minY exceeds parentHeight - height, the result
        // is minY.
        setY(Math.max(minY, Math.min(y, parent.getHeight() - getHeight())));
    }
}
