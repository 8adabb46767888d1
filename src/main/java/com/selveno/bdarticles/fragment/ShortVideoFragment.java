/*
 * Shows one channel's short videos, whose id is held in extraId, in a two-column staggered list
 * loaded through ArticleFeedPresenter.loadChannel three items per request. restoreState picks
 * extraId and registers on EventBus, so approve, collect and comment events update the adapter on
 * the main thread. initData builds the list and the presenter. Both onPageReady and the list's
 * load-more go through requestPage, and the presenter's finish callback clears loading so the next
 * request can start. A one-thread scheduler reports scroll idleness to listener.track once a
 * second, and scroll events report activity.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.toast.ToastUtil;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.ShortVideoLoadingAdapter;
import com.selveno.bdbase.fragment.AutoRefreshFragment;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.loading.LoadingView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.article.ArticleFeedPresenter;

import event.ApproveEvent;
import event.CollectEvent;
import event.CommentEvent;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 短视频
 */
public class ShortVideoFragment extends AutoRefreshFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {

    public LoadingRecyclerView videoList;
    public CustomSmartRefreshLayout refreshLayout;
    public ShortVideoLoadingAdapter adapter;
    public LoadingView loadingView;

    // 视频列表
    public ArticleFeedPresenter dataLoader;

    public int page = 1;
    /**
     * Sent as the request size; showRecords also uses it to recognise a full page.
     */
    public int pageSize = 3;
    /**
     * Set by requestPage and cleared only in the presenter's finish callback.
     */
    public boolean loading = false;

    /**
     * Volatile because the main thread writes it while the scheduler thread reads it.
     */
    public volatile long lastScrollTime;

    /**
     * Created in initViews and stopped in onDestroy.
     */
    public ScheduledExecutorService scheduler;

    /**
     * Runs on the scheduler thread and reports idle on every tick once more than 2000 ms have
     * passed since the last scroll.
     */
    private void checkScrollIdle() {
        if ((System.currentTimeMillis() - lastScrollTime) > 2000) {
            if(listener != null) {
                listener.track(false, ShortVideoFragment.this);
            }
        }
    }

    public static ShortVideoFragment newInstance(Bundle args) {
        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_short_video;
    }

    @Override
    public void loadData() {

    }

    /**
     * A saved "channelid" takes priority over "ids" in pageConfig; a parse error is logged and
     * extraId keeps its value. The registration check keeps a repeated restore from registering
     * twice.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("channelid")) {
            extraId = savedInstanceState.getInt("channelid");
        } else if (pageConfig != null) {
            try {
                extraId = new JSONObject(pageConfig).getInt("ids");
            } catch (JSONException e) {
                Log.e(className, "config parse error: ", e);
            }
        }
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        page = 1;
        initViews();
    }

    @Override
    public void initView(View view) {
        videoList = view.findViewById(R.id.videolist);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        loadingView = view.findViewById(R.id.loading);
    }

    /**
     * Resets the list's load-more state, then loads page 1 again so the results replace the
     * current items.
     */
    @Override
    public void onPageReady() {
        videoList.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        requestPage(true);
    }

    @Override
    public void onLoadFinished() {
        refreshLayout.finishRefresh();
    }

    /**
     * The item size follows the screen height when folded and the screen width when unfolded; the
     * null check covers fold changes that arrive before initData has built the adapter.
     */
    @Override
    public void onFolded() {
        // 介质变折叠
        if (adapter != null)
            adapter.updateItemSize(DensityUtil.getScreenHeight(activity));
    }

    @Override
    public void onUnfolded() {
        // 介质展开
        if (adapter != null)
            adapter.updateItemSize(DensityUtil.getScreenWidth(activity));
    }

    /**
     * autoRefresh shows the refresh header and fires onRefresh, which leads to loadPageData.
     */
    @Override
    public void updateRefreshTime() {
        super.updateRefreshTime();
        if (refreshLayout != null)
            refreshLayout.autoRefresh();
    }

    /**
     * Registered in restoreState, so events can arrive before initViews creates the adapter; they
     * are dropped until it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doApproveSuccessEvent(ApproveEvent event) {
        if (adapter == null)
            return;
        adapter.onApproveEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doCollectSuccessEvent(CollectEvent event) {
        if (adapter == null)
            return;
        adapter.onCollectEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doCommentSuccessEvent(CommentEvent event) {
        if (adapter == null)
            return;
        adapter.onCommentAdded(event);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadPageData();
    }

    /**
     * Returns false while a request is in flight, so the list knows no load was started.
     */
    @Override
    public boolean onLoadMore() {
        return requestPage(false);
    }

    /**
     * A refresh resets page to 1 before the call, which makes showRecords replace the data instead
     * of appending.
     */
    private boolean requestPage(boolean refresh) {
        if (loading)
            return false;
        loading = true;
        if (refresh)
            page = 1;
        dataLoader.loadChannel(page, pageSize, extraId);
        return true;
    }

    private void initViews() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        refreshLayout.setOnRefreshListener(this);
        adapter = new ShortVideoLoadingAdapter(activity);
        videoList.setup(manager, adapter);
        videoList.setLoadListener(this);
        lastScrollTime = System.currentTimeMillis();
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(() -> checkScrollIdle(), 1, 1, TimeUnit.SECONDS);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView v, int dx, int dy) {
                super.onScrolled(v, dx, dy);
                lastScrollTime = System.currentTimeMillis();
                if(listener != null) {
                    listener.track(true, ShortVideoFragment.this);
                }
            }
        });
        dataLoader = new ArticleFeedPresenter(getActivity(), new ArticleFeedPresenter.FeedView() {
            @Override
            public void showRecords(List records, boolean top, int channelId, long requestTime) {
                // A null result is treated as empty, which replaces nothing on later pages and
                // ends load-more.
                if (records == null)
                    records = new ArrayList();
                if (page == 1)
                    adapter.setData(records);
                else
                    adapter.appendData(records);
                // With pageSize 3, a response of exactly 8 records enables load-more; 5 or 9
                // records marks the list as finished.
                if (records.size() == pageSize + 5) {
                    // 如果返回数量是pageSize + 5，那么请求下一页时传递的page为page+1
                    page++;
                    videoList.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                } else
                    videoList.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.showToast(msg); // 失败
            }

            @Override
            public void finish() {
                // Clears loading after success or error alike, so the next requestPage can start.
                refreshLayout.finishRefresh();
                loading = false;
                loadingView.hide();
            }
        });
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if(scheduler != null) {
            scheduler.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that restoreState checks first.
        outState.putInt("channelid", extraId);
    }
}
