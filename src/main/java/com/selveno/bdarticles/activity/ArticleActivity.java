package com.selveno.bdarticles.activity;

import app.network.ApiClientConfig;
import article.ArticleUrls;

/**
 * The article screen: the article's page from the backend's detail address (the album page for an
 * album, type 6) with the reading bar of ArticleBaseActivity.
 */
public class ArticleActivity extends ArticleBaseActivity {

    @Override
    public String getUrl() {
        String address = article != null && article.getType() == 6
                ? ArticleUrls.getDetailArticleAlbumAddress() : ArticleUrls.getDetailAddress();
        return ApiClientConfig.getInstance().scheme + "://" + ApiClientConfig.getInstance().getUrl()
                + address + "?id=" + articleId + "&divcol=" + divcol;
    }
}
