package com.selveno.webview.activity;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import androidx.activity.OnBackPressedCallback;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.webview.GridHost;
import com.selveno.webview.MyWebView;

import app.webview.ImageJsBridge;

/**
 * A screen showing web pages in its MyWebView. GridHost handles the page's navigation and tells
 * this screen when a page starts loading (onUrlLoading), its domain and its title. Back goes back
 * in the page's history before it leaves the screen.
 */
public abstract class BaseLinkActivity extends BaseActivity {
    public MyWebView webView;
    public GridHost gridHost;
    public String domain;
    public String pageTitle;

    /**
     * Called once webView is set (in initView).
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        gridHost = new GridHost(this, getIntent().getStringExtra("title"));
        webView.setWebViewClient(gridHost);
        webView.addJavascriptInterface(new ImageJsBridge(webView), "CommonJS");
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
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
