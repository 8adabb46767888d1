/*
 * Decides where each navigation in a WebView goes and reports page state to its host. Web URLs
 * stay in the WebView, apart from one ticket page that is rewritten and the two payment cashiers
 * that are tracked through the paying flag; tel: links go to Callbacks.onPhoneCall, and other
 * non-file schemes are handed to an outside app. The errorCode field holds the current page's
 * error: handleUrl and onPageStarted reset it, main-frame errors set it, and
 * Callbacks.onLoadResult reports it. When a page finishes with progress 100 and no error, its
 * title and host go to the BaseLinkActivity and a script collects its image URLs.
 */
package com.selveno.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.toast.ToastUtil;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.webview.activity.BaseLinkActivity;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class LinkWebViewClient extends WebViewClient {

    public final Context context;
    /**
     * Stays null until setCallbacks is called, and most notifications are skipped while it is
     * null.
     */
    public Callbacks callbacks;

    /**
     * Zero means no error; any other value is a WebResourceError code from onReceivedError, or a
     * value from setError.
     */
    public int errorCode;
    /**
     * Set when a cashier URL is seen, and cleared by the next http navigation that does not
     * contain aliPay/return_url.
     */
    public boolean paying;
    /**
     * One-shot title override: setViewTitle uses it once and then clears it, and handleUrl clears
     * it on every navigation.
     */
    public String title;
    public String phone;

    public LinkWebViewClient(Activity context, String title) {
        this.context = context;
        this.title = title;
    }

    /**
     * The fallback runs when URL rejects the string, for example "a.b/c" with no scheme: the first
     * slash is at index 3, which gives "a.b".
     */
    public final String extractHost(String url) {
        String domain = null;
        try {
            URL link = new URL(url);
            domain = link.getHost();
        } catch (Exception e) {
            int slash = url.indexOf("/");
            domain = slash >= 0 ? url.substring(0, slash) : url;
            domain = domain.replace("https://", "");
            domain = domain.replace("http://", "");
        }
        return domain;
    }

    /**
     * With no '?', indexOf gives -1 + 1 = 0 and the whole URL is scanned. The first pair whose
     * text contains name anywhere wins, so "x?a=1&redirect_url=h" with redirect_url gives "h".
     * Returns "" when no pair matches.
     */
    public final String getQueryParam(String url, String name) {
        int queryIndex = url.indexOf("?") + 1;
        String prefix = url.substring(queryIndex);
        String[] array = prefix.split("&");
        for (String item : array) {
            if (item.contains(name)) {
                return item.replace(name + "=", "");
            }
        }
        return "";
    }

    /**
     * Used by setViewTitle so that a title which is only the page address, or which contains the
     * host, is not shown.
     */
    public final boolean isWebLink(String title, String domain) {
        return title.startsWith("http://") || title.startsWith("https://")
                || (!TextUtils.isEmpty(domain) && title.contains(domain));
    }

    public void notifyPageLoading() {
        if (context instanceof BaseLinkActivity) {
            BaseLinkActivity activity = (BaseLinkActivity) context;
            activity.onUrlLoading();
        }
    }

    /**
     * Returns true when this method dealt with the URL itself, so the WebView must not load it,
     * and false to let the WebView load it.
     */
    public final boolean handleUrl(WebView view, String url) {
        errorCode = 0;
        title = null;
        notifyPageLoading();
        if (url.startsWith("http") || url.startsWith("https")) {
            // Exact match, trailing slash included. The request is swapped for the info page, with
            // the ticket page, the access token and chuan=1 encoded into src, and true is returned
            // because loadUrl has already started.
            if (url.equals("https://life.example/pages/ticketsale-h5/index.html/")) {
                String base = "https://life.example/pages/local-life-app/#/sub_information/info/index?";
                String src = "src=https%253A%252F%252Flife.example%252Fpages%252Fticketsale-h5%252Findex.html%253Ftoken%253D" +
                        ConnectorData.getAccessToken(context) + "%2526chuan%253D1";
                view.loadUrl(base + src);
                return true;
            }
            // The Alipay cashier only raises the paying flag; returning false lets the WebView
            // load the page itself.
            if (url.contains("mclient.alipay.com/cashier/mobilepay")) {
                paying = true;
                if (callbacks != null) {
                    callbacks.onPayingChanged(true);
                }
            }else if (url.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                String referer = getQueryParam(url, "redirect_url");
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", referer);
                view.loadUrl(url, extraHeaders);
                paying = true;
                if (callbacks != null) {
                    callbacks.onPayingChanged(true);
                }
                return true;
            } else if (paying && !url.contains("aliPay/return_url")) {
                paying = false;
                if (callbacks != null) {
                    callbacks.onPayingChanged(false);
                }
            }
            return false;
        } else if (url.startsWith("tel:")) {
            phone = url;
            callbacks.onPhoneCall(url);
            return true;
        } else if (url.startsWith("file:")) {
            return false;
        } else {
            // Other schemes open as a browsable VIEW intent. Clearing the component and selector
            // leaves the choice of app to intent matching. If starting it throws, a toast says the
            // third-party app is not installed and false is returned.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                ToastUtil.showToast("您所打开的第三方App未安装！");
            }
            return false;
        }
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Reported on every finish, including those with progress below 100. The title, host,
        // script and onPageLoaded steps run only once progress reaches 100.
        if (callbacks != null) {
            callbacks.onLoadResult(errorCode);
        }
        if (view.getProgress() == 100) {
            if (errorCode == 0) {
                setViewTitle(view);
                setViewDomain(url);

                // After a one-second delay, this gathers the src of every img element and passes
                // the array to window.CommonJS.setImageList. That call works only if the WebView
                // has an object registered under the name CommonJS.
                String javascript = "" +
                        "javascript:(" +
                        "function(){" +
                        "    setTimeout(" +
                        "        function(){" +
                        "            var aa = document.getElementsByTagName('img');" +
                        "            var rr=new Array();" +
                        "            for(var j=0;j<aa.length;j++){" +
                        "               rr[j]=aa[j].src;" +
                        "            }" +
                        "            window.CommonJS.setImageList(rr);" +
                        "        }," +
                        "     1000" +
                        "    )" +
                        "})()";

                view.loadUrl(javascript);
            }
            if (callbacks != null) {
                callbacks.onPageLoaded();
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        errorCode = 0;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only an error on the request whose URL equals the WebView's current URL counts, so
        // errors from images or scripts leave errorCode as it is.
        if (request.getUrl().toString().equals(view.getUrl())) {
            errorCode = error.getErrorCode();
            if (errorCode != 0) {
                if (callbacks != null) {
                    callbacks.onLoadResult(errorCode);
                }
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (error.getUrl() != null) {
            String message = "";
            if (error.getUrl().equals(view.getUrl())) {
                message = "该网站的证书不被信任，不可访问";
            } else {
                message = "页面包含证书不安全地址" + error.getUrl() + "，不可访问";
            }
            MyAlertDialog.AlertBuilder builder = new MyAlertDialog.AlertBuilder(context);
            builder.setTitle("警告");
            builder.setMessage(message).setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.cancel();
                }
            }).create().show();
        }
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setError(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewDomain(String url) {
        if (context instanceof BaseLinkActivity) {
            BaseLinkActivity activity = (BaseLinkActivity) context;
            activity.setDomain(extractHost(url));
        }
    }

    /**
     * Without an override, the WebView's title is used but blanked when it is empty or looks like
     * a link. For example, "m.site.com/p" on host m.site.com gives "". With an override, that
     * value is shown and then the field is cleared.
     */
    public void setViewTitle(WebView view) {
        if (TextUtils.isEmpty(this.title)) {
            String title = view.getTitle();
            String domain = extractHost(view.getUrl());
            if (TextUtils.isEmpty(title) || isWebLink(title, domain)) {
                title = "";
            }
            if (context instanceof BaseLinkActivity) {
                BaseLinkActivity activity = (BaseLinkActivity) context;
                activity.setPageTitle(title);
            }
        } else {
            if (context instanceof BaseLinkActivity) {
                BaseLinkActivity activity = (BaseLinkActivity) context;
                activity.setPageTitle(title);
            }
            title = null;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Both overloads go through handleUrl; when it returns false, the default behavior decides
     * whether the WebView loads the URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
        String url = request.getUrl().toString();
        return handleUrl(view, url) || super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String urlString) {
        return handleUrl(view, urlString) || super.shouldOverrideUrlLoading(view, urlString);
    }

    public interface Callbacks {
        void onPageLoaded();

        void onLoadResult(int errorCode);

        void onPhoneCall(String phone);

        void onPayingChanged(boolean paying);
    }
}
