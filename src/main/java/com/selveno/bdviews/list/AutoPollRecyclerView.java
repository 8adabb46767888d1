/*
 * Scrolls itself by a fixed step using a repeating posted task. start posts pollTask, which
 * scrolls and posts itself again while running is true. stop, and detaching from the window, clear
 * the flag and remove the pending post.
 */
package com.selveno.bdviews.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls by itself, a little every few milliseconds, from start() until stop() or
 * until it is taken off the window.
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Delay in milliseconds between steps; at 16 ms and 2 pixels per step, the list moves about
     * 125 pixels a second.
     */
    public static final long INTERVAL = 16;
    public static final int STEP = 2;
    public boolean running;

    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Both axes are given the step; RecyclerView drops the axis its layout manager
                // cannot scroll.
                scrollBy(STEP, STEP);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // Removing any pending post first keeps repeated start calls from running two chains of
        // the task at once.
        stop();
        running = true;
        postDelayed(pollTask, INTERVAL);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
