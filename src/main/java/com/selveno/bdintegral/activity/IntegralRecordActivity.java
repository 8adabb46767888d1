/*
 * Shows the user's score log as a paged list fetched through IntegralApi.getIntegralLogs, twenty
 * records per request. The fields page, loading and loadGeneration are shared by the
 * pull-to-refresh path, the load-more path and the network callbacks. page says which page to
 * request next, loading keeps load-more requests from overlapping, and loadGeneration lets a
 * refresh invalidate replies to requests started before it. onSetup triggers the first fetch,
 * which appends to the empty adapter built in initListener.
 */
package com.selveno.bdintegral.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.R;
import com.selveno.bdintegral.adapter.IntegralRecordAdapter;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import statusbar.StatusBarUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import api.IntegralApi;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Paged list of score records: onRefresh() refreshes from page 1, onLoadMore() appends the next
 * page, and the first load runs from onLoggedIn().
 */
public class IntegralRecordActivity extends NeedLoginActivity implements OnRefreshListener, LoadingRecyclerView.LoadListener {
    public BaseImageView backButton;
    public LoadingRecyclerView recyclerView;
    public IntegralRecordAdapter adapter;
    public CustomSmartRefreshLayout refreshLayout;
    public LinearLayout pageOut;

    /**
     * Next page to request, counted from 1; it advances only after a non-empty page arrives.
     */
    public int page = 1;
    public final int pageSize = 20;
    /**
     * Set by onLoadMore and onRefresh, and cleared only in onFinish of a request from the current
     * generation.
     */
    public boolean loading = false;
    /**
     * Each refresh increments this. A request captures the value when it starts and ignores its
     * callbacks if the value has changed since.
     */
    private int loadGeneration = 0;

    @Override
    public void onStatusBarHeight(int statusHeight) {
        pageOut.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(view -> onBackClick(view));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerLine(this, 0));
        // The adapter starts empty; loadData fills it with setLogs on refresh and addLogs
        // otherwise.
        adapter = new IntegralRecordAdapter(new ArrayList<>(), this);

        recyclerView.setup(new LinearLayoutManager(this), adapter);

        recyclerView.setLoadListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_integral_record);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        backButton = findViewById(R.id.back_btn);
        recyclerView = findViewById(R.id.list);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        pageOut = findViewById(R.id.page_out);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh goes back to page 1 and reopens load-more. It also sets the loading flag so no
        // load-more starts before the refresh ends; a load-more still running is ignored.
        page = 1;
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        // Example: a load-more sent under generation 0 is still pending when a refresh bumps this
        // to 1. Its reply then fails both generation checks, so it neither appends rows nor clears
        // loading, and only the refresh's onFinish resets the flag.
        loadGeneration++;
        loading = true;
        loadData(true);
    }

    @Override
    public void onSetup() {
        // The first fetch goes through loadData(false), which appends to the empty adapter while
        // page is still 1.
        loadData(false);
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void loadData(boolean isRefresh) {
        // Snapshot of the generation this request belongs to, compared in both callbacks below.
        final int generation = loadGeneration;
        // The request runs on the IO scheduler and its callbacks run on the main thread, where
        // views may be touched. AutoDispose ties the subscription to this activity's lifecycle.
        RetrofitFactory.forApp(this).buildRetrofitWithLog(false, false).create(IntegralApi.class).getIntegralLogs(page, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Result>(this) {
                    @Override
                    public void onFinish() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        loading = false;
                        // finishRefresh runs after load-more requests as well as after refreshes.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Result pageItemResult) {
                        // Replies with a code other than 200, or from a superseded generation,
                        // leave the list, page and load-more state untouched.
                        if (pageItemResult.getCode() != 200 || generation != loadGeneration) {
                            return;
                        }
                        List logs = ((PageItem) pageItemResult.getData()).getRecords();
                        if (isRefresh) {
                            adapter.setLogs(logs);
                        } else {
                            adapter.addLogs(logs);
                        }
                        // Example with pageSize 20: 20 records move page from 1 to 2 and keep
                        // load-more open. 7 records still advance page but switch to
                        // STATE_NO_MORE. 0 records leave page unchanged and also switch to
                        // STATE_NO_MORE.
                        if (!logs.isEmpty()) {
                            page ++;
                        }
                        // a short page means there is nothing more to load
                        if (logs.size() < pageSize) {
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                        } else {
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                        }
                    }
                });
    }

    // returns false while a load is already running
    @Override
    public boolean onLoadMore() {
        if (loading) {
            return false;
        }
        // The flag is set before the request starts, so a second scroll callback that arrives
        // before onFinish is refused.
        loading = true;
        loadData(false);
        return true;
    }
}
