package app.events;

/**
 * Holder for the session refresh callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class SessionHost {
    public static SessionHost instance;
    public SessionCallback callback;

    public static SessionHost getInstance() {
        if (instance == null) {
            instance = new SessionHost();
        }
        return instance;
    }

    public SessionCallback getCallback() {
        return callback;
    }

    public void setCallback(SessionCallback callback) {
        this.callback = callback;
    }

    public interface SessionCallback {
        void refreshSession();
    }
}
