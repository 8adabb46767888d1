/*
 * Searches for upcoming live items by keyword and shows them in a two-column staggered grid, with
 * pull-to-refresh and load-more. Each search result carries JSON in its obj info, which Gson
 * parses into a PreLiveItem; null or unparsable results are dropped. `page` starts at 0: the first
 * page replaces the grid and toggles the empty view, and later pages are appended. setSearch
 * stores a new keyword and calls autoRefresh on the refresh layout, whose refresh listener is this
 * fragment; onRefresh then restarts from page 0. restoreState reads the keyword back from the
 * "text" bundle entry.
 */
package com.selveno.bdregionlive.fragment;

import json.GsonManager;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdregion.entity.PreLiveItem;
import com.selveno.bdregion.entity.search.CircleSearchItem;
import com.selveno.bdregion.view.SearchNoData;
import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.adapter.PreLiveSearchAdapter;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.google.gson.JsonSyntaxException;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

import app.toast.ToastUtil;

import live.SearchLoader;

public class PreLiveSearchFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {
    public LoadingRecyclerView list;
    public PreLiveSearchAdapter adapter;
    /**
     * Zero-based page index for the next search request.
     */
    public int page = 0;
    /**
     * A result page shorter than this ends load-more.
     */
    public int pageSize = 8;
    public String keyword;
    public SearchLoader loader;
    /**
     * Blocks overlapping load-more requests; finish and onRefresh clear it.
     */
    public boolean loading = false;
    public CustomSmartRefreshLayout refreshLayout;
    public SearchNoData emptyView;

    @Override
    public void restoreState(Bundle savedInstanceState) {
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
        int padding = DensityUtil.dp2px(getActivity(), 1f);
        // The list gets 1dp of padding on every side.
        list.setPadding(padding, padding, padding, padding);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        adapter = new PreLiveSearchAdapter(getActivity());
        list.setup(layoutManager, adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With gap handling off, span assignments are invalidated on each scroll state
                // change so the staggered columns can be rebalanced.
                layoutManager.invalidateSpanAssignments();
            }
        });
        list.setLoadListener(this);
        loader = new SearchLoader(this.getActivity(), this, new SearchLoader.SearchCallback() {
            @Override
            public void onSuccess(List items, int total) {
                List<PreLiveItem> itemList = new ArrayList<>();
                // Every element of items must be a CircleSearchItem, otherwise the cast in this
                // loop throws.
                for (CircleSearchItem item : (List<CircleSearchItem>) items) {
                    try {
                        // A null result is skipped explicitly; malformed JSON throws
                        // JsonSyntaxException and is skipped in the catch.
                        PreLiveItem preLiveItem = GsonManager.getInstance().getGson().fromJson(item.getObjInfo(), PreLiveItem.class);
                        if(preLiveItem == null) {
                            continue;
                        }
                        itemList.add(preLiveItem);
                    } catch (JsonSyntaxException e) {
                        // Items that cannot be parsed are skipped
                    }
                }
                // Only the first page decides whether the empty view shows, and it uses the parsed
                // items. A page whose results all fail to parse therefore counts as empty. Any
                // later page hides the empty view.
                if (page == 0) {
                    if(itemList.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.setData(itemList);
                } else {
                    adapter.addData(itemList);
                    emptyView.setVisibility(View.GONE);
                }
                // page advances whenever the raw page had items, even if none of them parsed.
                if (!items.isEmpty()) {
                    page++;
                }
                // This check counts raw results, not parsed items. With pageSize 8, a page of 5
                // results sets STATE_NO_MORE even when all 5 parse, while 8 results keep load-more
                // on even when none parse.
                if (items.size() < pageSize) {
                    PreLiveSearchFragment.this.list.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                } else {
                    PreLiveSearchFragment.this.list.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                }
            }

            @Override
            public void error(int code, String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public void finish() {
                loading = false;
                // The refresh animation is ended after every search, whether it was started by a
                // refresh or by load-more.
                refreshLayout.finishRefresh();
            }
        });
        // The first search uses whatever keyword restoreState set; it is still null if no saved
        // state was given.
        loader.search(page, pageSize, keyword, 4);
    }

    @Override
    public void initView(View view) {
        list = (LoadingRecyclerView) view.findViewById(R.id.search_list);
        refreshLayout = (CustomSmartRefreshLayout) view.findViewById(R.id.refresh);
        emptyView = (SearchNoData) view.findViewById(R.id.no_data);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_single;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from page 0, resets the list's load-more state and clears the guard so that a
        // pending load-more cannot block later ones.
        page = 0;
        list.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loading = false;
        loader.search(page, pageSize, keyword, 4);
    }

    @Override
    public boolean onLoadMore() {
        // Returns false when a search is already running, true when a new one has been started.
        if (loading) {
            return false;
        }
        loading = true;
        loader.search(page, pageSize, keyword, 4);
        return true;
    }

    public void setSearch(String keyword) {
        this.keyword = keyword;
        // The refresh animation leads to onRefresh, which searches again from page 0 with the new
        // keyword.
        refreshLayout.autoRefresh();
    }

    public static PreLiveSearchFragment newInstance(Bundle bundle) {
        PreLiveSearchFragment fragment = new PreLiveSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
