package stats;

import android.content.Context;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.qttrack.ArticleInfo;
import com.selveno.bdbase.qttrack.QtTrackManager;

import tracker.ContentTracker;

/**
 * Reports to the analytics SDK that a content started playing in a list.
 */
public class ArticleStats {

    public static void reportPlay(Context context, Article article, String pageTitle) {
        ArticleInfo info = ContentTracker.buildTrackInfo(article);
        info.setPageName(pageTitle);
        QtTrackManager.reportArticleClick(context, info, "播放");
    }
}
