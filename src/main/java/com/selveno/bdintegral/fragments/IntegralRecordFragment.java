/*
 * Shows the user's points log as a paged list fetched through IntegralApi. initData wires the
 * refresh layout and LoadingRecyclerView, then triggers autoRefresh, which calls onRefresh.
 * onRefresh and onLoadMore both go through loadPage, which fetches the given page of pageSize
 * items and either replaces or extends records. A generation counter keeps an older request from
 * overwriting a newer refresh, and a loading flag stops overlapping load-more calls. RecordAdapter
 * reads the shared records list directly.
 */
package com.selveno.bdintegral.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.IntegralApi;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.R;
import com.selveno.bdintegral.entity.IntegralLog;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import date.DateFormatter;

import autodispose2.AutoDispose;

import background.IoScheduler;

import java.util.ArrayList;
import java.util.List;

import mainthread.MainScheduler;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 积分明细
 */
public class IntegralRecordFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {


    private LoadingRecyclerView recyclerView;
    private CustomSmartRefreshLayout refreshLayout;
    private TextView emptyView;

    private final int pageSize = 20;
    /**
     * Raw list of IntegralLog entries shared with RecordAdapter. It stays null until the first
     * successful page, is replaced on refresh and is appended to on load more.
     */
    private List records;
    /**
     * Next page number to request, starting at 1. It advances only after a non-empty page.
     */
    private int page = 1;
    private RecordAdapter adapter;
    /**
     * Set when a request starts and cleared in its onFinish. onLoadMore refuses to start another
     * request while it is set.
     */
    private boolean loading = false;
    /**
     * Bumped by each refresh; responses from requests started before it are ignored.
     */
    private int generation = 0;

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_integral_record;
    }

    @Override
    public void initView(View parent) {
        refreshLayout = parent.findViewById(R.id.refresh);
        recyclerView = parent.findViewById(R.id.integral_list);
        emptyView = parent.findViewById(R.id.no_data);

    }

    @Override
    public void loadData() {

    }


    @Override
    public void initData() {
        //订阅刷新回调
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecordAdapter();
        recyclerView.setup(new LinearLayoutManager(activity), adapter);
        recyclerView.setLoadListener(this);
        //直接下拉刷新请求数据
        refreshLayout.autoRefresh();


    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Bumping generation first makes any in-flight response, from a refresh or a load more, be
        // discarded, so a late older page cannot be appended after the list restarts at page 1.
        generation++;
        page = 1;
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loading = true;
        loadPage(true);
    }

    @Override
    public boolean onLoadMore() {
        if (loading) {
            return false;
        }
        loading = true;
        loadPage(false);
        // Returns true only when a request actually started, and false while another is still in
        // flight.
        return true;
    }

    /**
     * 加载页
     */
    private void loadPage(boolean refreshing) {
        // Captured per request and compared in both callbacks. A mismatch means a refresh happened
        // since, so the response is ignored without touching loading or the refresh indicator,
        // which the newer request manages.
        final int requestGeneration = generation;

        RetrofitFactory.forApp(activity).buildRetrofitWithLog(false,false).create(IntegralApi.class).getIntegralLogs(page, pageSize)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Result>(activity) {

                    @Override
                    public void onSuccess(Result result) {
                        if (requestGeneration != generation) {
                            return;
                        }
                        // Only code 200 with non-null data changes the list. Other results leave
                        // records and page as they were.
                        if (result.getCode() == 200) {
                            PageItem<IntegralLog> items = (PageItem<IntegralLog>) result.getData();
                            if (items != null) {
                                // Null records count as an empty page.
                                List<IntegralLog> newItems = items.getRecords() == null ? new ArrayList<>() : items.getRecords();
                                if (refreshing) {
                                    records = newItems;
                                    adapter.notifyDataSetChanged();
                                } else {
                                    records.addAll(newItems);
                                    adapter.notifyDataSetChanged();
                                }
                                // Example with pageSize 20: a full page of 20 advances page and
                                // keeps load more open. A page of 7 advances page but marks no
                                // more. An empty page keeps page unchanged and marks no more.
                                if (!newItems.isEmpty()) {
                                    page++;
                                }
                                if (newItems.size() < pageSize) {
                                    recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                                } else {
                                    recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                                }

                            }

                        }
                    }


                    @Override
                    public void onFinish() {
                        if (requestGeneration != generation) {
                            return;
                        }
                        loading = false;
                        refreshLayout.finishRefresh();
                        // Chooses between the list and the empty view from records as they stand
                        // after the request, so a first load that fails shows the empty view.
                        if (records == null || records.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });


    }


    /**
     * 触发下拉刷新
     */
    public void finishRefresh() {
        // Starts a pull-down refresh, which runs onRefresh and reloads from page 1. It is skipped
        // when initView has not yet set refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    private class RecordAdapter extends LoadingRecyclerView.LoadingAdapter {

        private int plusColor = R.color.plusColor2, minusColor = R.color.subtractColor2;

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.integral_record_item2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
            return new ViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) viewHolder;
                // records is a raw List, so each item is cast to IntegralLog. position must be
                // below getDataCount.
                IntegralLog item = (IntegralLog) records.get(position);
                holder.titleView.setText(item.getSource());
                holder.timeView.setText(new DateFormatter(item.getCreatetime()).format("yyyy-MM-dd"));
                // Positive counts show +N in plusColor. Zero and negative counts show a minus sign
                // before the absolute value in minusColor, so -30 becomes -30积分 and 0 becomes
                // -0积分.
                if (item.getCount() > 0) {
                    holder.integralView.setText("+" + item.getCount() + "积分");
                    holder.integralView.setTextColor(
                            ResourcesCompat.getColor(activity.getResources(), plusColor, activity.getTheme()));
                } else {
                    holder.integralView.setText("-" + Math.abs(item.getCount()) + "积分");
                    holder.integralView.setTextColor(
                            ResourcesCompat.getColor(activity.getResources(), minusColor, activity.getTheme()));
                }
            }
        }

        @Override
        public int getDataCount() {
            // Null records count as zero rows, covering the time before the first response.
            return records == null ? 0 : records.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView integralView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            integralView = itemView.findViewById(R.id.integral);
        }
    }

}
