/*
 * Shows a paged list of the user's channels from ArticleApi.getMyChannels, with pull-to-refresh
 * and scroll paging both going through loadChannels. initView binds the views and initData must
 * follow it, since initData wires the adapter and listeners and starts the first fetch. The
 * loading flag blocks overlapping fetches, requestSeq lets callbacks from a superseded request
 * drop out, and page tracks the next page to ask for. While registered on EventBus, between
 * restoreState and onDestroy, SubscribeEvent updates are passed to the adapter.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.ChannelLoadingAdapter;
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

import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.notify.SubscribeEvent;

import background.IoScheduler;

import mainthread.MainScheduler;

public class MyChannelFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {

    /**
     * Next page to request, starting at 1; it advances only after a full page arrives.
     */
    public int page = 1;
    public final int pageSize = 15;
    public CustomSmartRefreshLayout refreshLayout;
    public LoadingRecyclerView recyclerView;
    public ChannelLoadingAdapter adapter;
    public LoadingView loadingView;
    public FontTextView noDataView;
    /**
     * True while a fetch is in flight; loadChannels refuses to start another until onFinish clears
     * it or a refresh resets it.
     */
    public boolean loading;
    /**
     * Incremented for every started request; each callback keeps its own copy and ignores itself
     * once a newer request has taken the number.
     */
    private int requestSeq;

    @Override
    public int getLayout() {
        return R.layout.fragment_my_channel;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The check avoids registering twice, which EventBus rejects with an exception.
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
        adapter = new ChannelLoadingAdapter(activity);
        recyclerView.setup(new LinearLayoutManager(activity),adapter);
        recyclerView.addItemDecoration(new DividerLine(activity,0));
        recyclerView.setLoadListener(this);
        // First fetch, which asks for page 1 because page starts there.
        loadChannels();
    }

    @Override
    public void initView(View root) {
        refreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        recyclerView = root.findViewById(R.id.list);
        loadingView = root.findViewById(R.id.loading);
        noDataView = root.findViewById(R.id.no_data);
    }

    /**
     * Returns true only when a request was started and false when one is already running;
     * onLoadMore passes this back to the load listener.
     */
    public final boolean loadChannels(){
        if(loading){
            return false;
        }
        loading = true;
        // Example: a refresh during a running fetch moves requestSeq from 1 to 2, so the first
        // request's callbacks see seq 1 and return without touching views or state.
        final int seq = ++requestSeq;
        // The call runs on the IO scheduler and callbacks run on the main thread, and AutoDispose
        // disposes the subscription at the fragment's matching lifecycle end event.
        RetrofitFactory.forApp(getActivity()).buildRetrofitWithLog(false,false).create(ArticleApi.class)
                .getMyChannels(page, pageSize)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver(getActivity()){
                    @Override
                    public void onFinish() {
                        // Both the refresh and load-more indicators are finished, since either
                        // gesture may have started this request.
                        if(seq != requestSeq) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        loading = false;
                        if(loadingView.getVisibility() == View.VISIBLE)
                            loadingView.hide();
                        // The empty text follows what the adapter holds rather than this response,
                        // so a failed later page leaves earlier items showing.
                        noDataView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // A stale response is dropped so it cannot overwrite the list that a newer
                        // request produced.
                        if(seq != requestSeq) return;
                        Result result = (Result) response;
                        handleResult(result);
                    }

                    public void handleResult(Result result) {
                        // Needs code 200 and non-null data; otherwise the list and page stay as
                        // they were.
                        if(result.getCode().intValue()==200&&result.getData()!=null){
                            PageItem pageItem = (PageItem) result.getData();
                            List channels = pageItem.getRecords();
                            // Page 1 replaces the list, which is how a refresh drops old channels;
                            // later pages append.
                            if (page== 1) {
                                adapter.setData(channels);
                            } else {
                                adapter.addData(channels);
                            }
                            // A full page of 15 moves page on (for example from 1 to 2) and keeps
                            // paging open; fewer, such as 9, marks the end and leaves page
                            // unchanged.
                            if(channels.size() == 15) {
                                page++;
                                recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                            }else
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts over from page 1 and clears the flag, so the guard in loadChannels does not skip
        // this fetch.
        page = 1;
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loading = false;
        loadChannels();
    }

    /**
     * Guarded by loading, so a scroll during a running fetch returns false without sending a new
     * request.
     */
    @Override
    public boolean onLoadMore() {
        return loadChannels();
    }

    /**
     * Unregisters only if registered, matching the conditional registration in restoreState.
     */
    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; the null check covers events that arrive before initData has
     * built the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doSubscribeEvent(SubscribeEvent subscribeEvent){
        if (adapter != null) {
            adapter.updateSubscribe(subscribeEvent);
        }
    }

}
