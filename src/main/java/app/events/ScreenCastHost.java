package app.events;

/**
 * Process-wide holder for the screen-casting callback of the app. The callback stays null until
 * setScreenCallback is called.
 */
public class ScreenCastHost {
    public static ScreenCastHost instance;
    public ScreenCallback screenCallback;

    public static ScreenCastHost getInstance() {
        if (instance == null) {
            instance = new ScreenCastHost();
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
