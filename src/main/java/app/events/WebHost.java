package app.events;

import android.content.Context;

/**
 * Holder for the web pages, mini programs and chat callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class WebHost {
    public static WebHost instance;
    public WebCallback callback;

    public static WebHost getInstance() {
        if (instance == null) {
            instance = new WebHost();
        }
        return instance;
    }

    public WebCallback getCallback() {
        return callback;
    }

    public void setCallback(WebCallback callback) {
        this.callback = callback;
    }

    public interface WebCallback {
        void openWebPage(Context context, int source, String url, String title);
        void openWebHome(Context context);
        void openBarProgram(Context context, int source, String url, String title);
        void openMiniProgram(Context context, int source, String url, String title);
        void openGridFront(Context context, int source, String url, String title);
        void sendMessage(Context context, String message, String[] members);
        void openChat(Context context, String url);
    }
}
