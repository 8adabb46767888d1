/*
 * Gives page JavaScript two calls that pass an image URL to open, or the page's image URL list,
 * straight to the wrapped MyWebView.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import com.selveno.webview.MyWebView;

public class ImageJsBridge {

    public final MyWebView webView;

    public ImageJsBridge(MyWebView myWebView) {
        webView = myWebView;
    }

    /**
     * Page scripts see only methods marked this way, and the WebView calls them on a background
     * thread.
     */
    @JavascriptInterface
    public void openImage(String imgUrl) {
        webView.openImage(imgUrl);
    }

    @JavascriptInterface
    public void setImageList(String[] imgUrls) {
        webView.setImages(imgUrls);
    }

}
