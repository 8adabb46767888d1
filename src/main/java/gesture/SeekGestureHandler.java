package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selveno.bdarticles.view.BottomView;

/**
 * Seeking by a sideways swipe over a player's bottom panel: the swipe moves the panel's seek bar
 * (a full panel width is the whole length) and lifting the finger seeks there, as a drag of the
 * bar itself does.
 */
public class SeekGestureHandler extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private final BottomView panel;
    private boolean seeking;

    public SeekGestureHandler(BottomView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!seeking) {
            // Mostly vertical movement is left to the list the panel sits in.
            if (Math.abs(distanceX) <= Math.abs(distanceY)) {
                return false;
            }
            seeking = true;
            panel.onStartTrackingTouch(panel.seekBar);
        }
        int width = Math.max(1, panel.getWidth());
        int progress = panel.seekBar.getProgress() - Math.round(distanceX * panel.seekBar.getMax() / width);
        panel.seekBar.setProgress(Math.max(0, Math.min(panel.seekBar.getMax(), progress)));
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (seeking && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            seeking = false;
            panel.onStopTrackingTouch(panel.seekBar);
            return true;
        }
        return seeking;
    }
}
