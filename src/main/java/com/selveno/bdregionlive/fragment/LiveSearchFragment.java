/*
 * Shows live search results in a two-column staggered grid with pull-to-refresh and
 * scroll-triggered paging. Each request goes through the search loader with the current zero-based
 * page and the keyword. Its callback parses each raw result's payload into a LiveItem, replaces
 * rows on page 0 or appends them on later pages, and toggles the no-data view. It also advances
 * the page and tells the list whether more can load. setSearch starts a new search by triggering a
 * refresh, which resets the page and paging state. The loading flag is set by load-more and
 * cleared in finish and on refresh, and a load-more is refused while the flag is set.
 */
package com.selveno.bdregionlive.fragment;

import json.GsonManager;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregion.entity.search.CircleSearchItem;
import com.selveno.bdregion.view.SearchNoData;
import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.adapter.LiveSearchAdapter;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.google.gson.JsonSyntaxException;

import util.DensityUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.toast.ToastUtil;
import live.SearchLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */

public class LiveSearchFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {

    public LoadingRecyclerView searchList;
    public CustomSmartRefreshLayout refreshLayout;
    public LiveSearchAdapter adapter;
    public SearchLoader searchLoader;
    public String keyword;
    public SearchNoData noDataView;
    /**
     * Zero-based number of the page to request next. A value of 0 tells the callback to replace
     * rows and decide the no-data view.
     */
    public int page = 0;
    public int pageSize = 8;
    /**
     * This is true from onLoadMore until finish or the next refresh clears it.
     */
    public boolean loading = false;

    public static LiveSearchFragment newInstance(@Nullable Bundle bundle) {
        LiveSearchFragment fragment = new LiveSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_single;
    }
    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        // Only the keyword is restored, so page and results start over.
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("text");
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(this);

        // One dp of padding on every side of the grid.
        int padding = DensityUtil.dp2px(getActivity(), 1.0F);
        searchList.setPadding(padding, padding, padding, padding);

        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // Gap handling is off, so span assignments are recomputed on each scroll state change
        // below to let the two columns lay out again.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        adapter = new LiveSearchAdapter(getActivity());
        searchList.setup(layoutManager, adapter);
        searchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });

        searchLoader = new SearchLoader(getActivity(), this, new SearchLoader.SearchCallback() {
            @Override
            public void onSuccess(List items, int total) {
                List list = new ArrayList();
                // Each result's objInfo is parsed as a LiveItem. An item is dropped when parsing
                // throws JsonSyntaxException or yields null.
                for (Object item : items) {
                    CircleSearchItem searchItem = (CircleSearchItem) item;
                    LiveItem liveItem = null;
                    try {
                        liveItem = GsonManager.getInstance().getGson().fromJson(searchItem.getObjInfo(), LiveItem.class);
                    } catch (JsonSyntaxException e) {
                        continue;
                    }
                    if (liveItem != null) {
                        list.add(liveItem);
                    }
                }
                // Example: if a first page of 8 raw results has 2 that fail to parse, 6 rows show
                // and the no-data view is hidden. A first page where none parse shows the no-data
                // view.
                if (page == 0) {
                    if (list.isEmpty()) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                    }
                    adapter.replaceItems(list);
                } else {
                    adapter.appendItems(list);
                    noDataView.setVisibility(View.GONE);
                }
                // The page advances whenever at least one raw result arrived.
                if (!items.isEmpty()) {
                    // A page whose results all failed to parse still moves on to the next page
                    // number.
                    page++;
                }
                // A short raw page ends paging. With pageSize 8, 5 results set no-more, while 8
                // results keep load-more on even if some were dropped.
                if (items.size() < pageSize) {
                    searchList.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                } else {
                    searchList.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                }
            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void finish() {
                // Clearing the flag here lets the next load-more start.
                loading = false;
                refreshLayout.finishRefresh();
            }
        });
        // The first search runs from page 0 with the restored keyword, which may be null. The load
        // listener is attached only after this search is sent.
        searchLoader.search(page, pageSize, keyword, 1);
        searchList.setLoadListener(this);
    }

    @Override
    public void initView(View contentView) {
        searchList = (LoadingRecyclerView) contentView.findViewById(R.id.search_list);
        refreshLayout = (CustomSmartRefreshLayout) contentView.findViewById(R.id.refresh);
        noDataView = (SearchNoData) contentView.findViewById(R.id.no_data);
    }

    /**
     * autoRefresh shows the refresh indicator and calls onRefresh, which runs the search with the
     * new keyword from page 0.
     */
    public void setSearch(String text) {
        keyword = text;
        refreshLayout.autoRefresh();

    }
    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        // The reset load-more state and the cleared flag let paging start fresh for the new result
        // set.
        searchList.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loading = false;
        searchLoader.search(page, pageSize, keyword, 1);
    }

    @Override
    public boolean onLoadMore() {
        // Returns false, meaning no request was started, while one is pending. It returns true
        // once the next page is requested.
        if (loading) {
            return false;
        }
        loading = true;
        searchLoader.search(page, pageSize, keyword, 1);
        return true;
    }
}
