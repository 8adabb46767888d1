package com.selveno.webview.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.webview.LinkWebViewClient;
import com.selveno.webview.MyWebView;

import app.webview.ImageJsBridge;

/**
 * A page showing the web page at url in its MyWebView, as BaseLinkActivity does for a screen.
 * loadingView shows until the page has loaded; a page that cannot be loaded shows
 * showNotAllowed. scrollStateListener hears whether the page is being scrolled.
 */
public abstract class BaseLinkFragment extends BaseFragment implements LinkWebViewClient.Callbacks {

    public interface ScrollStateListener {
        void onScrollStateChanged(boolean scrolling, BaseLinkFragment fragment);
    }

    public MyWebView webView;
    public View loadingView;
    public String url;
    public LinkWebViewClient webViewClient;
    public ScrollStateListener scrollStateListener;

    /**
     * Called once webView is set (in initView).
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webViewClient = new LinkWebViewClient(activity, null);
        webViewClient.setCallbacks(this);
        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(new ImageJsBridge(webView), "CommonJS");
    }

    /**
     * Loads url, or reloads the page shown when reload is true. Without a url the page is not
     * allowed.
     */
    public void loadLink(boolean reload) {
        if (TextUtils.isEmpty(url)) {
            showNotAllowed();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        if (reload && webView.getUrl() != null) {
            webView.reload();
        } else {
            webView.loadUrl(url);
        }
    }

    public void showNotAllowed() {
    }

    @Override
    public void onPageLoaded() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadResult(int errorCode) {
        if (errorCode != 0) {
            showNotAllowed();
        }
    }

    @Override
    public void onPhoneCall(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phone)));
    }

    @Override
    public void onPayingChanged(boolean paying) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
