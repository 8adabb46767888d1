package com.selveno.bdarticles;

import android.content.Context;

import com.selveno.bdbase.entity.Article;

import java.util.List;

import app.events.Router;
import article.ListCache;

/**
 * Opens an article from a list, through Router's article screen.
 */
public class ArticleNavigator {

    public static void open(Article article, Context context) {
        Router.openArticleDetail(context, article);
    }

    /**
     * Opens an article of a list that plays one after another (audio): the list is kept in
     * ListCache under the article's clientContentId for the article screen to play on from it.
     */
    public static void openArticleList(Context context, Article article, List articles, int index, String pageName) {
        ListCache.getInstance().putList(article.getClientContentId(), articles);
        Router.openArticleDetail(context, article);
    }
}
