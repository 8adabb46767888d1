/*
 * Shows one user's circle items in a three-column staggered grid with pull-to-refresh and
 * load-more, and opens the detail player at the tapped item. initData registers for events, wires
 * the refresh layout and adapter, then initLoader sends the first request. userId comes from
 * restoreState, so it must be set before initData runs. page is the next page to request; it is
 * shared by the loader callback, both refresh handlers and the detail screen it is handed to.
 */
package com.selveno.bdregioncircle.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdregioncircle.R;
import com.selveno.bdregioncircle.activity.AnchorCircleDetailActivity;
import com.selveno.bdregioncircle.adapter.UserCircleAdapter;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import circleevent.CircleEvent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import presenter.ItemListLoader;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserCircleFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public CustomSmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public UserCircleAdapter adapter;
    public ItemListLoader pageLoader;

    public String userId;

    /**
     * Next page to fetch; it advances only when a response brings a non-empty list.
     */
    public int page = 1;
    public int pageSize = 12;

    @Override
    public int getLayout() {
        return R.layout.fragment_user_circle;
    }

    @Override
    public void restoreState(Bundle state) {
        if (state != null) {
            userId = state.getString("id");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.list);
    }

    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Gap handling is turned off, so the scroll listener below calls invalidateSpanAssignments
        // on each scroll state change to have span placement worked out again.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new UserCircleAdapter(getActivity(), new UserCircleAdapter.ItemListener() {
            @Override
            public void onItemClick(int position) {
                // Hands over the loaded list with page and pageSize, so the detail screen can go
                // on paging from where this grid stopped.
                AnchorCircleDetailActivity.start(getActivity(), position,
                        adapter.getData(), page, pageSize, userId);
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });

        initLoader();
    }

    private void initLoader() {
        pageLoader = new ItemListLoader(new ItemListLoader.PageCallback() {
            @Override
            public void onSuccess(List list, int pageNo, int pageTotal) {
                if (list != null) {
                    // Page 1 replaces the data (first load or pull-to-refresh) and later pages
                    // append. An empty page leaves page unchanged, so the next load-more asks for
                    // it again. Errors are ignored, and finish ends both the refresh and the
                    // load-more indicator, whichever was running.
                    if (page == 1) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                    if (list.size() > 0) {
                        page++;
                    }
                }
            }

            @Override
            public void error(int status, String error) {

            }

            @Override
            public void finish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, this, getActivity());
        // The first request goes out as soon as the loader exists, with page 1.
        pageLoader.load(userId, page, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Refresh starts over from page 1; the callback then replaces rather than appends.
        page = 1;
        pageLoader.load(userId, page, pageSize);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        pageLoader.load(userId, page, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doFollowSuccess(CircleEvent event) {
        if (adapter != null) {
            adapter.updateFollow(event.getId());
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }




    /**
     * Same as in the player fragment: the display width when unfolded, the screen width when
     * folded.
     */
    @Override
    public void onUnfolded() {
        if (adapter != null && activity != null) {
            adapter.setScreenWidth(DensityUtil.getDisplayWidth(activity)); // 使用未折叠屏幕宽度
        }
    }

    @Override
    public void onFolded() {
        if (adapter != null && activity != null) {
            adapter.setScreenWidth(DensityUtil.getScreenWidth(activity)); // 切换为折叠屏幕宽度
        }
    }
}
