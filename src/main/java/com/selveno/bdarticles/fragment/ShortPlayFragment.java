/*
 * Shows a short-play page with two parts: a banner that CommendLoader fills from commendIds, and a
 * three-column grid that ShortPlayLoader fills twelve items at a time, sorted by newest or
 * hottest. restoreState reads the channel group and banner ids from pageConfig, initData wires the
 * views and starts the first banner and page loads, and onPageReady resets paging and loads both
 * again. Reaching the end of the list is detected from the NestedScrollView, because the grid
 * itself does not scroll. The fields page, loading, hasMore and listGeneration are shared between
 * loadNextPage, its callbacks and the order buttons. A one-thread scheduler reports scroll
 * idleness to listener.track once a second.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtil;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.ShortPlayAdapter;
import com.selveno.bdarticles.entity.ChannelPageParam;
import com.selveno.bdarticles.view.banner.BannerCardView;
import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.list.OptimizedGridLayoutManager;
import com.selveno.bdviews.loading.ListLoadingBottom;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import article.ShortPlayLoader;
import article.CommendLoader;

import callback.RecordsCallback;

import app.state.AppConfig;

import util.DensityUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 短剧
 */
public class ShortPlayFragment extends PageFragment implements OnRefreshListener, View.OnClickListener {

    /**
     * Read from "channel_group" in pageConfig and sent as the group id of every page request.
     */
    public int channelGroup;
    /**
     * Read from "commend_ids" in pageConfig and passed as-is to the banner loader.
     */
    public String commendIds;

    public CustomSmartRefreshLayout refreshLayout;
    public BannerCardView bannerCard;
    public RecyclerView playList;
    public ShortPlayAdapter adapter;
    public ListLoadingBottom loadingBottom;
    public TextView orderTime;
    public TextView orderHot;
    public NestedScrollView scrollView;
    public BaseImageView topBackground;

    public CommendLoader configLoader;
    public ShortPlayLoader listLoader;

    public int orderType = 0; // 0-最新 1-热门
    /**
     * Next page number to request; 1 makes the next result replace the grid, and it only advances
     * after a non-empty result.
     */
    public int page = 1;
    /**
     * Stops loadNextPage from starting a second request; cleared by the current generation's
     * finish, or forced off when the sort order changes.
     */
    public boolean loading = false;
    /**
     * Cleared when a page returns fewer than 12 records, which stops further loads triggered by
     * scrolling.
     */
    public boolean hasMore = true;

    /**
     * One-thread executor that runs checkScrollIdle; replaced in initData and stopped in
     * onDestroyView.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Volatile because scroll callbacks write it on the main thread while the scheduler thread
     * reads it.
     */
    public volatile long lastScrollTime;
    /**
     * Increased on each sort-order switch; each loader captures the value it was created with, so
     * callbacks from an older loader drop their results and leave loading alone.
     */
    private int listGeneration;

    /**
     * Runs on the scheduler thread; once more than 2000 ms have passed since the last scroll it
     * reports idle, and it repeats that report on every tick until scrolling resumes.
     */
    private void checkScrollIdle() {
        if ((System.currentTimeMillis() - lastScrollTime) > 2000) {
            if(listener != null) {
                listener.track(false, ShortPlayFragment.this);
            }
        }
    }
    /**
     * Records the scroll time, reports activity, then asks for the next page when the content's
     * bottom edge exactly meets the visible bottom. For example, a height of 800 at scrollY 1200
     * with content ending at 2000 gives 800 + 1200 = 2000, so the next page is loaded.
     */
    private void handleScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        lastScrollTime = System.currentTimeMillis();
        if(listener != null) {
            listener.track(true, ShortPlayFragment.this);
        }
        // 滚动中，不用检测，只要滚动时间超过指定时间就当滚动完成了
        // 只检测是否要下拉加载
        View contentView = v.getChildAt(0);
        int viewBottom = contentView.getBottom();
        int visibleBottom = v.getHeight() + scrollY;
        if (viewBottom == visibleBottom && !loading && hasMore) { // 到底了
            // 加载下一页
            loadNextPage();
        }
    }

    /**
     * The Bundle is attached with setArguments so the platform keeps it when the fragment is
     * recreated.
     */
    public static ShortPlayFragment newInstance(Bundle args) {
        ShortPlayFragment fragment = new ShortPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_short_play;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Runs after super so that it reads pageConfig as the base class leaves it.
        parseConfig();
    }

    /**
     * A missing key or bad JSON only prints the stack trace; a field that was not reached keeps
     * its earlier value (0 or null at first), and channelGroup can be updated while commendIds is
     * not.
     */
    private void parseConfig() {
        try {
            JSONObject jsonObject = new JSONObject(pageConfig);
            channelGroup = jsonObject.getInt("channel_group");
            commendIds = jsonObject.getString("commend_ids");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
        orderType = 0;
        page = 1;
        // Three columns per row.
        OptimizedGridLayoutManager manager = new OptimizedGridLayoutManager(activity, 3);
        playList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12), getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6)));
        adapter = new ShortPlayAdapter(activity, DensityUtil.getScreenWidth(activity));
        playList.setLayoutManager(manager);
        playList.setAdapter(adapter);
        // No item animator and a fixed size, so appended pages do not animate or force a layout of
        // the whole list.
        playList.setItemAnimator(null);
        playList.setHasFixedSize(true);
        // With nested scrolling off, the surrounding NestedScrollView does the scrolling, which is
        // why page-end detection sits in handleScrollChange.
        playList.setNestedScrollingEnabled(false);
        orderHot.setOnClickListener(this);
        orderTime.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        lastScrollTime = System.currentTimeMillis();
        // Stops any earlier scheduler so a repeated initData does not leave a second idle checker
        // running.
        if (scheduler != null)
            scheduler.shutdownNow();
        scheduler = Executors.newScheduledThreadPool(1);
        // The first check runs after one second, then one second after each run ends.
        scheduler.scheduleWithFixedDelay(() -> checkScrollIdle(), 1, 1, TimeUnit.SECONDS);
        // Also counts scrolling reported by the grid itself as activity.
        playList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView v, int dx, int dy) {
                super.onScrolled(v, dx, dy);
                lastScrollTime = System.currentTimeMillis();
                if(listener != null) {
                    listener.track(true, ShortPlayFragment.this);
                }
            }
        });
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> handleScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY));
        loadConfigList();
        loadNextPage();
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        bannerCard = view.findViewById(R.id.play_banner);
        playList = view.findViewById(R.id.play_list);
        loadingBottom = view.findViewById(R.id.list_loading);
        orderTime = view.findViewById(R.id.order_time);
        orderHot = view.findViewById(R.id.order_hot);
        scrollView = view.findViewById(R.id.scroll_view);
        topBackground = view.findViewById(R.id.top_background);
        // The top background is hidden only when AppConfig.hideTabBackground is set and tabIndex
        // is not -1.
        topBackground.setVisibility((AppConfig.hideTabBackground && tabIndex != -1) ? View.GONE : View.VISIBLE);

        // Matches the initial orderType of 0 (newest).
        orderTime.setSelected(true);
    }

    /**
     * Forces loading off before reloading, so a request still in flight cannot block the page-1
     * load.
     */
    @Override
    public void onPageReady() {
        page = 1;
        hasMore = true;
        loading = false;
        loadConfigList();
        loadNextPage();
    }

    @Override
    public void onDestroyView() {
        if (scheduler != null) {
            // Stops the idle checks before the views they report about are destroyed.
            scheduler.shutdownNow();
            scheduler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLoadFinished() {
        // 加载结束
        refreshLayout.finishRefresh();
    }

    @Override
    public void onFolded() {
        // 介质变折叠
    }

    @Override
    public void onUnfolded() {
        // 介质展开
    }

    /**
     * The loader is created once and reused; each call loads the banner again for the current
     * commendIds and ends the pull-to-refresh when it finishes.
     */
    public final void loadConfigList() {
        if (configLoader == null)
            configLoader = new CommendLoader(activity, this, new RecordsCallback() {
                @Override
                public void onSuccess(List records) {
                    // Banner records go straight to the card; they are separate from the grid's
                    // paging state.
                    bannerCard.setData(records);
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg); // 失败
                }

                @Override
                public void finish() {
                    refreshLayout.finishRefresh();
                    // 去焦点
                    refreshLayout.setFocusable(true);
                    refreshLayout.setFocusableInTouchMode(true);
                    refreshLayout.requestFocus();
                }
            });
        configLoader.load(commendIds);
    }

    /**
     * Builds a request for page `page` with 12 items in the current order. The loader is created
     * once per generation and reused for later pages, and its callback reads `page` at response
     * time to decide whether to replace or append.
     */
    public final void loadNextPage() {
        if (loading)
            return;
        loading = true;
        ChannelPageParam param = new ChannelPageParam();
        param.setGroupId(channelGroup);
        param.setType("3");
        param.setPage(page);
        param.setSize(12); // 一次12个
        param.setOrderType(orderType);
        if (listLoader == null) {
            // Captured once per loader; an order switch nulls the loader so the next call captures
            // the new generation.
            final int generation = listGeneration;
            listLoader = new ShortPlayLoader(activity, this, new RecordsCallback() {
                @Override
                public void onSuccess(List records) {
                    // Results from a loader of an earlier sort order are ignored.
                    if (generation != listGeneration)
                        return;
                    // A null result leaves page, hasMore and the footer unchanged.
                    if (records != null) {
                        if (page == 1)
                            adapter.setData(records);
                        else
                            adapter.appendData(records);
                        // A full page means more may exist: 12 records shows the load-more footer,
                        // while 7 shows no-more and clears hasMore.
                        if (records.size() >= 12) {
                            loadingBottom.setLoadState(LoadingRecyclerView.STATE_LOAD_MORE);
                            hasMore = true;
                        } else {
                            loadingBottom.setLoadState(LoadingRecyclerView.STATE_NO_MORE);
                            hasMore = false;
                        }
                        // An empty page keeps page where it is; hasMore is already false because 0
                        // < 12.
                        if (!records.isEmpty()) {
                            page++;
                        }
                    }
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {
                    // Refresh and load-more indicators end for any generation, but loading is
                    // cleared only by the current one, since an order switch has already reset it
                    // and may have a new request running.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (generation == listGeneration)
                        loading = false;
                    // 去焦点
                    refreshLayout.setFocusable(true);
                    refreshLayout.setFocusableInTouchMode(true);
                    refreshLayout.requestFocus();
                }
            });
        }
        listLoader.load(param);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadPageData();
    }

    /**
     * Both buttons switch the order the same way: set the selection state, restart from page 1,
     * force loading off, start a new generation and drop the loader so loadNextPage builds a fresh
     * one.
     */
    @Override
    public void onClick(View v) {
        if (v == orderHot) {
            orderType = 1;
            orderHot.setSelected(true);
            orderTime.setSelected(false);
            page = 1;
            loading = false;
            listGeneration++;
            listLoader = null;
            loadNextPage();
        } else if (v == orderTime) {
            orderType = 0;
            orderHot.setSelected(false);
            orderTime.setSelected(true);
            page = 1;
            loading = false;
            listGeneration++;
            listLoader = null;
            loadNextPage();
        }
    }
}
