/*
 * Shows one channel's article feed in a pull-to-refresh list and loads it ten records at a time
 * through ArticleFeedPresenter. initView binds the views, and restoreState takes the channel id
 * from saved state or from the JSON pageConfig. initData then builds the adapter, the scroll
 * tracking and the presenter, whose FeedView callbacks fill the list. The loading flag keeps a
 * second request from starting while one is running. A reload asked for during a load is stored in
 * reloadPending and replayed from finish. A one-thread scheduler shares lastScrollTime with the
 * scroll listener to report when scrolling has stopped, and onDestroy shuts it down.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtil;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.ArticleLoadingAdapter;
import com.selveno.bdbase.fragment.AutoRefreshFragment;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.list.OptimizedLinearLayoutManager;
import com.selveno.bdviews.loading.LoadingView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.article.ArticleFeedPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import t1.PlayingAudio;
import event.ReadNumEvent;

import util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArticleFragment extends AutoRefreshFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {

    public CustomSmartRefreshLayout refreshLayout;
    public LoadingRecyclerView recyclerView;
    public LoadingView loadingView;
    /**
     * Next page to request. reload and initData set it to 1, and showRecords advances it only
     * after a full page of ten arrives.
     */
    public int page = 1;
    public ArticleLoadingAdapter adapter;
    public final List articles = new ArrayList<>();
    /**
     * Set by requestData and cleared in FeedView.finish. While it is true, requestData refuses new
     * requests and reload defers itself.
     */
    public boolean loading = false;
    /**
     * Set when reload is called during a load. finish then restarts from page 1 instead of
     * completing the UI for the stale request.
     */
    private boolean reloadPending = false;
    public ArticleFeedPresenter dataLoader;
    public ImageView noDataView;
    public ScheduledExecutorService refreshScheduler;
    /**
     * Volatile because the scroll listener writes it on the main thread and checkScrollIdle reads
     * it on the scheduler thread.
     */
    public volatile long lastScrollTime;
    public int channelId;

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void reload() {
        // Deferred rather than dropped: finish sees reloadPending and calls reload again once this
        // load has ended.
        if (loading) {
            reloadPending = true;
            return;
        }
        page = 1;
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        requestData();
    }

    @Override
    public void updateRefreshTime() {
        super.updateRefreshTime();
        // refreshLayout is only assigned in initView, so it is null before the views exist.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Returns false only when a load is already running. With no activity it starts nothing but
     * still returns true. onLoadMore passes this result on.
     */
    public final boolean requestData() {
        if (activity == null) {
            return true;
        }
        if (loading) {
            return false;
        }
        loading = true;
        // The page size of 10 must match the size check in showRecords, or paging stops early or
        // never stops.
        dataLoader.loadChannel(page, 10, channelId);
        return true;
    }

    /**
     * Reports the list as no longer scrolling once it has been still for two seconds.
     */
    public final void checkScrollIdle() {
        // Runs on the scheduler thread every second. Example: last scroll at 0 ms and ticks at
        // 1000, 2000 and 3000 give gaps of 1000 and 2000, which are not over the limit, then 3000,
        // which reports idle. Every later tick repeats the report until the next scroll.
        if (System.currentTimeMillis() - lastScrollTime > 2000) {
            if (listener != null) {
                listener.track(false, this);
            }
        }
    }

    public static ArticleFragment newInstance(int channelid) {
        // The channel goes under "channelid", the same key that onSaveInstanceState writes and
        // restoreState reads from saved state.
        Bundle args = new Bundle();
        args.putInt("channelid", channelid);
        args.putBoolean(autoRefreshKey, false);
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ArticleFragment newInstance(Bundle data) {
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_article;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Saved state takes priority over pageConfig. Example: a pageConfig of {"ids": 7} gives
        // channelId 7. If parsing fails, channelId keeps its current value.
        if (savedInstanceState != null && savedInstanceState.containsKey("channelid")) {
            channelId = savedInstanceState.getInt("channelid");
        } else if (pageConfig != null) {
            try {
                JSONObject config = new JSONObject(pageConfig);
                channelId = config.getInt("ids");
            } catch (JSONException e) {
                Log.e(className, "config parse error: ", e);
            }
        }
        // The isRegistered check keeps register from being called a second time when restoreState
        // runs again. onDestroy undoes it with unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        page = 1;
        setupRecycler();
    }

    /**
     * Needs the views from initView, so it must run after initView. It also creates the presenter
     * that requestData relies on.
     */
    private void setupRecycler() {
        refreshLayout.setOnRefreshListener(this);
        final OptimizedLinearLayoutManager manager = new OptimizedLinearLayoutManager(this.activity);
        adapter = new ArticleLoadingAdapter(articles, activity);
        adapter.setPageName(pageTitle);
        recyclerView.setup(manager, adapter);
        recyclerView.addItemDecoration(new DividerLine(activity,
                getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12)));
        // Seeding with the current time keeps the first ticks from reporting idle at once. A value
        // of 0 would make the first tick report idle.
        lastScrollTime = System.currentTimeMillis();
        refreshScheduler = Executors.newScheduledThreadPool(1);
        // The first check runs one second after setup, then one second after each check finishes.
        refreshScheduler.scheduleWithFixedDelay(() -> checkScrollIdle(), 1, 1, TimeUnit.SECONDS);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll callback resets the idle clock and reports the list as active.
                lastScrollTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.track(true, ArticleFragment.this);
                }
            }
        });
        recyclerView.setLoadListener(this);
        dataLoader = new ArticleFeedPresenter(activity, new ArticleFeedPresenter.FeedView() {
            @Override
            public void showRecords(List articles, boolean refresh, int channelId, long requestTime) {
                if (articles == null) return;
                if (refresh) {
                    // refresh replaces the adapter's data, and otherwise the batch is appended.
                    adapter.setData(articles);
                } else {
                    adapter.addData(articles);
                }
                // Exactly ten means more may follow. Example: a batch of 10 on page 1 sets page to
                // 2 and enables load-more, while a batch of 7 leaves page alone and marks no more.
                if (articles.size() == 10) {
                    page++;
                    recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                } else {
                    recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                }
            }

            @Override
            public void error(int errortype, String errorInfo) {
                ToastUtil.showToast(errorInfo);
            }

            @Override
            public void finish() {
                // loading is cleared before reload so that reload does not defer itself again. The
                // UI finish is skipped because the restarted request's own finish handles it.
                if (reloadPending) {
                    reloadPending = false;
                    loading = false;
                    reload();
                    return;
                }
                // The no-data image shows whenever the adapter is empty after a load, including
                // after an error.
                noDataView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                refreshLayout.finishRefresh();
                loading = false;
                loadingView.hide();
            }
        });
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.artlist);
        loadingView = view.findViewById(R.id.loading);
        noDataView = view.findViewById(R.id.no_data);
    }

    @Override
    public boolean onLoadMore() {
        // Returns requestData's result, which is false when a load is already in flight.
        return requestData();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in restoreState.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (refreshScheduler != null) {
            // Stops further idle checks so the scheduler thread does not outlive the fragment.
            refreshScheduler.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("channelid", channelId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doPlayingEvent(PlayingAudio info) {
        if (adapter != null) {
            adapter.updatePlaying(info);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doReadSuccessEvent(ReadNumEvent event) {
        if (adapter != null) {
            adapter.updateReadCount(event);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        startRefresh();
    }


    @Override
    public void onUnfolded() {
        if (adapter != null && activity != null) {
            // The unfolded state uses the full screen width and onFolded uses the folded width, so
            // the adapter always gets the width of the current posture.
            adapter.setScreenWidth(DensityUtil.getScreenSize(activity).x);

        }
    }

    @Override
    public void onFolded() {
        if (adapter != null && activity != null) {
            adapter.setScreenWidth(DensityUtil.getFoldedScreenSize(activity).x);
        }
    }
}
