/*
 * Keeps one shared LiveStateListener for live event codes and the end signal. getInstance creates
 * the hub on first use, and setLiveCallback overwrites whatever listener was stored.
 */
package app.events;

import android.content.Context;

public class LiveStateHub {

    public LiveStateListener callback;

    public static LiveStateHub instance = null;

    public static LiveStateHub getInstance() {
        if (instance == null) {
            instance = new LiveStateHub();
        }
        return instance;
    }

    /**
     * Returns null before any registration.
     */
    public LiveStateListener getCallback() {
        return callback;
    }

    public void setLiveCallback(LiveStateListener callback) {
        this.callback = callback;
    }

    public interface LiveStateListener {

        void onLiveEvent(Context context, int eventCode, String message);

        void onLiveEnd(Context context);
    }
}
