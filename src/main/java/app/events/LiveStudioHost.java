package app.events;

import android.content.Context;

/**
 * Holder for the circle live screens callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class LiveStudioHost {
    public static LiveStudioHost instance;
    public LiveStudioCallback callback;

    public static LiveStudioHost getInstance() {
        if (instance == null) {
            instance = new LiveStudioHost();
        }
        return instance;
    }

    public LiveStudioCallback getLiveCallback() {
        return callback;
    }

    public void setLiveCallback(LiveStudioCallback callback) {
        this.callback = callback;
    }

    public interface LiveStudioCallback {
        void openCircleLivePre(Context context, int source, String clientCode);
        void openCircleLive(Context context, int source, String clientCode);
        void openLiveStudioUrl(Context context, String url);
    }
}
