/*
 * Keeps one shared MainCallback, set with setMainCallback and null until then. Through it the app
 * closes the main screen or opens it at a user, at a tab index, or at a tab with a menu flag and
 * sub-index.
 */
package app.events;

import android.content.Context;

public class MainHost {
    public static MainHost instance;

    public static MainHost getInstance() {
        if (instance == null) {
            instance = new MainHost();
        }
        return instance;
    }
    public MainCallback mainCallback;
    public MainCallback getMainCallback() {
        return mainCallback;
    }

    public void setMainCallback(MainCallback mainCallback) {
        this.mainCallback = mainCallback;
    }
    public interface MainCallback {
        void closeMain(Context context);
        void openMainUrl(Context context, String userId);
        void openMainTabIndex(Context context, int openIndex);
        void openMainWith(Context context, int tabIndex, boolean isIndexMenu, int subIndex);
    }
}
