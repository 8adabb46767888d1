package app.events;

import android.content.Context;
import com.selveno.bdbase.qttrack.ArticleInfo;

/**
 * Holder for the tracked links callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class TrackHost {
    public static TrackHost instance;
    public TrackCallback callback;

    public static TrackHost getInstance() {
        if (instance == null) {
            instance = new TrackHost();
        }
        return instance;
    }

    public TrackCallback getCallback() {
        return callback;
    }

    public void setCallback(TrackCallback callback) {
        this.callback = callback;
    }

    public interface TrackCallback {
        void openTrackedLink(Context context, String url, long position, ArticleInfo articleInfo);
        long getTrackedValue(Context context);
        void openTrackPage(Context context);
    }
}
