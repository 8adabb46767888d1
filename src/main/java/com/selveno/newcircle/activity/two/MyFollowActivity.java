/*
 * Shows followed users as a paged list inside a scroll view. It loads page 1 on start and on
 * pull-to-refresh, and appends the next page when the scroll view reaches its bottom. Every load
 * goes through requestFollows, which shares the page, loading and requestGeneration fields with
 * the refresh and scroll listeners. A refresh bumps requestGeneration, so callbacks of requests
 * started earlier return without touching the list, the page counter or the refresh indicator. The
 * adapter gets followList once; the list is only cleared and refilled in place, each time followed
 * by notifyDataSetChanged.
 */
package com.selveno.newcircle.activity.two;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.MyFollowListAdapter;
import com.selveno.newcircle.view.RecyclerViewFootView;

import statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import background.IoScheduler;
import mainthread.MainScheduler;

/** 我的关注列表 */
public class MyFollowActivity extends BaseActivity {

    private BaseImageView backBtn;
    private CustomSmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private MyFollowListAdapter adapter;
    /**
     * Same instance handed to the adapter in initView and never reassigned, so responses must
     * change it in place for the adapter to see them.
     */
    private List followList = new ArrayList<>();
    private RecyclerViewFootView footView;

    /**
     * Set while a request is in flight; the scroll listener starts no new page while it is true.
     */
    private boolean loading = false;
    /**
     * Number of the next page to request, starting at 1; it advances only after a successful
     * non-empty page.
     */
    private int page = 1;
    private final int pageSize = 20;
    /** Bumped on each pull-to-refresh so responses of earlier requests are ignored. */
    private int requestGeneration = 0;
    /**
     * Page counter saved when a refresh starts, and restored if that refresh returns a non-200
     * code.
     */
    private int pageBeforeRefresh = 1;

    private LinearLayout pageContainer;

    @Override
    public void onStatusBarHeight(int statusHeight) {
        pageContainer.setPadding(0, statusHeight, 0, 0);
    }


    @Override
    public void initData() {
        requestFollows(true);
    }

    @Override
    public void initView() {
        footView = findViewById(R.id.foot_view);
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The page is saved before being reset to 1, and the generation is bumped before
                // the new request captures it, so only the new request's callbacks act.
                pageBeforeRefresh = page;
                page = 1;
                loading = false;
                ++requestGeneration;

                footView.showLoading();
                requestFollows(true);
            }
        });

        scrollView = findViewById(R.id.nsv);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        recyclerView = findViewById(R.id.rv_follow);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerLine line = new DividerLine(this, getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp1));

        recyclerView.addItemDecoration(line);
        adapter = new MyFollowListAdapter(this, followList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = v.getChildAt(0);
        // The content's bottom equals viewport height plus scroll offset only at the very end: a
        // bottom of 2000 with height 800 matches at scrollY 1200. The loading and load-end checks
        // stop duplicate or pointless requests while scrolling continues.
        if (view.getBottom() == v.getHeight() + scrollY && !loading && !footView.isLoadEnd()) {
            // 滑到底部时加载下一页
            requestFollows(false);
        }
    }

    private void requestFollows(boolean isReload) {
        loading = true;
        // Captured per request so the callbacks below can tell whether a refresh has started
        // since.
        final int generation = requestGeneration;

        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .getFollowUserPage(this.page, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(this) {
                    @Override
                    public void onFinish() {
                        // A stale request must not clear loading or stop the spinner while the
                        // newer request is still running.
                        if (generation != requestGeneration) {
                            return;
                        }
                        loading = false;
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Result result) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // A non-200 code leaves the list unchanged; a failed reload puts the page
                        // number back, so the next page is not page 1 appended again.
                        if (result.getCode() != 200) {
                            if (isReload) {
                                page = pageBeforeRefresh;
                            }
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        if (isReload) {
                            followList.clear();
                            followList.addAll((Collection) result.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            followList.addAll((Collection) result.getData());
                            adapter.notifyDataSetChanged();
                        }

                        // With pageSize 20, a full page moves page from 1 to 2 and keeps loading
                        // more. A page of 7 items also advances the counter but shows the load
                        // end. An empty page keeps the number and shows the load end.
                        if (!((List) result.getData()).isEmpty()) {
                            ++page;
                        }
                        if (((List) result.getData()).size() < pageSize) {
                            footView.showLoadEnd();
                        }
                    }
                });
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_follow);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        pageContainer = findViewById(R.id.page_out);
    }
}
