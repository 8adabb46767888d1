package com.selveno.bdarticles.activity;

import app.network.ApiClientConfig;
import article.ArticleUrls;
import article.DigitalArticleJsBridge;

/**
 * A digital-paper article: its page is the digital address, whose script talks to
 * DigitalArticleJsBridge under the same name the article bridge has.
 */
public class DigitalArticleActivity extends ArticleBaseActivity {

    @Override
    public void initWebView() {
        super.initWebView();
        webView.addJavascriptInterface(new DigitalArticleJsBridge(this), "ArticleJS");
    }

    @Override
    public String getUrl() {
        return ApiClientConfig.getInstance().scheme + "://" + ApiClientConfig.getInstance().getUrl()
                + ArticleUrls.getDigitalAddress() + "?id=" + articleId + "&divcol=" + divcol;
    }

    /**
     * Called from the page's script thread; the switch runs on the main thread.
     */
    public void refreshArticle(String id, String divcol) {
        runOnUiThread(() -> switchArticle(id, divcol));
    }
}
