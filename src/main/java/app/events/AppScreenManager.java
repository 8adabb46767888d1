package app.events;

/**
 * Process-wide holder for the screen-casting callback of the app. The callback stays null until
 * setScreenCallback is called.
 */
public class AppScreenManager {
    public static AppScreenManager instance;
    public ScreenCallback screenCallback;

    public static AppScreenManager getInstance() {
        if (instance == null) {
            instance = new AppScreenManager();
        }
        return instance;
    }

    public ScreenCallback getScreenCallback() {
        return screenCallback;
    }

    public void setScreenCallback(ScreenCallback screenCallback) {
        this.screenCallback = screenCallback;
    }

    public interface ScreenCallback {
    }
}
