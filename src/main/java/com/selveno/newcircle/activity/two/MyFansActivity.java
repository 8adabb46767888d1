/*
 * Shows the current user's fans as a paged list inside a NestedScrollView, with 20 per request
 * through getFansPage. Pull-to-refresh starts again from page 1, and scrolling to the very bottom
 * loads the next page. The refresh listener, the scroll listener and the response observer share
 * the loading flag, the page counter and requestSeq. Each request takes a new sequence number, and
 * only the newest response may change the list, the page or the flags.
 */
package com.selveno.newcircle.activity.two;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.MyFansListAdapter;
import com.selveno.newcircle.view.RecyclerViewFootView;

import app.circle.CircleApi;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import statusbar.StatusBarUtil;
import app.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * 我的粉丝列表页面
 */
public class MyFansActivity extends BaseActivity {

    public BaseImageView backBtn;                           // 返回按钮
    public CustomSmartRefreshLayout refreshLayout;          // 下拉刷新布局
    public NestedScrollView scrollView;                     // 滚动视图
    public RecyclerView recyclerView;                       // 粉丝列表 RecyclerView
    public RecyclerViewFootView footView;                   // 上拉加载更多布局
    public LinearLayout pageLayout;
    public MyFansListAdapter adapter;

    /**
     * Set at the start of every request and cleared only in the newest request's onFinish.
     * onScrollBottom checks it so that no second page request starts while one is in flight.
     */
    public boolean loading = false;
    /**
     * The next page to request, starting at 1. It advances only after a non-empty successful
     * response.
     */
    public int page = 1;
    public final int pageSize = 20;
    /**
     * The adapter is built on this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    public List fansList = new ArrayList<>();
    /**
     * Incremented by each loadFans call. A response whose captured seq no longer matches came from
     * a superseded request and is ignored.
     */
    private int requestSeq = 0;
    /**
     * Saves the page from before a pull-to-refresh so that a failed refresh can restore it.
     */
    private int pageBeforeRefresh = 1;

    @Override
    public void initData() {
        loadFans(true);
    }

    @Override
    public void initView() {
        // 获取加载更多布局
        this.footView = findViewById(R.id.foot_view);
        // 绑定返回按钮
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFansActivity.this.finish();
            }
        });
        // 下拉刷新逻辑
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshl) {
                // The page is saved before it is reset to 1. If the refresh fails, loading more
                // continues from the old position instead of page 1.
                pageBeforeRefresh = page;
                page = 1;
                loading = false; // 解锁，确保本次刷新一定执行
                // The footer is switched back to its loading state, since a refresh starts the
                // list over.
                footView.showLoading();
                loadFans(true);
            }
        });

        // 滚动监听：判断是否到底部
        scrollView = findViewById(R.id.nsv);
        scrollView.setOnScrollChangeListener(this::onScrollBottom);

        // 粉丝列表初始化
        recyclerView = findViewById(R.id.rv_follow);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 添加分割线
        recyclerView.addItemDecoration(new DividerLine(MyFansActivity.this, getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp1)));
        // 设置 Adapter
        adapter = new MyFansListAdapter(MyFansActivity.this, fansList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_fans);

        // 初始化沉浸式状态栏
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this,
                com.selveno.bdviews.R.color.trans_0);

        pageLayout = (LinearLayout) findViewById(R.id.page_out);
    }

    /**
     * 加载粉丝数据
     *
     * @param isRefresh 是否刷新（重置数据）
     */
    public final void loadFans(boolean isRefresh) {
        loading = true;
        // Capturing the sequence number here means that when a refresh overlaps a load-more, the
        // older response cannot append stale rows or move the page.
        final int seq = ++requestSeq;
        CircleApi mineApi = RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class);
        mineApi.getFansPage(page, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Result) result);
                    }

                    @Override
                    public void onFinish() {
                        // 复位加载状态，并收起下拉刷新动画
                        if (seq != requestSeq) {
                            // A superseded request returns here without clearing loading or
                            // stopping the refresh animation, because the newer request's onFinish
                            // does that.
                            return;
                        }
                        loading = false;
                        refreshLayout.finishRefresh();
                    }

                    public void handleResult(Result result) {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            // A refresh replaces the list only once it succeeds, so the old rows
                            // stay visible while the request runs or if it fails.
                            if (isRefresh) {
                                fansList.clear();
                                fansList.addAll((Collection) result.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                fansList.addAll((Collection) result.getData());
                                adapter.notifyDataSetChanged();
                            }
                            // 页码+= 1
                            if (!((List) result.getData()).isEmpty()) {
                                page += 1;
                            }
                            // 无更多数据时展示“无更多”提示
                            if (((List) result.getData()).size() < pageSize) {
                                // A page with fewer than 20 items marks the end, and
                                // onScrollBottom then stops requesting more.
                                footView.showLoadEnd();
                            }
                        } else {
                            if (isRefresh) {
                                // Only a refresh restores the page. A failed load-more keeps the
                                // page, so the next scroll to the bottom retries the same page.
                                page = pageBeforeRefresh;
                            }
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }


    /**
     * 监听 NestedScrollView 滚动，触发加载更多
     */
    public final void onScrollBottom(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {
        // 判断是否滑到底部
        if (v.getChildAt(0).getBottom() == v.getHeight() + scrollY) {
            // The outer check passes only when the content's bottom edge equals the viewport
            // height plus the scroll offset, for example child bottom 2400 with height 1800 and
            // scrollY 600. Paging is skipped while a request is running or after the footer shows
            // the end.
            if (!loading && !footView.isLoadEnd()) {
                // 加载下一页
                loadFans(false);
            }
        }
    }

    @Override
    public void onStatusBarHeight(int statusBarH) {
        // Pushes the page below the transparent status bar by exactly the bar height.
        pageLayout.setPadding(0, statusBarH, 0, 0);
    }

}
