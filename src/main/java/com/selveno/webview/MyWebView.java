package com.selveno.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view. A page's pictures reach it through the "CommonJS" bridge (ImageJsBridge):
 * setImages keeps the list, openImage hands the tapped one with the list to the image listener on
 * the main thread.
 */
public class MyWebView extends WebView {
    public String[] images = new String[0];
    public ImageListener imageListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setImages(String[] images) {
        this.images = images == null ? new String[0] : images;
    }

    public void openImage(String url) {
        post(() -> {
            if (imageListener != null) {
                imageListener.onOpenImage(url, images);
            }
        });
    }

    public interface ImageListener {
        void onOpenImage(String url, String[] images);
    }
}
