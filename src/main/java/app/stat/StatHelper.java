/*
 * Turns an Article and the page name into an ArticleInfo through toInfo, then hands it to
 * QtTrackManager for page views, share and praise clicks, collect results and media timers.
 * onPageStart skips a null article, but the other article methods pass it straight to toInfo,
 * which reads its fields, so they need a non-null article. The timer methods work on the handle
 * that createRecord returns: it goes to startRecord to resume timing, to endRecord to pause it and
 * to removeRecord to end it.
 */
package app.stat;

import android.content.Context;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.qttrack.ArticleInfo;
import com.selveno.bdbase.qttrack.QtTrackManager;

/**
 * The article page's analytics: page views, clicks and the play-time records of media in the
 * page, sent through QtTrackManager.
 */
public class StatHelper {

    public static void onPageStart(Context context, Article article, String pageName) {
        if (article != null) {
            QtTrackManager.trackArticlePageView(context, toInfo(article, pageName));
        }
    }

    public static void onPageEnd() {
        QtTrackManager.endArticlePage();
    }

    public static void onShare(Context context, Article article, String pageName) {
        QtTrackManager.reportArticleClick(context, toInfo(article, pageName), "分享");
    }

    public static void onPraise(Context context, Article article, String pageName) {
        QtTrackManager.reportArticleClick(context, toInfo(article, pageName), "点赞");
    }

    public static void onCollect(Context context, Article article, String pageName, boolean collect) {
        // A collect value of true reports the result 成功 and false reports 取消, both under the
        // action 收藏.
        QtTrackManager.reportArticleResult(context, toInfo(article, pageName), "收藏", collect ? "成功" : "取消");
    }

    /**
     * Starts a play-time record for media in the article and returns its handle (null while
     * tracking is off).
     */
    public static String createRecord(Context context, Article article, String pageName, String pageId) {
        ArticleInfo info = toInfo(article, pageName);
        // toInfo has already set the page name through setPageName; the timer record also gets it
        // as PAGE_NAME, together with the page id.
        info.setPAGE_NAME(pageName);
        info.setPAGE_ID(pageId);
        return QtTrackManager.startArticleTimer(context, info);
    }

    public static void startRecord(String recordId) {
        QtTrackManager.timerResume(recordId);
    }

    public static void endRecord(String recordId) {
        QtTrackManager.timerPause(recordId);
    }

    public static void removeRecord(String recordId) {
        QtTrackManager.timerEnd(recordId);
    }

    private static ArticleInfo toInfo(Article article, String pageName) {
        ArticleInfo info = new ArticleInfo();
        info.setId(article.getClientContentId());
        info.setTitle(article.getTitle());
        info.setType(String.valueOf(article.getType()));
        info.setAuthor(article.getAuthor());
        // Only an isoriginal value of exactly 1 counts as original (是); 0 or any other value gives
        // 否.
        info.setIsOrigin(article.getIsoriginal() == 1 ? "是" : "否");
        info.setPublishTime(article.getPublishedTime());
        info.setPageName(pageName);
        return info;
    }
}
