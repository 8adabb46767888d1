package app.events;

import android.content.Context;

/**
 * Holder for the conference and live-push screens callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class ConferenceHost {
    public static ConferenceHost instance;
    public ConferenceCallback callback;

    public static ConferenceHost getInstance() {
        if (instance == null) {
            instance = new ConferenceHost();
        }
        return instance;
    }

    public ConferenceCallback getConferenceCallback() {
        return callback;
    }

    public void setConferenceCallback(ConferenceCallback callback) {
        this.callback = callback;
    }

    public interface ConferenceCallback {
        void openConference(Context context, String id);
        /** No live push screen is in the build: a callback without one leaves it out. */
        default void openLivePush(Context context, int source, String token, int roomId, int role) {
        }
        void openConferenceList(Context context);
        void openPreview(Context context, int position, String url, int mode, int logo);
    }
}
