/*
 * Hosts a web page in the inherited webView, created from a url argument through newInstance, and
 * reports scroll activity to scrollStateListener. restoreState reads config, pageId and url from
 * saved state. initData starts page tracking, loads the link and starts a one-thread scheduler
 * that reports scrolling stopped after more than 2000 ms without a scroll event, while each
 * webView scroll reports scrolling started. PageTracker start and end calls require pageId > 0 and
 * follow resume, pause and setInMain, and onDestroy shuts the scheduler down.
 */
package com.selveno.newcircle.fragment.two;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.selveno.bdviews.text.FontTextView;
import com.selveno.newcircle.R;
import com.selveno.webview.fragment.BaseLinkFragment;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import page.PageTracker;

// 商城页面加载
public class MallFragmentNew extends BaseLinkFragment {
    public String config;
    public int pageId;

    public FontTextView notAllowView;
    //用户最后一次滑动的时间
    public volatile long lastScrollTime;
    public ScheduledExecutorService scheduler;

    public static MallFragmentNew newInstance(String url) {
        MallFragmentNew fragment = new MallFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showNotAllowed(){
        // Shows the not-allowed message and hides the loading indicator.
        notAllowView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mall_new;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (savedInstanceState != null) {
            // Missing keys fall back to "{}", 0 and "". A pageId of 0 turns off every PageTracker
            // call.
            config = savedInstanceState.getString("config", "{}");
            pageId = savedInstanceState.getInt("id", 0);
            url = savedInstanceState.getString("url", "");
        }
    }

    @Override
    public void initData() {
        if (pageId > 0) {
            PageTracker.onPageStart(activity, pageId);
        }
        notAllowView.setVisibility(View.GONE);
        initWebView();
        this.loadLink(false);
        // Starting the idle clock here means a stop is reported about three seconds after init
        // even if the user never scrolls.
        lastScrollTime = System.currentTimeMillis();
        // 每秒检查一次，停止滑动超过2秒时通知监听者
        this.scheduler = Executors.newScheduledThreadPool(1);
        // Runs on the scheduler's thread, not the main thread. It calls the listener with false on
        // every tick while idle, not just once.
        this.scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if(System.currentTimeMillis()-lastScrollTime>2000){
                    if(scrollStateListener!=null){
                        scrollStateListener.onScrollStateChanged(false,MallFragmentNew.this);
                    }
                }
            }
        },1L,1L,TimeUnit.SECONDS);
        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each scroll event resets the idle clock and reports true, so the next stop
                // report comes more than 2000 ms after the last scroll.
                lastScrollTime = System.currentTimeMillis();//更新最后一次操作的时间
                if(scrollStateListener!=null){
                    scrollStateListener.onScrollStateChanged(true,MallFragmentNew.this);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        webView = view.findViewById(R.id.web);
        loadingView = view.findViewById(R.id.loading);
        notAllowView = view.findViewById(R.id.not_allow_view);
    }

    @Override
    public void onDestroy() {
        if (this.scheduler != null) {
            // Shutdown cancels the periodic check, so the listener is not called after
            // destruction.
            this.scheduler.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageId > 0) {
            PageTracker.onPageEnd(activity, pageId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking restarts on resume only while the fragment is in main; setInMain covers the
        // case where it enters main while already resumed.
        if (pageId > 0 && isInMain()) {
            PageTracker.onPageStart(activity, pageId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("config", config);
        outState.putInt("id", pageId);
    }

    @Override
    public void setInMain(boolean inMain) {
        super.setInMain(inMain);
        // Tracking changes only while resumed: entering main starts the page and leaving it ends
        // the page, matching the onResume and onPause pairing.
        if (inMain && isResumed()) {
            if (pageId > 0) {
                PageTracker.onPageStart(activity, pageId);
            }
        } else if (!inMain && isResumed()) {
            if (pageId > 0) {
                PageTracker.onPageEnd(activity, pageId);
            }
        }
    }


}
