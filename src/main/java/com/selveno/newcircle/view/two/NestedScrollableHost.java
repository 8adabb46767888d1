/*
 * FrameLayout wrapper that decides which pager handles a horizontal swipe: a ViewPager2 among its
 * descendants, or the nearest ViewPager2 above it. Each intercept pass calls handleTouch, which
 * finds both pagers and then sets the parent's disallow-intercept flag. On down it claims the
 * gesture. Past the touch slop it hands the gesture back when the move is mostly vertical or the
 * inner pager is already at its edge in the swipe direction. On up or cancel it releases. The host
 * never intercepts events itself.
 */
package com.selveno.newcircle.view.two;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Lets a ViewPager2 nested inside this host scroll horizontally within a parent ViewPager2.
 */
public class NestedScrollableHost extends FrameLayout {
    /**
     * Recorded on ACTION_DOWN; each move is measured from here, not from the previous move event.
     */
    public float downX, downY;
    /**
     * Movement threshold in pixels, set by each constructor.
     */
    public int touchSlop;

    public final ViewPager2 findNestedViewPager() {
        return findViewPager(this);
    }

    /**
     * Walks up from the direct parent and returns the first ViewPager2. It stops with null when it
     * reaches a parent that is not a View, such as the window root.
     */
    public final ViewPager2 findParentViewPager() {
        View v = (View) getParent();
        while (v != null) {
            if (v instanceof ViewPager2) {
                return (ViewPager2) v;
            }
            ViewParent vp = v.getParent();
            v = (vp instanceof View) ? (View) vp : null;
        }

        return null;
    }

    /**
     * Depth-first, pre-order search: a ViewPager2 is returned as soon as it is reached, and
     * children are searched in index order, so the first match in layout order wins.
     */
    public final ViewPager2 findViewPager(View v) {
        if (v instanceof ViewPager2) {
            return (ViewPager2) v;
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager2 vp = findViewPager(((ViewGroup) v).getChildAt(i));
                if (vp != null) {
                    return vp;
                }
            }
        }

        return null;
    }

    /**
     * Needs both an outer and an inner pager; if either is missing, the event passes through and
     * the flag is left alone. The flag is set on the direct parent, and the framework passes it up
     * to every ancestor.
     */
    public final void handleTouch(MotionEvent ev) {
        ViewPager2 parentViewPager = findParentViewPager();
        if (parentViewPager == null) {
            return;
        }

        ViewPager2 child = findNestedViewPager();
        if (child == null) {
            return;
        }

        int childCurrentItem = child.getCurrentItem();
        // With no adapter the count is 0, so the last-page test below (current == -1) never
        // matches and leftward swipes stay with the inner pager.
        int childItemCount = child.getAdapter() != null ? child.getAdapter().getItemCount() : 0;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The gesture is claimed at once so no ancestor can intercept before the direction
                // is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                float absDx = Math.abs(dx);
                float absDy = Math.abs(dy);
                // While the move is still within the slop in both axes, no decision is made and
                // the claim from ACTION_DOWN stays in place.
                if (absDx <= touchSlop && absDy <= touchSlop) {
                    return;
                }

                if (absDx > absDy) {
                    // Hand the gesture to the parent only when the child is at its first or last page
                    if (dx > 0.0f) {
                        // dx > 0 is a rightward finger move toward the previous page. Example with
                        // 5 items: at item 0 the parent may take over, at item 2 the inner pager
                        // keeps the swipe. A leftward move at item 4 (5 - 1) releases in the same
                        // way.
                        if (childCurrentItem == 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else if (dx < 0.0f) {
                        if (childCurrentItem == (childItemCount - 1)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                } else {
                    // Mostly vertical moves, including an exact tie with equal dx and dy, go back
                    // to the ancestors.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
    }

    public final void initTouchSlop(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
    }

    public NestedScrollableHost(@NonNull Context context) {
        super(context);
        initTouchSlop(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    /**
     * Runs for every event sent to the children, so the flag is updated throughout the gesture.
     * The result is super's, so this host never takes the events itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return super.onInterceptTouchEvent(ev);
    }
}
