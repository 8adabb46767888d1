/*
 * Shows personal live items in a two-column staggered grid, loading pages of six and appending
 * them when the list asks for more. initView must set `list` before initData builds the loader and
 * adapter, starts the idle scheduler and the scroll listener, and requests the first page.
 * onLoadMore asks for later pages; `loading` blocks overlapping requests until the loader's finish
 * clears it. `page` starts at 1, advances after each non-empty page, and decides between replacing
 * and appending. The scroll listener writes `lastTime` on the main thread, and the scheduler
 * thread reads it.
 */
package com.selveno.bdregionlive.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.adapter.PersonalLiveListAdapter;
import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.toast.ToastUtil;

import o6.PersonalLiveLoader;

public class PersonalLiveListFragment extends BaseFragment implements LoadingRecyclerView.LoadListener {
    public LoadingRecyclerView list;
    public PersonalLiveListAdapter adapter;
    public int page = 1;
    /**
     * A page shorter than this marks the list as having no more items.
     */
    public int pageSize = 6;
    public boolean loading = false;
    public PersonalLiveLoader loader;
    public long lastTime;
    public ScheduledExecutorService executor;

    public static PersonalLiveListFragment newInstance() {
        return new PersonalLiveListFragment();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The list's load-more state is reset when restoring, provided the view already exists.
        if(list != null) {
            list.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        }
    }

    @Override
    public void loadData() {
    }


    @Override
    public void initData() {
        page = 1;
        loader = new PersonalLiveLoader(getActivity(), this, new PersonalLiveLoader.Callback() {
            @Override
            public void onSuccess(List list) {
                if (list == null) {
                    return;
                }
                // Page 1 replaces the adapter data; any later page is appended.
                if(page == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }

                if (!list.isEmpty()) {
                    page++;
                }
                // With pageSize 6, a page of 4 sets STATE_NO_MORE. A full page of 6 keeps
                // load-more on even when nothing is left; the next request then returns an empty
                // page, which sets STATE_NO_MORE.
                if (list.size() < pageSize) {
                    PersonalLiveListFragment.this.list.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                } else {
                    PersonalLiveListFragment.this.list.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                }
            }

            @Override
            public void error(int code, String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public void finish() {
                loading = false;
            }
        });
        adapter = new PersonalLiveListAdapter(getActivity());
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Automatic gap handling is off. Instead, each scroll state change invalidates the span
        // assignments so that columns can be rebalanced.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        list.setup(layoutManager, adapter);
        list.setLoadListener(this);
        lastTime = System.currentTimeMillis();
        // A single thread runs refreshIfIdle once a second, starting after one second; onDestroy
        // shuts it down.
        executor = Executors.newScheduledThreadPool(1);
        executor.scheduleWithFixedDelay(this::refreshIfIdle, 1, 1, TimeUnit.SECONDS);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
                // Any scroll state change counts as activity. It restarts the two-second idle
                // timer and reports the active state.
                lastTime = System.currentTimeMillis();
                if(listener != null) {
                    listener.track(true, PersonalLiveListFragment.this);
                }
            }
        });
        loader.loadPage(page, pageSize);
    }

    @Override
    public void initView(View view) {
        list = (LoadingRecyclerView) view.findViewById(R.id.live_list);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_personal_live_list;
    }

    @Override
    public boolean onLoadMore() {
        // Returns false when a request is already in flight, true when a new one has been started.
        if(loading) {
            return false;
        }
        loading = true;
        loader.loadPage(page, pageSize);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(executor != null) {
            executor.shutdown();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // Reports the idle state once scrolling has stopped for more than two seconds
    private void refreshIfIdle() {
        if (System.currentTimeMillis() - lastTime > 2000 && listener != null) {
            listener.track(false, PersonalLiveListFragment.this);
        }
    }
}
