/*
 * Stores one shared LiveMessageListener that receives messages, error codes and status codes. The
 * lazily created hub exposes it through getLiveCallback and setLiveCallback, and each registration
 * replaces the last.
 */
package app.events;

import android.content.Context;

public class LiveMessageHub {

    public LiveMessageListener callback;

    public static LiveMessageHub instance = null;

    public static LiveMessageHub getInstance() {
        if (instance == null) {
            instance = new LiveMessageHub();
        }
        return instance;
    }

    /**
     * Null until a listener is registered, so callers must check it before calling.
     */
    public LiveMessageListener getLiveCallback() {
        return callback;
    }

    public void setLiveCallback(LiveMessageListener callback) {
        this.callback = callback;
    }

    public interface LiveMessageListener {
        void onMessage(Context context, String msg);

        void onMessageError(Context context, int errorCode, String errorMsg);

        void onMessageStatus(Context context, int statusCode, String statusMsg);
    }
}
