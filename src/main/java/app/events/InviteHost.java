package app.events;

import android.content.Context;

/**
 * Holder for the mission and invite screens callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class InviteHost {
    public static InviteHost instance;
    public InviteCallback callback;

    public static InviteHost getInstance() {
        if (instance == null) {
            instance = new InviteHost();
        }
        return instance;
    }

    public InviteCallback getCallback() {
        return callback;
    }

    public void setCallback(InviteCallback callback) {
        this.callback = callback;
    }

    public interface InviteCallback {
        void openMission(Context context, int source);
        void openInvite(Context context, int source);
    }
}
