package tracker;

import android.content.Context;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.qttrack.ArticleInfo;
import com.selveno.bdbase.qttrack.QtTrackManager;

/**
 * Reports to the analytics SDK how long a content is played (a timer per play, paused and resumed
 * with the player) and when it is shared.
 */
public class ContentTracker {

    /** The article as the analytics events describe it. */
    public static ArticleInfo buildTrackInfo(Article article) {
        ArticleInfo info = new ArticleInfo();
        info.setId(article.getClientContentId());
        info.setTitle(article.getTitle());
        info.setAuthor(article.getSource() != null ? article.getSource() : article.getAuthor());
        info.setIsOrigin(String.valueOf(article.getIsoriginal()));
        info.setPublishTime(article.getPublishedTime());
        return info;
    }

    /** Starts a play timer; its handle (null while tracking is off) goes to the other calls. */
    public static String startPlay(Context context, Article article, String pageName, String pageId) {
        if (article == null) {
            return null;
        }
        ArticleInfo info = buildTrackInfo(article);
        info.setPAGE_NAME(pageName);
        info.setPAGE_ID(pageId);
        return QtTrackManager.startArticleTimer(context, info);
    }

    public static void pausePlay(String record) {
        QtTrackManager.timerPause(record);
    }

    public static void resumePlay(String record) {
        QtTrackManager.timerResume(record);
    }

    public static void endPlay(String record) {
        QtTrackManager.timerEnd(record);
    }

    public static void trackShare(Context context, Article article, String pageName) {
        ArticleInfo info = buildTrackInfo(article);
        info.setPageName(pageName);
        QtTrackManager.reportArticleClick(context, info, "分享");
    }
}
