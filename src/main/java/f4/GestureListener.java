package f4;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The gestures on a live room's player panel: a tap is the panel's click (it shows or hides the
 * bars). id is the live the panel shows.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final View panel;
    public String id;

    public GestureListener(View panel) {
        this.panel = panel;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return panel.performClick();
    }

    /**
     * What the detector did not take: nothing more is done with it.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
