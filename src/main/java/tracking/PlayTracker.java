package tracking;

import android.content.Context;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdbase.qttrack.ArticleInfo;
import com.selveno.bdbase.qttrack.QtTrackManager;

/**
 * Times how long a channel is played, as an analytics timer event. startPlay opens a session and
 * returns its id (null while analytics are off); the other calls take that id.
 */
public class PlayTracker {

    public static String startPlay(Context context, Domain domain, long startTime, String pageName, String pageId) {
        ArticleInfo info = new ArticleInfo();
        info.setId(domain.getId());
        info.setTitle(domain.getShowName());
        info.setType("live");
        info.publishTime = startTime;
        info.PAGE_NAME = pageName;
        info.PAGE_ID = pageId;
        return QtTrackManager.startArticleTimer(context, info);
    }

    public static void resumePlay(String playId) {
        QtTrackManager.timerResume(playId);
    }

    public static void pausePlay(String playId) {
        QtTrackManager.timerPause(playId);
    }

    public static void endPlay(String playId) {
        QtTrackManager.timerEnd(playId);
    }
}
