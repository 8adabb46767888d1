/*
 * Drives a live page with two banners from page config, a collapsible preview list and a
 * two-column paged review grid, with pull-to-refresh and scroll tracking. restoreState reads the
 * banner JSON, initView binds the views, and initData builds the adapters and listeners and then
 * makes the first loads; onPageReady repeats the loads from page one. Review paging is guarded by
 * the loading flag, and a refresh that arrives mid-load sets refreshPending so the stale reply is
 * dropped and a page-one load follows. A one-thread scheduler and a main-thread handler tell
 * listener whether the user has scrolled in the last two seconds.
 */
package com.selveno.bdlive.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtil;

import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdbase.view.ElementCommonTitle;
import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.LiveDoubleAdapter;
import com.selveno.bdlive.adapter.PreviewAdapter;
import com.selveno.bdlive.view.livebanner.BannerCenterView;
import com.selveno.bdlive.view.livebanner.BannerTopView;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.list.NoScrollListview;
import com.selveno.bdviews.others.NestedScrollLayout;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import loader.PreviewLoader;
import loader.ReviewLoader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

import callback.RecordsCallback;

/**
 * 直播
 */
public class ActivityLiveFragment2 extends PageFragment implements View.OnClickListener, LoadingRecyclerView.LoadListener, OnRefreshListener {
    public NoScrollListview previewList;
    public ImageView previewArrow;
    public LoadingRecyclerView reviewList;
    public TextView previewNum;
    public CustomSmartRefreshLayout refreshLayout;
    public RelativeLayout previewContainer;
    public ElementCommonTitle reviewTitle;
    public NestedScrollLayout scrollLayout;

    public PreviewAdapter previewAdapter;
    public LiveDoubleAdapter liveAdapter;

    /**
     * One-based page number of the next review request; reset to 1 for a fresh load and advanced
     * only after a non-empty page arrives.
     */
    public int pageIndex = 1;
    public final int pageSize = 10;
    /**
     * True while a review request is in flight; set in loadReviews and cleared only in the review
     * loader's finish callback.
     */
    public boolean loading = false;
    /**
     * Set when onPageReady cannot start a review load because one is running; that running reply
     * is then discarded and its finish callback starts a page-one load.
     */
    private boolean refreshPending = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds of the last scroll in either scrolling view; written and read only on the main
     * thread, since the idle check is posted there.
     */
    public long lastScrollTime;
    public ScheduledExecutorService scheduler;

    public BannerTopView topBanner;
    public BannerCenterView centerBanner;
    public LinearLayout topContainer;
    public String topBannersJson;
    public String centerBannersJson;
    /**
     * Pixel heights handed to the banners; computed once in initData and reused by onPageReady so
     * both calls stay in step.
     */
    public int topBannerHeight;
    public int centerBannerHeight;
    public int screenWidth;

    public PreviewLoader previewLoader;
    public ReviewLoader reviewLoader;

    public static ActivityLiveFragment2 newInstance(Bundle arg) {
        ActivityLiveFragment2 fragment = new ActivityLiveFragment2();
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_activity_live2;
    }


    @Override
    public void onLoadFinished() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPageReady() {
        // Resetting to page one before loadReviews makes the next reply replace the grid instead
        // of appending to it.
        pageIndex = 1;
        topBanner.setBanners(topBannersJson, screenWidth, 16, 9,topBannerHeight);
        centerBanner.setBanners(centerBannersJson, screenWidth, 180, 54,centerBannerHeight);

        loadPreviews();
        // Clears the load-more state, so a grid that reached STATE_NO_MORE can page again after a
        // refresh.
        reviewList.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        // A false return means a load is already running; the flag makes its finish callback
        // reissue the request, now with pageIndex 1.
        if (!loadReviews()) {
            refreshPending = true;
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Both keys are optional, and a pageConfig that fails to parse is ignored, leaving the
        // banner JSON fields as they were.
        if (pageConfig != null) {
            try {
                JSONObject jsonObject =new JSONObject(pageConfig);
                if(jsonObject.has("top_banners")){
                    topBannersJson=jsonObject.getString("top_banners");
                }
                if(jsonObject.has("center_banners")){
                    centerBannersJson=jsonObject.getString("center_banners");
                }
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        super.initData();
        pageIndex = 1;
        // screenWidth is the width passed to both banners here and again in onPageReady.
        screenWidth= DensityUtil.getScreenWidth(activity);

        topBannerHeight = getResources().getDimensionPixelSize(R.dimen.dp21);
        topBanner.setBanners(topBannersJson, screenWidth, 16, 9,topBannerHeight);
        centerBannerHeight = getResources().getDimensionPixelSize(R.dimen.dp75);
        centerBanner.setBanners(centerBannersJson, screenWidth, 180, 54,centerBannerHeight);

        previewAdapter = new PreviewAdapter(activity);
        previewAdapter.setIcon(R.mipmap.activity_live_preview_item_icon2);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        previewList.setLayoutManager(manager);
        previewList.setAdapter(previewAdapter);
        previewList.addItemDecoration(new DividerLine(activity, getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12)));

        // The adapter starts with the screen width; onFolded and onUnfolded later swap it between
        // screen and window width.
        liveAdapter = new LiveDoubleAdapter(activity, DensityUtil.getScreenWidth(activity));
        GridLayoutManager reviewManager = new GridLayoutManager(activity, 2);
        reviewList.setup(reviewManager, liveAdapter);
        reviewList.addItemDecoration(new SpaceItemDecoration(0, getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp3)));
        reviewList.setLoadListener(this);

        // Starting the idle clock now keeps the first check, one second later, from reporting idle
        // before any scroll.
        lastScrollTime = System.currentTimeMillis();
        scheduler = Executors.newScheduledThreadPool(1);
        // The timer runs every second on this executor's own thread and posts the check to the main thread.
        scheduler.scheduleWithFixedDelay(this::checkScrollIdle, 1, 1, TimeUnit.SECONDS);
        // Scrolling of the outer layout and of the grid both refresh lastScrollTime and report
        // track(true).
        scrollLayout.setListener(this::onScrollChanged);
        reviewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastScrollTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.track(true, ActivityLiveFragment2.this);
                }

            }
        });
        previewArrow.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // First loads; later reloads go through onPageReady.
        loadPreviews();
        loadReviews();
    }

    @Override
    public void initView(View view) {
        previewList = view.findViewById(R.id.activity_live_preview_list);
        previewArrow = view.findViewById(R.id.activity_live_preview_arrow);
        reviewList = view.findViewById(R.id.activity_live_review_list);
        refreshLayout = view.findViewById(R.id.activity_live_type_refresh);
        previewContainer = view.findViewById(R.id.activity_live_preview_container);
        reviewTitle = view.findViewById(R.id.activity_live_review_title);
        scrollLayout = view.findViewById(R.id.activity_live_review_scroll);
        topBanner =  view.findViewById(R.id.top_banner);
        centerBanner =  view.findViewById(R.id.center_banner);
        previewNum = view.findViewById(R.id.preview_num);
        topContainer =  view.findViewById(R.id.top_container);
        // The top container is made focusable and takes focus as soon as the views are bound.
        topContainer.setFocusable(true);
        topContainer.setFocusableInTouchMode(true);
        topContainer.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v == previewArrow) {
            // With all previews shown the count label is hidden, and it returns when the list
            // collapses.
            previewAdapter.toggleShowAll();
            previewNum.setVisibility(previewAdapter.isShowAll() ? View.GONE : View.VISIBLE);

        }

    }

    /**
     * Runs on the scheduler thread and posts the check, so lastScrollTime and listener are only
     * touched on the main thread. Idle means more than 2000 ms since the last scroll: after a
     * scroll at t=0, checks near 1 s and 2 s report nothing, the one near 3 s calls track(false),
     * and it keeps calling track(false) each second until the next scroll.
     */
    private void checkScrollIdle() {
        mainHandler.post(() -> {
            if (System.currentTimeMillis() - lastScrollTime > 2000) {
                if (listener != null) {
                    listener.track(false, this);
                }
            }
        });
    }

    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        lastScrollTime = System.currentTimeMillis();
        if (listener != null) {
            listener.track(true, this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduler != null) {
            // After shutdown the scheduler starts no further idle checks.
            scheduler.shutdown();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-play runs only between onResume and onPause.
        if(topBanner!=null){
            topBanner.stopAutoPlay();
        }
        if(centerBanner!=null){
            centerBanner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(topBanner!=null){
            topBanner.startAutoPlay();
        }
        if(centerBanner!=null){
            centerBanner.startAutoPlay();
        }
    }

    public final void loadPreviews() {
        // The loader and its callback are built once and reused, so each later call only issues a
        // new request.
        if (previewLoader ==null){
            previewLoader =new PreviewLoader(activity, this, new RecordsCallback() {
                @Override
                public void onSuccess(List datas) {
                    // A null reply leaves the current previews and their count untouched.
                    if (datas == null) return;
                    previewAdapter.setData(datas);
                    int total = datas.size();
                    previewNum.setText(total + "场直播\n预约");

                    // No previews hides the whole section; exactly one hides the arrow, since
                    // there is nothing further to expand.
                    if (total == 0) {
                        previewContainer.setVisibility(View.GONE);
                    } else {
                        previewContainer.setVisibility(View.VISIBLE);
                        if (total == 1) {
                            previewArrow.setVisibility(View.GONE);
                        } else {
                            previewArrow.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {
                    refreshLayout.finishRefresh();
                }
            });

        }
        // Unlike reviews, previews have no in-flight guard, so each call sends a request.
        previewLoader.load(null);
    }

    public final boolean loadReviews() {
        // A false return tells the caller, such as onLoadMore, that no request was started.
        if (loading) {
            return false;
        }
        loading = true;
        if (reviewLoader ==null){
            reviewLoader =new ReviewLoader(activity, this, new RecordsCallback() {
                @Override
                public void onSuccess(List datas) {
                    // While a refresh is pending, the reply belongs to the old paging and is
                    // dropped, leaving pageIndex unchanged for the page-one reload.
                    if (datas == null || refreshPending) return;
                    // Page one replaces the grid, so a refresh clears old items; later pages
                    // append.
                    if (pageIndex == 1) {
                        liveAdapter.setList(datas);
                    } else {
                        liveAdapter.addList(datas);
                    }
                    // An empty page leaves pageIndex alone, so a later load asks for the same page
                    // again.
                    if (!datas.isEmpty()) {
                        pageIndex++;
                    }
                    // A short page ends paging. With pageSize 10, a reply of 7 gives
                    // STATE_NO_MORE. A full reply of 10 keeps STATE_LOAD_MORE even if it was the
                    // last page, and the next, empty reply then ends it.
                    if (datas.size() < pageSize) {
                        reviewList.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                    } else {
                        reviewList.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                    }

                }

                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {
                    // The review title shows only when the grid holds at least one item, checked
                    // after every load, including failed ones.
                    if (liveAdapter.getDataCount() == 0) {
                        reviewTitle.setVisibility(View.GONE);
                    } else {
                        reviewTitle.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.finishRefresh();
                    // loading must be cleared before the pending reload, or that call would stop
                    // at its own guard and return false.
                    loading = false;
                    if (refreshPending) {
                        refreshPending = false;
                        loadReviews();
                    }
                }
            });

        }
        // The request uses pageIndex as it stands now; onSuccess advances it only after data
        // arrives.
        reviewLoader.load(pageIndex, pageSize,null);
        return true;
    }

    @Override
    public boolean onLoadMore() {
        // Paging shares the same guard, so a scroll-triggered load is refused while another load
        // runs.
        return loadReviews();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh goes through loadPageData; the refresh indicator is closed by the
        // loaders' finish callbacks and by onLoadFinished.
        loadPageData();
    }

    @Override
    public void onUnfolded() {
        super.onUnfolded();
        if(liveAdapter!=null){
            // Unfolded uses the window width and folded the screen width, so grid item sizes
            // follow the current display.
            liveAdapter.setScreenWidth(DensityUtil.getWindowWidth(activity));
        }
    }

    @Override
    public void onFolded() {
        super.onFolded();
        if(liveAdapter!=null){
            liveAdapter.setScreenWidth(DensityUtil.getScreenWidth(activity));
        }
    }
}
