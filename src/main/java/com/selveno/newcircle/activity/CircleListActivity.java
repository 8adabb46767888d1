/*
 * Shows a paged, pull-to-refresh list of circles. Requests go through a CircleSearchPresenter that
 * is created once, and its callbacks fill the shared items list that CircleListAdapter displays.
 * page holds the next page to ask for, and loading blocks overlapping load-more calls.
 * pendingRequests counts calls still waiting for finish, and requestedPage lets showRecords drop
 * answers for a page that is no longer wanted. initLayout has to assign the views before initView
 * wires listeners to them.
 */
package com.selveno.newcircle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.circle.CircleSearchPresenter;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.CircleListAdapter;

import statusbar.StatusBarUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部圈子列表页
 */
public class CircleListActivity extends BaseActivity{
    /**
     * Plain launch with no extras.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,CircleListActivity.class);
        context.startActivity(intent);
    }

    public LinearLayout pageOut;
    public CustomSmartRefreshLayout refreshLayout;
    public LoadingRecyclerView listView;
    public CircleListAdapter adapter;
    /**
     * The same list instance is given to the adapter, so results are cleared and appended in
     * place, never replaced.
     */
    public final List items = new ArrayList<>();
    public CircleSearchPresenter presenter;
    public BaseImageView backBtn;

    /**
     * Set while a request is in flight and cleared in the presenter's finish callback once no
     * request is pending, so scrolling does not fire duplicate page loads.
     */
    public boolean loading = false;
    /**
     * Incremented for each request sent and decremented in finish, never below zero. loading is
     * cleared only when it returns to zero.
     */
    private int pendingRequests = 0;
    /**
     * Page number of the most recent request; showRecords ignores results for any other page.
     */
    private int requestedPage = 1;
    /**
     * Next page to fetch, counted from 1; it moves forward only after a non-empty page arrives.
     */
    public int page = 1;
    public final int pageSize = 20;



    @Override
    public void initData() {
        loading = false;
        getCircleList();
    }

    @Override
    public void initView() {
        backBtn.setOnClickListener(this::onBackClick);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.addItemDecoration(new DividerLine(this, getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12)));
        adapter = new CircleListAdapter(this, items);
        listView.setup(manager, adapter);
        // Load-more asks for the current value of page through the same guarded path as the first
        // load.
        listView.setLoadListener(this::getCircleList);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_circle_rv);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        pageOut = findViewById(R.id.page_out);
        refreshLayout = findViewById(R.id.refresh);
        listView=findViewById(R.id.rv_circle_list);
        backBtn=findViewById(R.id.back_btn);
    }

    @Override
    public void onStatusBarHeight(int marginTop) {
        pageOut.setPadding(0, marginTop, 0, 0);
    }

    private void onBackClick(View v){
        finish();
    }

    public final void onRefresh(RefreshLayout refreshLayout){
        // Clears loading on purpose so a refresh goes out even while a load-more is running.
        // Example: page 3 is in flight and the user pulls. requestedPage becomes 1 and
        // pendingRequests 2, so the page-3 answer is dropped and its finish only brings the count
        // to 1. The page-1 answer then replaces the list, and its finish clears loading.
        page=1;
        loading=false;
        listView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        getCircleList();
    }

    private boolean getCircleList() {
        // Returns false and sends nothing while a request is still unfinished.
        if (loading) {
            return false;
        }
        loading = true;
        pendingRequests++;
        requestedPage = page;
        // Built on first use and reused afterwards. The callback reads page, requestedPage and
        // pendingRequests at call time, so reuse picks up their current values.
        if (presenter == null) {
            presenter = new CircleSearchPresenter(this, new CircleSearchPresenter.CircleSearchCallback() {
                @Override
                public void showRecords(
                        List records, int total, int page) {
                    // The parameter page shadows the field, which is why the field is written
                    // through CircleListActivity.this below.
                    if (page != requestedPage) {
                        return;
                    }
                    // Page 1 replaces the whole list, as after a refresh; later pages are
                    // appended.
                    if (page == 1) {
                        items.clear();
                        items.addAll(records);
                        adapter.notifyDataSetChanged();
                    } else {
                        items.addAll(records);
                        adapter.notifyDataSetChanged();
                    }
                    // An empty page does not advance page, so the next load-more asks for the same
                    // page again.
                    if (!records.isEmpty()) {
                        CircleListActivity.this.page = page + 1;
                    }
                    // A short page ends paging. With pageSize 20, a page of 20 keeps load-more on,
                    // while a page of 7 switches it to no-more.
                    if (records.size() < pageSize) {
                        listView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                    } else {
                        listView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                    }
                }

                @Override
                public void error(int total, String error) {
                    {
                        refreshLayout.finishRefresh();
                        ToastUtil.showToast(error);
                    }
                }

                @Override
                public void finish() {
                    if (pendingRequests > 0) {
                        pendingRequests--;
                    }
                    if (pendingRequests == 0) {
                        refreshLayout.finishRefresh();
                        loading = false;
                    }
                }
            });
        }
        // Always sends the current page and pageSize, whether the call came from the first load,
        // load-more or refresh.
        presenter.searchCircles("", page, pageSize);
        return true;
    }
}
