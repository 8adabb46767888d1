/*
 * Shows a pull-to-refresh, paged list for the user id given to newInstance, fetching pages through
 * FansPresenter. newInstance puts the id in the arguments, restoreState reads it back, initView
 * binds the views and initData wires adapter, listeners and presenter before asking for page 1.
 * Each reply replaces or extends the adapter data according to page, passes the total to the count
 * listener and sets the load-more state; page and loading are shared by those callbacks, the
 * refresh handler and the load-more handler.
 */
package com.selveno.bdprofile.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.toast.ToastUtil;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.activity.FFUserActivity;
import com.selveno.bdprofile.adapter.FansAdapter;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import app.account.FansPresenter;

public class FansFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {

    public LoadingRecyclerView listView;
    public CustomSmartRefreshLayout refreshLayout;
    public String userId;
    public FansAdapter adapter;
    public FansPresenter presenter;

    /**
     * Set when a load-more or refresh request starts and cleared only in the presenter's finish
     * callback; onLoadMore refuses to start another request while it is true.
     */
    public boolean loading = false;
    public int page = 1;
    public int pageSize = 15;
    public FFUserActivity.OnCountChangedListener countListener;


    public static FansFragment newInstance(String userId, FFUserActivity.OnCountChangedListener countListener) {
        Bundle args = new Bundle();
        FansFragment fragment = new FansFragment();
        args.putString("id", userId);
        fragment.setArguments(args);
        fragment.setListener(countListener);

        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_fans;
    }

    @Override
    public void restoreState(Bundle bundle) {
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("id");
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
        // Uses listView and refreshLayout, so initView must already have assigned them or these
        // calls throw NullPointerException.
        page = 1;
        refreshLayout.setOnRefreshListener(this);
        adapter = new FansAdapter(activity);
        listView.setup(new LinearLayoutManager(activity), adapter);
        listView.addItemDecoration(new DividerLine(activity, 15));

        listView.setLoadListener(this);
        presenter = new FansPresenter(activity, this, new FansPresenter.FansView() {
            @Override
            public void onFansLoaded(List fans, int count) {
                // Page 1 means a first load or refresh, so the reply replaces the list; later
                // pages are appended.
                if (page == 1) {
                    adapter.setData(fans);
                } else {
                    adapter.addData(fans);
                }

                if (countListener != null) {
                    countListener.onCountChanged(count);
                }

                // An empty reply leaves page unchanged. With pageSize 15: 15 items on page 1 move
                // page to 2 and keep load-more on; a following reply of 7 moves it to 3 and
                // switches to no-more.
                if (!fans.isEmpty()) {
                    page += 1;
                }

                // A page shorter than pageSize means there is nothing more to load
                if (fans.size() < pageSize) {
                    listView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                } else {
                    listView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                }
            }

            @Override
            public void error(int code, String message) {
                // Only shows the message; loading and the refresh indicator are reset in finish,
                // not here.
                ToastUtil.showToast(message);
            }

            @Override
            public void finish() {
                loading = false;
                refreshLayout.finishRefresh();
            }
        });

        presenter.loadFans(userId, page, pageSize);
    }

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.fans_list);
        refreshLayout = view.findViewById(R.id.fans_refresh);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting loading holds back load-more requests until this reload finishes, and page 1
        // makes the reply replace the list.
        page = 1;
        listView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loading = true;
        presenter.loadFans(userId, page, pageSize);
    }

    @Override
    public boolean onLoadMore() {
        // While a request is pending this returns false and sends nothing, so duplicate triggers
        // cannot fetch one page twice.
        if (loading) return false;
        loading = true;
        presenter.loadFans(userId, page, pageSize);
        return true;
    }

    public void setListener(FFUserActivity.OnCountChangedListener countListener) {
        this.countListener = countListener;
    }
}
