/*
 * Shows the circle posts of one type in a two-column staggered grid, loading pages from
 * RegionCircleListLoader starting at page 1, and reports to listener whether the user is scrolling
 * or idle. initData needs initView to have found the list; it registers for delete events, builds
 * loader and adapter, starts a one-thread scheduler that reports idleness, and fetches the first
 * page. onLoadMore fetches later pages, guarded by the loading flag that the loader's finish
 * callback clears. Scroll callbacks on the main thread and the scheduler thread share
 * lastScrollTime. onDestroy stops the scheduler and unregisters from EventBus, and typeId is saved
 * and restored with the instance state.
 */
package com.selveno.bdregioncircle.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdregioncircle.R;
import com.selveno.bdregioncircle.activity.CircleTabDetailActivity;
import com.selveno.bdregioncircle.adapter.CircleTabListAdapter;
import com.selveno.bdviews.list.LoadingRecyclerView;

import circleevent.CircleEvent;

import host.RegionCircleListLoader;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.DensityUtil;

import app.toast.ToastUtil;

public class CircleTabListFragment extends BaseFragment  implements LoadingRecyclerView.LoadListener {

    public String typeId;

    public LoadingRecyclerView listView;
    public CircleTabListAdapter adapter;
    public RegionCircleListLoader dataLoader;
    // scheduler

    public ScheduledExecutorService scheduler;
    /**
     * Written by the scroll listener and read by the scheduler thread, hence volatile so the
     * scheduler sees the latest time.
     */
    public volatile long lastScrollTime = 0;
    private RecyclerView.OnScrollListener scrollListener;
    public final String className2 = CircleTabListFragment.class.getName();
    /**
     * Stores typeId in the arguments under the key "typeId".
     */
    public static CircleTabListFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        CircleTabListFragment fragment = new CircleTabListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Next page to request; starts at 1 and is set back to 1 by initData.
     */
    public int pageIndex = 1;
    public int pageSize = 6;
    public boolean loading = false;

    @Override
    public int getLayout() {
        return R.layout.fragment_circle_tab_list;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Reads back the typeId saved by onSaveInstanceState; the list, if already found, is put
        // back into its reset load-more state.
        if (savedInstanceState != null) {
            typeId = savedInstanceState.getString("typeId");
        }
        if (listView != null) {
            listView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        pageIndex = 1;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dataLoader = new RegionCircleListLoader(new RegionCircleListLoader.Callback() {
            @Override
            public void onData(List data, int type, int dataSize) {
                // Type 1 replaces the adapter's items; any other value appends them.
                if (type == 1)
                    adapter.setData(data);
                else
                    adapter.addData(data);
                // Any non-empty page moves pageIndex on, e.g. from 1 to 2 after the first page of
                // 6.
                if (!data.isEmpty())
                    pageIndex++;
                // a short page means there is nothing more to load
                if (data.size() < pageSize)
                    listView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                else
                    listView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void finish() {
                // Clears the guard set in onLoadMore so the next load can start.
                loading = false;
            }
        }, null, getActivity());

        adapter = new CircleTabListAdapter(getActivity(), typeId);
        adapter.setListener(position -> {
            openDetail(position);
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setup(layoutManager, adapter);
        listView.setLoadListener(this);
        lastScrollTime = System.currentTimeMillis();
        // A second initData call would otherwise leave the old scheduler running next to the new
        // one.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // First run one second after start, then one second after each run ends, on the scheduler
        // thread rather than the main thread.
        scheduler.scheduleWithFixedDelay(() -> {
            // report the list as idle once no scroll happened for two seconds
            if (System.currentTimeMillis() - lastScrollTime > 2000) {
                if (listener != null) {
                    // Inside the lambda this is the fragment; while idle it reports false on every
                    // tick, so with the last scroll at 0 ms reports begin at roughly the third
                    // tick.
                    listener.track(false, this);
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
        // Removing the previous listener keeps repeated initData calls from stacking scroll
        // listeners.
        if (scrollListener != null) {
            listView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
                // Each scroll-state change restarts the idle clock and reports scrolling as true.
                lastScrollTime = System.currentTimeMillis();
                if (listener != null) {
                    // Inside the anonymous class, CircleTabListFragment.this is needed to pass the
                    // fragment rather than the listener.
                    listener.track(true, CircleTabListFragment.this);
                }
            }
        };
        listView.addOnScrollListener(scrollListener);
        dataLoader.load(pageIndex, pageSize, typeId);
    }

    @Override
    public void initView(View parentView) {
        listView = parentView.findViewById(R.id.theme_list);

    }

    private void openDetail(int index) {
        // Passes pageIndex, the next page to request, along with all loaded items; the 1 is passed
        // as is.
        CircleTabDetailActivity.start(getActivity(), index, 1, typeId, pageIndex, pageSize, adapter.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doDelete(CircleEvent deleteEvent) {
        adapter.removeById(deleteEvent.getId());
    }

    @Override
    public boolean onLoadMore() {
        // A load already in flight makes this return false without a new request.
        if (loading)
            return false;
        loading = true;
        dataLoader.load(pageIndex, pageSize, typeId);
        return true;
    }

    @Override
    public void onUnfolded() {
        // Sets the column count for the unfolded screen once both adapter and activity exist.
        if (adapter != null & activity != null) {
            adapter.setSpanCount(DensityUtil.getUnfoldedColumns(activity));
        }
    }

    @Override
    public void onFolded() {
        if (adapter != null & activity != null) {
            adapter.setSpanCount(DensityUtil.getFoldedColumns(activity));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further idle reports once the fragment is destroyed.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinds every row when the fragment returns to the foreground.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that restoreState reads.
        outState.putString("typeId", typeId);
    }
}
