/*
 * Shows a pull-to-refresh, paged list for the user id given to newInstance, fetched through
 * FollowPresenter with an optional keyword filter. Setup follows the same order as the fans list:
 * the id is read back from the arguments, initView binds the views, and initData wires adapter,
 * listeners and presenter and requests page 1. The search box is shown only for the signed-in
 * user's own id; submitting it stores the keyword and reloads from page 1, and later refreshes and
 * load-more requests reuse that keyword along with the shared page and loading fields.
 */
package com.selveno.bdprofile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.toast.ToastUtil;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.activity.FFUserActivity;
import com.selveno.bdprofile.adapter.FollowAdapter;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import app.account.FollowPresenter;

public class FollowFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {

    public LoadingRecyclerView listView;
    public CustomSmartRefreshLayout refreshLayout;
    public EditText searchInput;
    public String userId;
    public FollowAdapter adapter;
    public FollowPresenter presenter;

    public boolean loading = false;
    /**
     * Starts null, meaning no filter; it changes only when a search is submitted, and an empty
     * search sets it back to null.
     */
    public String keyword;
    public int page = 1;
    public int pageSize = 15;
    public FFUserActivity.OnCountChangedListener countListener;

    public static FollowFragment newInstance(String userId, FFUserActivity.OnCountChangedListener countListener) {
        Bundle args = new Bundle();
        FollowFragment fragment = new FollowFragment();
        args.putString("id", userId);
        fragment.setArguments(args);
        fragment.setListener(countListener);

        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_follows;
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
        // Searching is only offered on the signed-in user's own follow list
        User user = UserSave.getUser(activity);
        // equals returns false when userId is null, so with no id in the arguments the box is
        // hidden.
        if (user != null && user.getId().equals(userId)) {
            searchInput.setVisibility(View.VISIBLE);
        } else {
            searchInput.setVisibility(View.GONE);
        }

        refreshLayout.setOnRefreshListener(this);
        adapter = new FollowAdapter(activity);
        listView.setup(new LinearLayoutManager(activity), adapter);
        listView.addItemDecoration(new DividerLine(activity, 15));
        listView.setLoadListener(this);
        presenter = new FollowPresenter(activity, this, new FollowPresenter.FollowView() {
            @Override
            public void onFollowsLoaded(List follows, int count) {

                // Page 1 covers the first load, a refresh and a new search, so those replies
                // replace the list rather than append to it.
                if (page == 1) {
                    adapter.setData(follows);
                } else {
                    adapter.addData(follows);
                }

                if (!follows.isEmpty()) {
                    page += 1;
                }

                if (countListener != null) {
                    countListener.onCountChanged(count);
                }

                // A page shorter than pageSize means there is nothing more to load
                if (follows.size() < pageSize) {
                    listView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                } else {
                    listView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                }
            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void finish() {
                refreshLayout.finishRefresh();
                // loading is cleared only here, so onLoadMore stays blocked until the presenter
                // reports the request finished.
                loading = false;
            }
        });

        // keyword is still null at this point, so the first request is unfiltered.
        presenter.loadFollows(userId, page, pageSize, keyword);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key action is handled and consumed with true; other editor actions
            // return false, so they are left unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                keyword = searchInput.getText().toString();
                // Turning an empty entry into null means clearing the box and searching sends the
                // same null keyword as the initial load.
                if (TextUtils.isEmpty(keyword)) {
                    keyword = null;
                }

                // page is reset before the call so the reply is treated as page 1 and replaces the
                // current results.
                page = 1;
                presenter.loadFollows(userId, 1, pageSize, keyword);
                return true;
            }

            return false;
        });
    }

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.follow_list);
        refreshLayout = view.findViewById(R.id.follow_refresh);
        searchInput = view.findViewById(R.id.follow_search);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        listView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loading = false;
        presenter.loadFollows(userId, page, pageSize, keyword);
    }

    @Override
    public boolean onLoadMore() {
        // A pending request makes this return false and send nothing, so repeated triggers cannot
        // fetch one page twice.
        if (loading) {
            return false;
        }

        loading = true;
        // Uses the stored keyword, so paging continues within the current search results.
        presenter.loadFollows(userId, page, pageSize, keyword);
        return true;
    }

    public void setListener(FFUserActivity.OnCountChangedListener countListener) {
        this.countListener = countListener;
    }
}
