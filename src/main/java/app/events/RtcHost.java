package app.events;

import android.content.Context;

/**
 * Holder for the meeting screens callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class RtcHost {
    public static RtcHost instance;
    public RtcCallback callback;

    public static RtcHost getInstance() {
        if (instance == null) {
            instance = new RtcHost();
        }
        return instance;
    }

    public RtcCallback getRtcCallback() {
        return callback;
    }

    public void setRtcCallback(RtcCallback callback) {
        this.callback = callback;
    }

    public interface RtcCallback {
        void openMeeting(Context context, int meetId, String wsUrl, String loginUrl, String memberUrl, int meetType);
    }
}
