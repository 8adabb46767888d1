package logging;

import android.content.Context;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.qttrack.ArticleInfo;
import com.selveno.bdbase.qttrack.QtTrackManager;

import tracker.ContentTracker;

/**
 * Reports to the analytics SDK the content page the user is on, from start to end.
 */
public class ArticleLogger {

    public static void start(Context context, Article article, String pageName) {
        ArticleInfo info = ContentTracker.buildTrackInfo(article);
        info.setPageName(pageName);
        QtTrackManager.trackArticlePageView(context, info);
    }

    public static void end() {
        QtTrackManager.endArticlePage();
    }
}
