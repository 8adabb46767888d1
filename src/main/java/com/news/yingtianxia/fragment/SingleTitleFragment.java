/*
 * Shows a refreshable, scrollable column of server-provided elements, each built into header, body
 * and footer views by ElementViewFactory. loadData creates the loader and starts the first load,
 * and pull-to-refresh and the network-error retry view request the same load again; each result
 * replaces the whole column. Scrolls notify the factory's listener and an exposure tracker, while
 * a one-thread scheduler reports scroll stops after two idle seconds. Pause, resume and destroy
 * are passed on to the factory's listener.
 */
package com.news.yingtianxia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;

import app.toast.ToastUtil;

import com.selveno.bdbase.entity.Element;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdviews.function.NetErrView;
import com.selveno.bdviews.loading.LoadingView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.news.yingtianxia.R;

import f3.ElementLoader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import element.ElementViewFactory;

public class SingleTitleFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Latest list from the loader; renderElements rebuilds the column from it.
     */
    public List elements;
    //顶部占位长条
    public RelativeLayout titleContainer;
    //滚动区域最外层
    public NestedScrollView scrollView;
    //刷新
    public CustomSmartRefreshLayout refreshLayout;

    /**
     * 内容容器
     */
    public LinearLayout contentContainer;
    public LoadingView loadingView;
    public ElementLoader listLoader;
    //定时检查滚动是否停止的执行器
    public ScheduledExecutorService refreshExecutor;
    //最近一次滚动时刻
    public volatile long lastScrollTime;
    /**
     * 元素视图工厂
     */
    public ElementViewFactory elementFactory;

    @Override
    public int getLayout() {
        return R.layout.fragment_single_title;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {
        initLoader();
    }


    private void initLoader() {
        // A new loader and callback are created on each loadData call; onRefresh and the retry
        // view reuse the current one.
        listLoader = new ElementLoader(0, getActivity(), this, new ElementLoader.ElementLoaderCallback() {
            @Override
            public void onLoaded(List elements) {
                SingleTitleFragment.this.elements = elements;
                SingleTitleFragment.this.renderElements();

            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onNetError() {
                // Stops the refresh animation and appends a retry view after the existing content;
                // tapping it reloads and removes the view.
                refreshLayout.finishRefresh();
                NetErrView netErrView = new NetErrView(getActivity());
                netErrView.setClickListener(new NetErrView.ClickListener() {
                    @Override
                    public void onClick() {
                        listLoader.load(2);
                        contentContainer.removeView(netErrView);
                    }
                });
                contentContainer.addView(netErrView);
            }

            @Override
            public void finish() {
                // Ends the pull-to-refresh animation and hides the first-load indicator if it is
                // still showing.
                SingleTitleFragment.this.refreshLayout.finishRefresh();
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.hide();
                }
            }
        });
        // Only pull-down refresh is enabled; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        listLoader.load(2);
    }

    /**
     * 距最近一次滚动已超过2秒时，通知曝光统计滚动已停止
     */
    private void refreshIfStale() {
        // Runs on the scheduler thread; after 2000 ms without scrolling it reports a stop on every
        // one-second check until scrolling resumes.
        if ((System.currentTimeMillis() - lastScrollTime) > 2 * 1000) {
            if (listener != null) {
                listener.track(false, SingleTitleFragment.this);
            }
        }
    }

    @Override
    public void initData() {

        // renderElements uses this factory directly, so it has to exist before any load result is
        // rendered.
        elementFactory = new ElementViewFactory();
        //初始化定时检查任务
        lastScrollTime = System.currentTimeMillis();
        refreshExecutor = Executors.newScheduledThreadPool(1);
        refreshExecutor.scheduleWithFixedDelay(SingleTitleFragment.this::refreshIfStale, 1, 1, TimeUnit.SECONDS);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Lets the element views react to scrolling before the tracker is told.
                if (elementFactory != null) {
                    elementFactory.getListener().onScrolled();

                }
                //更新滚动有效时刻
                lastScrollTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.track(true, SingleTitleFragment.this);
                }

            }
        });

    }

    /**
     * 循环，一个个展示elements
     */
    private void renderElements() {
        // Each render starts from an empty container, which also drops any retry view.
        contentContainer.removeAllViews();
        for (Object item : elements) {
            Element element = (Element) item;
            if (element == null) {
                continue;
            }
            View head = ElementViewFactory.createHeaderView(element, activity);
            View main = elementFactory.createElementView(element, activity, contentContainer);
            View footer = ElementViewFactory.createFooterView(element, activity);
            // Header and footer are added only around a non-null body; an element whose body can't
            // be built adds nothing.
            if (main != null) {
                if (head != null) {
                    contentContainer.addView(head);
                }
                contentContainer.addView(main);
                if (footer != null) {
                    contentContainer.addView(footer);

                }
            }

        }
        contentContainer.setFocusable(true);
        contentContainer.setFocusableInTouchMode(true);
        // 贪婪获取焦点
        contentContainer.requestFocus();
    }

    @Override
    public void initView(View view) {
        contentContainer = view.findViewById(R.id.content);
        loadingView = view.findViewById(R.id.loading);
        scrollView = view.findViewById(R.id.scroll_view);
        refreshLayout = view.findViewById(R.id.refresh);
        titleContainer = view.findViewById(R.id.title_container);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The factory listener is paused and resumed with the fragment; before initData the
        // factory is null and these calls are skipped.
        if (elementFactory != null) {
            elementFactory.getListener().pause();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (elementFactory != null) {
            elementFactory.getListener().resume();

        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        listLoader.load(2);

    }

    @Override
    public void onDestroy() {
        // Releases factory-created state and stops the stale-scroll scheduler before the base
        // class tears down.
        if (elementFactory != null) {
            elementFactory.getListener().destroy();

        }
        if (refreshExecutor != null) {
            refreshExecutor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowInsets(WindowInsetsCompat insets) {
        Insets statusBarIn = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Height is the system-bar top inset plus the dp44 dimension, for example 72 px + 132 px =
        // 204 px.
        titleContainer.getLayoutParams().height = statusBarIn.top + getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp44);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
