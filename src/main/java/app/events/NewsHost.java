package app.events;

import android.content.Context;

/**
 * Holder for the regional news screens callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class NewsHost {
    public static NewsHost instance;
    public NewsCallback callback;

    public static NewsHost getInstance() {
        if (instance == null) {
            instance = new NewsHost();
        }
        return instance;
    }

    public NewsCallback getCallback() {
        return callback;
    }

    public void setCallback(NewsCallback callback) {
        this.callback = callback;
    }

    public interface NewsCallback {
        void openCircleRegion(Context context, int source, String clientCode);
        void openNewsHome(Context context);
    }
}
