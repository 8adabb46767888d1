/*
 * init registers a global layout listener on the decor view. On each layout pass, that listener
 * measures the gap between the root view's height and the bottom of the window's visible frame.
 * The gap is reported only when it differs from the last one reported and only while a listener is
 * set.
 */
package widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells how much of the activity's window the soft keyboard covers, each time the window's
 * visible area changes.
 */
public class KeyboardHeightObserver {
    private final Activity activity;
    private HeightListener heightListener;
    /**
     * -1 makes the first measured height, even 0, count as a change.
     */
    private int lastHeight = -1;

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    public KeyboardHeightObserver(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call adds another layout listener, so init belongs once per activity.
     */
    public KeyboardHeightObserver init() {
        View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            // E.g. a 2400 px root whose visible frame ends at 1500 px gives 900.
            int height = decor.getRootView().getHeight() - visible.bottom;
            // lastHeight is updated only when a listener exists, so the first height after
            // setHeightListener is always reported.
            if (height != lastHeight && heightListener != null) {
                lastHeight = height;
                heightListener.onHeightChanged(height);
            }
        });
        return this;
    }

    public KeyboardHeightObserver setHeightListener(HeightListener heightListener) {
        this.heightListener = heightListener;
        return this;
    }
}
