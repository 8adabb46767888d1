/*
 * Shows a channel page whose configuration JSON names a web address under "link". onConfigChanged
 * parses pageConfig into link. initView turns on JavaScript and sets a plain WebViewClient on the
 * web view. initData loads link once the views exist.
 */
package com.selveno.bdelements.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdelements.R;
import com.selveno.webview.MyWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel page that is a web page: the "link" of its configuration.
 */
public class LinkFragment extends PageFragment {
    public MyWebView webView;
    public String link;

    @Override
    public int getLayout() {
        return R.layout.fragment_link;
    }

    @Override
    public void onConfigChanged() {
        if (pageConfig == null) {
            return;
        }
        try {
            // optString with a null fallback leaves link null when the key is missing. A parse
            // failure is only logged and keeps whatever link was set before.
            link = new JSONObject(pageConfig).optString("link", null);
        } catch (JSONException e) {
            Log.e(className, "config parse error: ", e);
        }
    }

    @Override
    public void initView(@NonNull View view) {
        webView = view.findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links followed in the page open inside this web view
        // rather than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        super.initData();
        // Without a parsed link the web view stays blank.
        if (!TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        }
    }

    @Override
    public void loadData() {
    }
}
