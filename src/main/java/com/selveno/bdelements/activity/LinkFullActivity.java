package com.selveno.bdelements.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdelements.R;

/**
 * A web page over the whole screen, with no title bar; back goes back in the page first.
 */
public class LinkFullActivity extends BaseActivity {
    public static final String URL = "url";

    public WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LinkFullActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_link_full);
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
