/*
 * Opens the address passed in the intent in a web view with a title bar. initView binds the views,
 * sets up the web view and hooks image taps, and initData then loads the url. The bar first shows
 * the title extra, and each non-empty page title passed to setPageTitle replaces it. A tapped
 * picture's address goes into a preview view laid over the page, which is then made visible.
 */
package com.selveno.bdelements.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.news.yingtianxia.R;
import com.selveno.bdbase.view.FreeImagePreview;
import com.selveno.webview.activity.BaseLinkActivity;

/**
 * A web page filling the screen under a title bar with back and close. A picture tapped in the
 * page opens full size over it.
 */
public class LinkFullActivity extends BaseLinkActivity {
    public TextView titleView;
    public FreeImagePreview imagePreview;

    public static void start(Context context, String url) {
        start(context, url, null);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, LinkFullActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // A context that is not an Activity has no task to start the screen in, so Android
        // requires FLAG_ACTIVITY_NEW_TASK. An Activity context starts the screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_link_full);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web);
        titleView = findViewById(R.id.title);
        imagePreview = findViewById(R.id.image_preview);
        // Back is sent through the back-press dispatcher, so any registered back callbacks get the
        // press first, while close always finishes the screen.
        findViewById(R.id.back).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        findViewById(R.id.close).setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // webView must be assigned above before initWebView and setImageListener use it.
        initWebView();
        webView.setImageListener((url, images) -> {
            imagePreview.setImage(url);
            imagePreview.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the web view unloaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setPageTitle(String title) {
        super.setPageTitle(title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
