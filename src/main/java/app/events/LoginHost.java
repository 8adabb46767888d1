package app.events;

/**
 * Holder for the login module callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class LoginHost {
    public static LoginHost instance;
    public LoginCallback callback;

    public static LoginHost getInstance() {
        if (instance == null) {
            instance = new LoginHost();
        }
        return instance;
    }

    public LoginCallback getCallback() {
        return callback;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public interface LoginCallback {
    }
}
