/*
 * Holds one process-wide LiveCallback, set with setCallback and null until then, which callers
 * such as Router fetch to open live studio pages, live rooms and live URLs. openLiveUrl takes a
 * LiveEventCallback whose onLiveEvent receives a live id, full URL, picture, target URL and
 * status.
 */
package app.events;

import android.content.Context;

public class LiveHost {
    public interface LiveEventCallback{
        void onLiveEvent(String liveId,String fullUrl,String pic,String tourl,String livestatus);
    }
    public static LiveHost instance;
    public LiveCallback callback;

    public static LiveHost getInstance() {
        if (instance == null) {
            instance = new LiveHost();
        }
        return instance;
    }
    public LiveCallback getCallback() {
        return callback;
    }

    public void setCallback(LiveCallback callback) {
        this.callback = callback;
    }

    public interface LiveCallback {
        void openLiveStudioPage(Context context, int source);
        void openLiveRoomWith(Context context, int audioc, String liveId, int liveVideoOptionIndex, int liveOptionIndex);

        void openLiveUrl(Context context, String url, LiveEventCallback liveEventCallback);
    }
}
