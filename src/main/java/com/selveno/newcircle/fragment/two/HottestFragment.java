/*
 * Shows a paged two-column grid of themes from getHottestThemePageNew for one category. The
 * category is stored in the arguments bundle by the constructor and read back in initData. Each
 * request advances loadGeneration, and both callbacks of an older request return early, so only
 * the newest request updates items, clears loading and ends the refresh. Reaching the bottom of
 * the NestedScrollView loads the next page, pull-to-refresh reloads from page 1, and event-bus
 * handlers remove deleted themes and update follow flags on the main thread.
 */
package com.selveno.newcircle.fragment.two;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.circle.CircleApi;

import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.HottestListAdapter;
import com.selveno.newcircle.bean.DeleteWork;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.bean.UpdateListFollowState;
import com.selveno.newcircle.view.RecyclerViewFootView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;


import app.network.ApiObserver;
import app.network.RetrofitFactory;

import org.greenrobot.eventbus.ThreadMode;

import app.toast.ToastUtil;

import util.DensityUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import background.IoScheduler;
import mainthread.MainScheduler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 最热
 */
public class HottestFragment extends PageFragment {
    public RecyclerView recyclerView;
    public NestedScrollView nestedScrollView;
    public RecyclerViewFootView footView;

    public CustomSmartRefreshLayout refreshLayout;

    public HottestListAdapter adapter;

    /**
     * The adapter is built around this list object, so it is changed in place.
     */
    public List<TopIcDetailNew> items = new ArrayList<>();
    public String category;
    /**
     * true while the newest request is pending; it holds off scroll paging.
     */
    public boolean loading = false;
    public int page = 1;
    public final int pageSize = 20;
    /**
     * Bumped by every request; only the latest request may apply its result.
     */
    private int loadGeneration = 0;
    public LinearLayout scrollContent;

    /**
     * No-argument constructor used when the fragment is created again; it sets no arguments.
     */
    public HottestFragment() {}

    /**
     * Puts the category in the arguments bundle as well as the field, so initData can read it back
     * from the bundle.
     */
    public HottestFragment(String category) {
        this.category = category;
        setArguments(new Bundle());
        getArguments().putString("category", category);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_hottest;
    }

    @Override
    public void loadData() {


    }

    @Override
    public void initData() {
        // Overwrites the field with the bundled value, which is null if the bundle has no
        // "category" key.
        category = getArguments().getString("category");

        //注册
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        loading = false;

        loadItems(true);

    }

    @Override
    public void initView(View view) {
        scrollContent = view.findViewById(R.id.scroll_content);
        scrollContent.getLayoutParams().height = DensityUtil.getScreenSize(activity).y;

        recyclerView = view.findViewById(R.id.rv);

        adapter = new HottestListAdapter(activity, items);

        // Two vertical columns. Cells may differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new SpaceItemDecoration(14));
        recyclerView.setAdapter(adapter);

        nestedScrollView = view.findViewById(R.id.nsv);
        nestedScrollView
                .setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
                });

        footView = view.findViewById(R.id.foot_view);

        refreshLayout = view.findViewById(R.id.refresh);
        // Resets page and the footer before loadItems reads them. Setting loading to false here
        // has no lasting effect, because loadItems sets it back to true at once.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loading = false;
                footView.showLoading();

                loadItems(true);
            }

        });

    }

    @Override
    public void onDestroy() {

        //解注册
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Exact match of the content's bottom with the viewport's bottom. Example: bottom 2600 and
        // height 900 match at scrollY 1700.
        if (v.getChildAt(0).getBottom() == (v.getHeight() + scrollY)) {
            if (!loading && !footView.isLoadEnd()) {
                loadItems(false);
            }
        }
    }

    public final void loadItems(boolean refresh) {
        loading = true;
        // Pre-increment gives each call its own number. Example: page request 3 is in flight and a
        // refresh starts request 4. When 3 returns, both its callbacks return early, so no items
        // are added, page stays the same and loading remains true until 4 finishes.
        final int generation = ++loadGeneration;

        RetrofitFactory
                .forApp(getActivity())
                .getRetrofit()
                .create(CircleApi.class)
                .getHottestThemePageNew(category, "", page, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(getActivity()) {

                    @Override
                    public void onFinish() {
                        if (generation != loadGeneration)
                            return;
                        loading = false;
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (generation != loadGeneration)
                            return;
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        // On any code other than 200, shows the server message and leaves items
                        // and page unchanged.
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        //如果刷新了，就更新
                        if (refresh) {
                            items.clear();
                            items.addAll(((PageItem) result.getData()).getRecords());
                            adapter.notifyDataSetChanged();
                        } else {
                            // page then advances only for a non-empty page, and the footer shows
                            // the end when fewer than pageSize came back. 20 records: more can
                            // load. 5 records: page advances and loading ends. 0 records: page
                            // stays and loading ends.
                            items.addAll(((PageItem) result.getData()).getRecords());
                            adapter.notifyDataSetChanged();
                        }

                        //加载新的页数
                        if (!((PageItem) result.getData()).getRecords().isEmpty())
                            page++;

                        //已经加载完毕
                        if (((PageItem) result.getData()).getRecords().size() < pageSize)
                            footView.showLoadEnd();
                    }

                });

    }

    /**
     * 删除作品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteWork(DeleteWork work) {
        // Removes the first theme whose id matches the event, then refreshes the adapter even if
        // nothing matched.
        if (items != null && items.size() > 0) {
            Iterator<TopIcDetailNew> iterator = items.iterator();
            while (iterator.hasNext()) {
                TopIcDetailNew next = iterator.next();
                if (Objects.equals(next.getId(), work.getThemeId())) {
                    iterator.remove();
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新关注状态(按User_id)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListFollowState(UpdateListFollowState state) {
        // Sets the follow flag on every theme by the event's user: 1 for "yes", 0 for any other
        // state, including null.
        if (items != null && items.size() > 0) {
            for (TopIcDetailNew work : items) {
                if (Objects.equals(state.getUserId(), work.getUserId())) {
                    if ("yes".equals(state.getState())) {
                        work.setIsFollowed(1);
                    } else {
                        work.setIsFollowed(0);
                    }
                }
            }
        }
    }
}
