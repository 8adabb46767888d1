// Stand-in for androidx.customview.widget.ViewDragHelper: lets a parent drag one of its children
// with the touch, asking its Callback which child may be taken and where it may go.
package androidx.customview.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewDragHelper {
    public static final int EDGE_LEFT = 1;

    private final ViewGroup parent;
    private final Callback callback;
    private final int touchSlop;
    private View captured;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    private ViewDragHelper(ViewGroup parent, Callback callback) {
        this.parent = parent;
        this.callback = callback;
        touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    public static ViewDragHelper create(ViewGroup parent, float sensitivity, Callback callback) {
        return new ViewDragHelper(parent, callback);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
    }

    /** A released child is not animated here, so there is nothing left to settle. */
    public boolean continueSettling(boolean deferCallbacks) {
        return false;
    }

    private View childAt(float x, float y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** The child taken by the touch in progress, or null. */
    public View getCapturedView() {
        return captured;
    }

    /** True once a touch on a child the callback lets go has moved past the touch slop. */
    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            View child = childAt(downX, downY);
            captured = child != null && callback.tryCaptureView(child, event.getPointerId(0)) ? child : null;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && captured != null
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    public void processTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                shouldInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (captured != null) {
                    int dx = (int) (event.getX() - lastX);
                    int dy = (int) (event.getY() - lastY);
                    int left = callback.clampViewPositionHorizontal(captured, captured.getLeft() + dx, dx);
                    int top = callback.clampViewPositionVertical(captured, captured.getTop() + dy, dy);
                    captured.offsetLeftAndRight(left - captured.getLeft());
                    captured.offsetTopAndBottom(top - captured.getTop());
                    callback.onViewDragStateChanged(1);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (captured != null) {
                    callback.onViewReleased(captured, 0, 0);
                    callback.onViewDragStateChanged(0);
                }
                captured = null;
                dragging = false;
                break;
            default:
                break;
        }
    }

    public abstract static class Callback {
        public abstract boolean tryCaptureView(View child, int pointerId);

        public void onViewDragStateChanged(int state) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }
    }
}
