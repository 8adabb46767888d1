// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: holds a bottom sheet's
// settings (draggable, hideable, fit to contents, state); the sheet stand-in is always expanded.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final WeakHashMap<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    private boolean draggable = true;
    private boolean hideable;
    private boolean fitToContents = true;
    private int state = STATE_COLLAPSED;

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<?> behavior = BEHAVIORS.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior<V>();
            BEHAVIORS.put(view, behavior);
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void setFitToContents(boolean fitToContents) {
        this.fitToContents = fitToContents;
    }

    /**
     * Only stores the value; the sheet never moves.
     */
    public void setState(int state) {
        this.state = state;
    }
}
