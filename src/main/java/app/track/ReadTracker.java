package app.track;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the reading of articles: start when an article is shown or played, stop when it is left.
 * Each span read is logged with the article id; reading() gives the seconds read so far.
 */
public class ReadTracker {

    private static final String TAG = "ReadTracker";

    private static final Map<String, Long> started = new HashMap<>();

    private static final Map<String, Long> readSeconds = new HashMap<>();

    public static synchronized void start(Context context, String articleId) {
        started.put(articleId, SystemClock.elapsedRealtime());
    }

    public static synchronized void stop(Context context, String articleId) {
        Long since = started.remove(articleId);
        if (since == null) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - since) / 1000;
        Long total = readSeconds.get(articleId);
        readSeconds.put(articleId, (total == null ? 0 : total) + seconds);
        Log.d(TAG, "read " + articleId + " for " + seconds + "s");
    }

    public static synchronized long reading(String articleId) {
        Long total = readSeconds.get(articleId);
        return total == null ? 0 : total;
    }
}
