/*
 * Holds one process-wide ArticleListener for article open and dismiss events. getInstance creates
 * the shared hub on first call, and setCallback stores the listener that getCallback returns, so
 * callers must check the returned value for null before calling it.
 */
package app.events;

import android.content.Context;

import com.selveno.bdbase.entity.Article;

/**
 * 文章事件回调中心
 *
 * 保存一个全局的文章回调，由外部注册
 */
public class ArticleEventHub {

    public ArticleListener callback;

    public static ArticleEventHub instance = null;

    public static ArticleEventHub getInstance() {
        if (instance == null) {
            instance = new ArticleEventHub();
        }
        return instance;
    }

    public ArticleListener getCallback() {
        return callback;
    }

    /**
     * A new registration overwrites the previous listener. Passing null unregisters it, and
     * getCallback then returns null.
     */
    public void setCallback(ArticleListener callback) {
        this.callback = callback;
    }

    /**
     * 文章监听器
     */
    public interface ArticleListener {
        /**
         * @param context 上下文
         * @param article 文章数据对象
         */
        void onArticleOpen(Context context, Article article);

        /**
         * @param context 上下文
         */
        void onArticleDismiss(Context context);
    }
}
