/*
 * Loads one channel's elements into a vertical container and reloads them on pull-to-refresh. The
 * config and channel id come from the fragment arguments in restoreState, or from the saved
 * instance state in onCreate. initView must bind the views before initData runs, because initData
 * calls setupListeners, which uses refreshLayout and scrollView and ends by building the loader
 * and starting the first load. The requesting flag is shared by loadData, the loader callbacks and
 * renderElements. A background scheduler reads lastScrollTime, which the scroll listener writes,
 * and onDestroy shuts that scheduler down and unregisters from EventBus.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.selveno.bdarticles.R;
import com.selveno.bdbase.entity.Element;
import com.selveno.bdbase.fragment.ElementBaseFragment;
import com.selveno.bdviews.loading.LoadingView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import f3.ElementLoader;

import element.ElementViewFactory;

import app.toast.ToastUtil;

/**
 * Loads the elements of channel `channelId` through ElementLoader and stacks their views in one
 * vertical container inside a NestedScrollView. It reports scroll and idle states to
 * listener.
 */
public class DTIYNoChanneFragment  extends ElementBaseFragment implements OnRefreshListener {
    /**
     * These keys are used both for the fragment arguments and for the saved instance state, so
     * both restore paths read the same two values.
     */
    private static final String BUNDLE_CONFIG = "config";
    private static final String BUNDLE_ID = "id";

    public String config;
    public int channelId;
    public List<Element> elements;
    public ElementLoader loader;
    public boolean requesting;
    public LinearLayout container;
    public CustomSmartRefreshLayout refreshLayout;
    public LoadingView loadingView;
    public NestedScrollView scrollView;
    /**
     * Volatile because the scroll listener writes it on the UI thread and the scheduler thread
     * reads it.
     */
    public volatile long lastScrollTime;
    /**
     * Created in setupListeners with one thread, replaced if setup runs again, and shut down in
     * onDestroy.
     */
    public ScheduledExecutorService scheduler;

    @Override
    public void initView(View rootView) {
        container = rootView.findViewById(R.id.container);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        loadingView = rootView.findViewById(R.id.loading);
        scrollView = rootView.findViewById(R.id.scroll_view);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_diy_no_channel;
    }

    @Override
    public void restoreState(Bundle args) {
        super.restoreState(args);
        // With no arguments the fields keep their defaults, so config stays null and channelId
        // stays 0.
        if (args != null) {
            config = args.getString(BUNDLE_CONFIG);
            channelId = args.getInt(BUNDLE_ID);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // EventBus throws if the same subscriber registers twice, so a repeated initData must not
        // register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null and nothing is read here.
        if (savedInstanceState != null) {
            config = savedInstanceState.getString(BUNDLE_CONFIG);
            channelId = savedInstanceState.getInt(BUNDLE_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_CONFIG, config);
        outState.putInt(BUNDLE_ID, channelId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (scheduler != null) {
            // shutdownNow cancels the periodic idle check so it stops calling listener after the
            // fragment is destroyed.
            scheduler.shutdownNow();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // A pull goes through loadData, so it is subject to the same requesting guard as the first
        // load.
        loadData();
    }

    public final void setupListeners() {
        refreshLayout.setOnRefreshListener(this);

        lastScrollTime = System.currentTimeMillis();
        // Reports the idle state once no scrolling happened for more than a second
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // This runs on the scheduler thread and repeats every second while idle. For
                // example, if the last scroll was at t=0, the tick at 1.5 s sees 1500 > 1000 and
                // reports idle, and every later tick reports idle again until a scroll happens.
                if (System.currentTimeMillis() - lastScrollTime > 1000 && listener != null) {
                    listener.track(false,DTIYNoChanneFragment.this);
                }
            }
        }, 1, 1, TimeUnit.SECONDS);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (elementHelper != null) {
                    elementHelper.getListener().onScrolled();
                }
                // Every scroll event resets the idle timer and immediately reports the active
                // state.
                lastScrollTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.track(true, DTIYNoChanneFragment.this);
                }
            }
        });
        // Runs last so that the refresh and scroll listeners are in place before the first load
        // starts.
        initLoader();
    }

    public final void initLoader() {
        // Both failure callbacks clear requesting. A successful load clears it at the end of
        // renderElements through onLoaded. The finish callback only hides the loading view and
        // ends any load-more.
        loader = new ElementLoader(0, getActivity(), this, new ElementLoader.ElementLoaderCallback() {
            @Override
            public void onNetError() {
                requesting = false;
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onLoaded(List elements) {
                DTIYNoChanneFragment.this.elements = elements;
                renderElements();
            }

            @Override
            public void finish() {
                // The visibility check means hide runs only while the loading view is still
                // showing, such as after the first load.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.hide();
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void error(int code, String error) {
                requesting = false;
                ToastUtil.showToast(error);
            }
        });
        loadData();
    }

    public final void loadData() {
        // This flag is the only guard against overlapping loads. It is set back to false at the
        // end of renderElements or when a load fails.
        if (requesting) {
            // A call during an active load is dropped, not queued: it only shows a please-wait
            // toast.
            ToastUtil.showToast("正在请求中，请稍后..");
            return;
        }

        requesting = true;
        // The result arrives asynchronously through the loader callback set in initLoader.
        loader.load(channelId);
    }

    public final void renderElements() {
        // Old views are cleared first so that a refresh replaces the content instead of appending
        // to it.
        container.removeAllViews();
        for (Element ele : elements) {
            if (ele == null) {
                continue;
            }

            // The header and footer are built before the main view is checked. When the main view
            // is null all three are dropped, so an element adds either nothing or header, view and
            // footer in that order.
            View borderView = ElementViewFactory.createHeaderView(ele, activity);
            View view = elementHelper.createElementView(ele, activity, container);
            View marginView = ElementViewFactory.createFooterView(ele, activity);

            if (view == null) {
                continue;
            }


            if (borderView != null) {
                container.addView(borderView);
            }
            container.addView(view);
            if (marginView != null) {
                container.addView(marginView);
            }
        }
        // Gives focus to the container itself rather than to a child view that was just added.
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        container.requestFocus();
        // The flag is cleared only after the new views are in place, and then the refresh is
        // marked successful.
        requesting = false;
        refreshLayout.finishRefresh(true);
    }
}
