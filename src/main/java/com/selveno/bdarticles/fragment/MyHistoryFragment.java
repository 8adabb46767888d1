/*
 * Lists the user's viewing history ten at a time from ArticleApi.getMyHistory, with
 * pull-to-refresh and paging going through loadData(boolean). initView binds the views and
 * initData must follow, since it configures them, builds the adapter and sends the first refresh
 * request. The loading flag stops overlapping requests and requestSeq lets callbacks of a
 * superseded request drop out. While registered on EventBus, between restoreState and onDestroy, a
 * ReadNumEvent raises the read count of a matching article, and fold changes resize the adapter's
 * width.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.ArticleLoadingAdapter;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.loading.LoadingView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.bdviews.text.FontTextView;

import api.ArticleApi;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiObserver;
import background.IoScheduler;
import mainthread.MainScheduler;
import app.network.RetrofitFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.ReadNumEvent;

import util.DensityUtil;

public class MyHistoryFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {

    /**
     * Next page to request; it is 1 after a refresh and advances after each full page.
     */
    public int page = 1;
    public final int pageSize = 10;
    public CustomSmartRefreshLayout refreshLayout;
    public LoadingRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ArticleLoadingAdapter adapter;
    public LoadingView loadingView;
    public FontTextView noDataView;
    public final  List<Article> records = new ArrayList<>();
    /**
     * True during a request; onFinish of the current request or onRefresh clears it.
     */
    public boolean loading = false;
    /**
     * Incremented for each request, so every callback can tell whether it still belongs to the
     * newest one.
     */
    private int requestSeq = 0;
    /**
     * Returns true once a request is sent and false when one is already running. A refresh sets
     * page to 1 and later makes the result replace the list instead of appending to it.
     */
    private boolean loadData(boolean refresh) {
        if(loading){
            return false;
        }
        loading = true;
        if (refresh) {
            page = 1;
        }
        final int seq = ++requestSeq;
        // The call runs on the IO scheduler and callbacks on the main thread, with AutoDispose
        // disposing the subscription at the fragment's matching lifecycle end event.
        RetrofitFactory.forApp(activity).getRetrofit().create(ArticleApi.class)
                .getMyHistory(page, pageSize)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver(activity){
                    @Override
                    public void onFinish() {
                        // Only the newest request proceeds, so a superseded call cannot clear
                        // loading for the one that replaced it.
                        if (seq != requestSeq) {
                            return;
                        }
                        // Only the refresh indicator is finished; the refresh layout's load-more
                        // is turned off in initData.
                        refreshLayout.finishRefresh();
                        loading = false;
                        if(loadingView.getVisibility() == View.VISIBLE)
                            loadingView.hide();
                        // Based on the adapter's contents, so items from earlier pages keep the
                        // empty text hidden when a later page fails.
                        noDataView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The staleness check for this path is made inside handleResult.
                        Result result = (Result) response;
                        handleResult(result);
                    }

                    public void handleResult(Result result) {
                        // Stale responses and codes other than 200 leave the list and the paging
                        // state untouched.
                        if(seq != requestSeq || result.getCode().intValue() != 200){
                            return;
                        }
                        PageItem pageItem = (PageItem) result.getData();
                        List<Article> articles = pageItem.getRecords();

                        // Decided by the captured refresh argument, so a refresh always replaces
                        // the list.
                        if (refresh) {
                            adapter.setData(articles);
                        } else {
                            adapter.addData(articles);
                        }

                        // Example: 10 records returned moves page from 1 to 2 and leaves paging
                        // open; 6 returned marks the end with page still at 1.
                        if (articles.size() == pageSize) {
                            page++;
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                        } else {
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                        }
                    }

                    // Empty override, so the base class's connection error handling is not run.
                    @Override
                    public void onConnectError() {
                    }

                    @Override
                    public void onUnknownError() {
                        super.onUnknownError();
                    }
                });


        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_history;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Avoids a double registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(this);
        // The refresh layout's own load-more is off; further pages come through the
        // LoadingRecyclerView listener set below.
        refreshLayout.setEnableLoadMore(false);

        layoutManager = new LinearLayoutManager(activity);

        adapter = new ArticleLoadingAdapter(records, activity,false,false);
        adapter.setPageName("浏览历史");

        recyclerView.setup(layoutManager, adapter);
        recyclerView.setLoadListener(this);
        recyclerView.addItemDecoration(new DividerLine(activity,getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12)));

        // First request, a refresh from page 1.
        loadData(true);

    }

    @Override
    public void initView(View root) {
        refreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        recyclerView = root.findViewById(R.id.artlist);
        loadingView = root.findViewById(R.id.loading);
        noDataView = root.findViewById(R.id.no_data);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        // Clearing loading lets a refresh start while another request runs; that request's
        // callbacks then fail the requestSeq check.
        loading = false;
        loadData(true);
    }

    /**
     * Returns false, sending nothing, while another request is running.
     */
    @Override
    public boolean onLoadMore() {
        return loadData(false);
    }

    @Override
    public void onDestroy() {
        // Unregisters only if registered, matching the conditional registration in restoreState.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Main-thread handler: each shown article with a matching client content id has its read count
     * raised by one and the list redrawn; it is skipped before the adapter is built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doReadSuccessEvent(ReadNumEvent readNumEvent){
        if (adapter != null) {
            List<Article> articles = adapter.getData();
            for (Article article : articles) {
                if (article.getClientContentId().equals(readNumEvent.getId())) {
                    article.setReadedNum(article.getReadedNum() + 1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sets the adapter's width to the x value of the full screen size; it is skipped when the
     * adapter or activity is missing.
     */
    @Override
    public void onUnfolded() {
        if (adapter != null && activity != null) {
            adapter.setScreenWidth(DensityUtil.getScreenSize(activity).x);
        }
    }

    /**
     * Same as onUnfolded, but uses the folded screen size.
     */
    @Override
    public void onFolded() {
        if (adapter != null && activity != null) {
            adapter.setScreenWidth(DensityUtil.getFoldedScreenSize(activity).x);
        }
    }

}
