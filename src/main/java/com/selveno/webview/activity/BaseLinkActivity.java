package com.selveno.webview.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;

import androidx.activity.OnBackPressedCallback;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.webview.LinkWebViewClient;
import com.selveno.bdviews.loading.LoadingView;
import com.selveno.webview.MyWebView;

import app.webview.ImageJsBridge;

/**
 * A screen showing web pages in its MyWebView. LinkWebViewClient handles the page's navigation and tells
 * this screen when a page starts loading (onUrlLoading), its domain and its title. Back goes back
 * in the page's history before it leaves the screen.
 */
public abstract class BaseLinkActivity extends BaseActivity {
    public MyWebView webView;
    public LinkWebViewClient webViewClient;
    public String domain;
    public String pageTitle;
    /** The address loadPage loads. */
    public String pageUrl;
    /** What a share of the page says besides its title and address. */
    public String shareDesc;
    public String shareImage;
    /** Shown while the page loads; set by the screen that has one. */
    public LoadingView loadingView;
    public LinkHandler linkHandler;

    /**
     * Back: goes back in the page's history, unless that is turned off (backEnable(false)), then
     * leaves the screen.
     */
    public class LinkHandler extends OnBackPressedCallback {
        public boolean backEnabled = true;

        public LinkHandler() {
            super(true);
        }

        public void backEnable(boolean enabled) {
            this.backEnabled = enabled;
        }

        @Override
        public void handleOnBackPressed() {
            if (backEnabled && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Called once webView is set (in initView).
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webViewClient = new LinkWebViewClient(this, getIntent().getStringExtra("title"));
        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(new ImageJsBridge(webView), "CommonJS");
        webViewClient.setCallbacks(new LinkWebViewClient.Callbacks() {
            @Override
            public void onPageLoaded() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                hideProgress();
            }

            @Override
            public void onLoadResult(int errorCode) {
            }

            @Override
            public void onPhoneCall(String phone) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phone)));
            }

            @Override
            public void onPayingChanged(boolean paying) {
            }
        });
        linkHandler = new LinkHandler();
        getOnBackPressedDispatcher().addCallback(linkHandler);
    }

    /**
     * Settings for article-like pages: laid out for the screen's width.
     */
    public void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Loads pageUrl, with the loading view up until the page has loaded when showLoading.
     */
    public void loadPage(boolean showLoading) {
        if (showLoading && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(pageUrl);
    }

    public void onReload() {
        webView.reload();
    }

    /**
     * Called once the page has loaded.
     */
    public void hideProgress() {
    }

    /**
     * Puts the status bar back as the screen wants it.
     */
    public void resetStatusBar() {
    }

    public void onUrlLoading() {
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPageTitle(String title) {
        this.pageTitle = title;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
