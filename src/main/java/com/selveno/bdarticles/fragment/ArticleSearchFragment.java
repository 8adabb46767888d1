/*
 * Searches articles by keyword and lists the results twenty per page in a pull-to-refresh list
 * with load-more. The keyword is restored from saved state under "text", and onMessage replaces it
 * and triggers a refresh. onRefresh resets to page 1 and calls loadResults. loadResults creates
 * ArticleSearchPresenter once and reuses it, and its callback replaces or appends results
 * depending on the page. A loading flag keeps one search in flight. A refresh that arrives during
 * a search sets refreshPending, so onSuccess discards the stale results and finish runs the
 * refresh again.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.toast.ToastUtil;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.SearchArticleAdapter;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.bdviews.text.FontTextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import article.ArticleSearchPresenter;

import java.util.List;

import callback.RecordsCallback;

public class ArticleSearchFragment extends BaseFragment implements LoadingRecyclerView.LoadListener,
        OnRefreshListener {

    public LoadingRecyclerView recyclerView;
    public CustomSmartRefreshLayout refreshLayout;
    public FontTextView noInfoView;
    /**
     * Next page to request. onRefresh resets it to 1, and onSuccess advances it after any
     * non-empty batch.
     */
    public int page = 1;
    public int pageSize = 20;
    public SearchArticleAdapter adapter;
    public ArticleSearchPresenter searchLoader;
    public String keyword;
    public boolean loading = false;
    /**
     * Set when a refresh arrives mid-search. Its results are dropped and finish reruns onRefresh.
     */
    private boolean refreshPending = false;

    public static ArticleSearchFragment newInstance(String keyword) {
        ArticleSearchFragment fragment = new ArticleSearchFragment();
        Bundle bundle = new Bundle();
        // Stored under "text", the same key that onSaveInstanceState writes and restoreState and
        // onCreate read back.
        bundle.putString("text", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_article_search;
    }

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
        page = 1;
        adapter = new SearchArticleAdapter(activity);
        recyclerView.setup(new LinearLayoutManager(
                activity), adapter);
        recyclerView.setLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Starts the first search through the refresh path, so the page reset in onRefresh applies
        // to it too.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Runs again from finish once the current search ends, instead of overlapping it.
        if (loading) {
            refreshPending = true;
            return;
        }
        // Page must be 1 before the load so that onSuccess replaces the list instead of appending to
        // it.
        page = 1;
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loadResults();
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.search_list);
        refreshLayout = view.findViewById(R.id.search_refresh);
        noInfoView = view.findViewById(R.id.no_info);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("text");
        }
    }

    @Override
    public boolean onLoadMore() {
        return loadResults();
    }

    /**
     * Returns false only when a search is running. With no activity it searches nothing but
     * returns true.
     */
    public final boolean loadResults() {
        if (activity == null) {
            return true;
        }
        if (loading) {
            return false;
        }
        loading = true;
        // Created on the first call and then reused, so the callback below serves every later
        // search.
        if (searchLoader == null) {
            searchLoader = new ArticleSearchPresenter(activity
                    , this, new RecordsCallback() {

                @Override
                public void onSuccess(List results) {
                    // The results belong to a search that a pending refresh will replace, so they
                    // are neither shown nor used to advance page.
                    if (refreshPending) {
                        return;
                    }
                    if (page == 1) {
                        adapter.setData(results);
                    } else {
                        adapter.addData(results);
                    }
                    // Example: 20 results mark more as available, and 12 mark no more. page still
                    // advances for the 12 because the batch is non-empty.
                    if (results.size() < pageSize) {
                        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                    } else {
                        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                    }
                    if (!results.isEmpty()) {
                        page++;
                    }
                }

                @Override
                public void error(int errortype, String errorInfo) {
                    ToastUtil.showToast(errorInfo);
                }

                @Override
                public void finish() {
                    // loading is cleared first so that onRefresh does not defer itself again. The
                    // refresh layout is left running for the new search.
                    if (refreshPending) {
                        refreshPending = false;
                        loading = false;
                        onRefresh(refreshLayout);
                        return;
                    }
                    refreshLayout.finishRefresh();
                    loading = false;
                    // The empty-state text shows whenever no results are listed after a search
                    // ends.
                    noInfoView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
        searchLoader.search(keyword, page, pageSize);
        return true;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("text", keyword);
    }

    @Override
    public void onMessage(String message) {
        // Only stores the keyword if the views are not built yet. Once they are, autoRefresh
        // starts a new search from page 1.
        keyword = message;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
