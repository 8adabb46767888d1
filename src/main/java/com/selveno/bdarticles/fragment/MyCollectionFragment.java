/*
 * Shows the user's collected articles ten at a time from ArticleApi.getMyCollections, with
 * pull-to-refresh and scroll paging both going through loadData(boolean). initView binds the views
 * and initData depends on that, since it builds the adapter and fires the first refresh. The
 * loading flag and requestSeq together keep one request in effect and drop callbacks from
 * superseded ones. While registered on EventBus, read-count events raise the matching article's
 * count in place, and fold changes push a new screen width into the adapter.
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

//我的收藏
public class MyCollectionFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {

    /**
     * Next page to request; a refresh resets it to 1 and each full page advances it.
     */
    public int page = 1;
    public final int pageSize = 10;
    public CustomSmartRefreshLayout refreshLayout;
    public LoadingRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ArticleLoadingAdapter adapter;
    public LoadingView loadingView;
    public FontTextView noDataView;
    /**
     * Backing list handed to the adapter when it is constructed.
     */
    public final  List<Article> records = new ArrayList<>();
    /**
     * Set while a request runs; further loadData calls are refused until onFinish clears it or
     * onRefresh resets it.
     */
    public boolean loading = false;
    /**
     * Bumped for each request; callbacks compare their captured copy and do nothing once a newer
     * request exists.
     */
    private int requestSeq = 0;
    /**
     * A refresh restarts from page 1 and later replaces the adapter's data, while a non-refresh
     * call appends the current page. Returns false when skipped because a request is already
     * running.
     */
    private boolean loadData(boolean refresh) {
        if(loading){
            return false;
        }
        loading = true;
        final int seq = ++requestSeq;
        if (refresh) {
            page = 1;
        }
        // The call runs on the IO scheduler and results arrive on the main thread; AutoDispose
        // disposes the subscription at the fragment's matching lifecycle end event.
        RetrofitFactory.forApp(getActivity()).getRetrofit().create(ArticleApi.class)
                .getMyCollections(page, pageSize)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver(getActivity()){
                    @Override
                    public void onFinish() {
                        // A stale request must not finish the indicators or clear loading for the
                        // request that replaced it.
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        loading = false;
                        if(loadingView.getVisibility() == View.VISIBLE)
                            loadingView.hide();
                        // Decided from the adapter's contents, so earlier pages stay visible and
                        // the empty text stays hidden if a later page fails.
                        noDataView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Drops responses from superseded requests so they cannot replace or
                        // extend the current list.
                        if (seq != requestSeq) {
                            return;
                        }
                        Result result = (Result) response;

                        handleResult(result);
                    }

                    public void handleResult(Result result) {
                        // Any code other than 200 leaves the list and the paging state as they
                        // were.
                        if(result.getCode().intValue() != 200){
                            return;
                        }
                        PageItem pageItem = (PageItem) result.getData();
                        List<Article> articles = pageItem.getRecords();

                        // Uses the captured refresh argument rather than page, so a refresh always
                        // replaces the list.
                        if (refresh) {
                            adapter.setData(articles);
                        } else {
                            adapter.addData(articles);
                        }

                        // Example: 10 articles returned on page 2 moves page to 3 and keeps paging
                        // open; 4 returned marks the end and leaves page at 2.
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
        return R.layout.fragment_my_collection;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Guarded so a repeated restore does not register twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(activity);

        adapter = new ArticleLoadingAdapter(records, activity,false,false);
        adapter.setPageName("我的收藏");

        recyclerView.setup(layoutManager, adapter);
        recyclerView.addItemDecoration(new DividerLine(activity,getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12)));
        recyclerView.setLoadListener(this);

        // First request, always a refresh from page 1.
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
        // Clearing loading lets this refresh run even while a load-more is in flight; the older
        // request's callbacks are then ignored through requestSeq.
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
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Each article whose client content id equals the event id has its
     * read count raised by one, and the list is redrawn once per match; nothing happens before the
     * adapter exists.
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
     * After unfolding, the adapter gets the x value of DensityUtil's full screen size; the check
     * skips this before the adapter or activity exists.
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
