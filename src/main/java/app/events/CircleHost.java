package app.events;

import android.content.Context;

/**
 * Holder for the circle pages callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class CircleHost {
    public static CircleHost instance;
    public CircleCallback callback;

    public static CircleHost getInstance() {
        if (instance == null) {
            instance = new CircleHost();
        }
        return instance;
    }

    public CircleCallback getCircleCallback() {
        return callback;
    }

    public void setCircleCallback(CircleCallback callback) {
        this.callback = callback;
    }

    public interface CircleCallback {
        void openCycle(Context context, int source, String id, String style);
        void openCycleArticle(Context context, int source, String id, String title, String type, String clientCode);
    }
}
