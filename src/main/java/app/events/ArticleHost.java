package app.events;

import android.content.Context;
import com.selveno.bdbase.entity.Article;

/**
 * Holder for the article module callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class ArticleHost {
    public static ArticleHost instance;
    public ArticleCallback callback;

    public static ArticleHost getInstance() {
        if (instance == null) {
            instance = new ArticleHost();
        }
        return instance;
    }

    public ArticleCallback getCallback() {
        return callback;
    }

    public void setCallback(ArticleCallback callback) {
        this.callback = callback;
    }

    public interface ArticleCallback {
        void openArticleDetail(Context context, Article article);
        void openNewCircle(Context context);
    }
}
