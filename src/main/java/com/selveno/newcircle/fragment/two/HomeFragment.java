/*
 * Builds the circle home page: a horizontal strip of circles from one request and a two-column
 * grid of themes from a paged request, and pull-to-refresh reloads both. Scrolling the
 * NestedScrollView to its bottom loads the next theme page, unless loading is set or the footer
 * already shows the end. pendingRequests counts requests in flight, so loading clears and the
 * refresh spinner stops only when the last one ends, and refreshGeneration drops theme pages
 * requested before a refresh. Event-bus handlers remove deleted themes and update follow flags on
 * the main thread, the same thread that applies network results.
 */
package com.selveno.newcircle.fragment.two;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.circle.CircleApi;

import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdbase.view.ElementCommonTitle;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.AllCircleActivity;
import com.selveno.newcircle.adapter.two.HotRecommendOrFollowedListAdapter;
import com.selveno.newcircle.adapter.two.ThemeListAdapter;
import com.selveno.newcircle.bean.DeleteWork;
import com.selveno.newcircle.bean.HotRecommendOrFollowedList;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.bean.UpdateListFollowState;
import com.selveno.newcircle.view.RecyclerViewFootView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;


import app.network.ApiObserver;
import app.network.RetrofitFactory;

import org.greenrobot.eventbus.ThreadMode;

import app.toast.ToastUtil;

import util.DensityUtil;

import background.IoScheduler;
import mainthread.MainScheduler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子 首页
 */
public class HomeFragment extends PageFragment {
    /**
     * Each view below is assigned in initView. initData reads them, so initView must have run
     * before initData.
     */
    public ElementCommonTitle titleView;
    public RecyclerViewFootView footView;
    public CustomSmartRefreshLayout refreshLayout;
    public NestedScrollView nestedScrollView;
    public RecyclerView circleRecyclerView;
    public RecyclerView topicRecyclerView;

    /**
     * Each adapter is built around the list object below it, so the lists are cleared and refilled
     * in place and never replaced.
     */
    public HotRecommendOrFollowedListAdapter hotAdapter;
    public ThemeListAdapter themeAdapter;
    /**
     * Raw-typed list that holds whatever getCircleList returns for the circle strip.
     */
    public List hotList = new ArrayList<>();
    public List<TopIcDetailNew> themeList = new ArrayList<>();

    /**
     * Guards scroll paging in onScrollChanged. It is set when a request starts and cleared in
     * onFinish once no request is pending.
     */
    public boolean loading = false;
    /**
     * Requests still in flight. Each start adds one and each onFinish takes one away. Example: a
     * refresh starts the circle and theme requests (2); the circle one ends (1) and the spinner
     * keeps turning; the theme one ends (0), so loading clears and the refresh finishes.
     */
    private int pendingRequests = 0;
    /**
     * Advanced on every pull-to-refresh. A theme request saves the value when it starts and
     * ignores its result if the value has changed, so a page requested before a refresh cannot be
     * appended to the new list.
     */
    private int refreshGeneration = 0;
    /**
     * Next theme page to request, counted from 1. It is reset to 1 on refresh and advanced only
     * after a non-empty page is applied.
     */
    public int page = 1;

    /**
     * Sent to the server as the page size and compared with each returned count to detect the last
     * page.
     */
    public final int pageSize = 20;
    public LinearLayout scrollContent;

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {

        //注册
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Sets the scroll content's height to the screen height returned by DensityUtil.
        scrollContent.getLayoutParams().height = DensityUtil.getScreenSize(activity).y;


        titleView.setMoreClick(this::onMoreClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // The cast types the lambda as NestedScrollView's own scroll listener. Without it the call
        // would clash with View's setOnScrollChangeListener, which also takes a five-argument
        // callback.
        nestedScrollView
                .setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
                });

        // Decides who handles drags that start on the horizontal circle strip. While the drag is
        // mostly sideways and the strip can still scroll that way, the parents are kept from
        // intercepting. Otherwise the parents get the gesture back, so vertical scrolling and
        // pull-to-refresh still work.
        circleRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // 定义用来记录触摸事件的坐标
            private float downX;
            // Touch-down point. Every move is measured from here, not from the previous move
            // event.
            private float downY;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Always returns false, so the listener never claims the gesture. It only switches
                // parent interception on and off while RecyclerView does its own scrolling.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        // Blocks the parents from the first event, so the early move events reach
                        // the strip before a parent can take the drag as a vertical scroll.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: the finger moves 40px left and 10px down, so deltaX is -40 and
                        // deltaY is 10. Since 40 > 10 and deltaX < 0, the parents stay blocked
                        // only while canScrollHorizontally(1) is true.
                        float deltaX = e.getX() - downX;
                        float deltaY = e.getY() - downY;
                        if (Math.abs(deltaX) > Math.abs(deltaY)) {
                            if (deltaX < 0 && rv.canScrollHorizontally(1)) {
                                // 向右滑动，且RecyclerView可以向右滚动，禁止父控件拦截事件
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                            } else if (deltaX > 0 && rv.canScrollHorizontally(-1)) {
                                // 向左滑动，且RecyclerView可以向左滚动，禁止父控件拦截事件
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                // 其他情况，允许父控件拦截事件
                                rv.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        } else {
                            // 垂直滑动，允许父控件拦截事件
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Clears the block when the gesture ends, so it does not carry over to
                        // touches that don't start on the strip.
                        rv.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

        });
        circleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        hotAdapter = new HotRecommendOrFollowedListAdapter(getActivity(), hotList);
        circleRecyclerView.setAdapter(hotAdapter);

        topicRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        topicRecyclerView.addItemDecoration(new SpaceItemDecoration(8));
        themeAdapter = new ThemeListAdapter(getActivity(), themeList);
        topicRecyclerView.setAdapter(themeAdapter);

        // Both first loads start together, so loading stays true and scroll paging is held off
        // until both have finished.
        getHotRecommendOrFollowData();
        // true replaces themeList instead of appending to it.
        loadTopics(true);

    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.ect_title);
        footView = view.findViewById(R.id.foot_view);
        refreshLayout = view.findViewById(R.id.refresh);
        nestedScrollView = view.findViewById(R.id.nsv);
        circleRecyclerView = view.findViewById(R.id.rv_circle);
        topicRecyclerView = view.findViewById(R.id.rv_topic);

        scrollContent = view.findViewById(R.id.scroll_content);
    }


    /**
     * Unregisters, so the bus no longer calls deleteWork or updateListFollowState on a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {

        //解注册
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    private void onMoreClick(View v) {
        AllCircleActivity.launch(activity);
    }

    /**
     * Resets page before loadTopics reads it. It also advances refreshGeneration, which makes any
     * theme page still in flight ignore its result, and puts the footer back into its loading
     * state.
     */
    private void onRefresh(RefreshLayout layout) {
        page = 1;
        refreshGeneration++;
        footView.showLoading();

        // The circle request has no generation check, so each circle response that arrives
        // replaces the strip and title in turn.
        getHotRecommendOrFollowData();

        loadTopics(true);
    }


    /**
     * Fetches the circle strip. The request runs on the IO scheduler and its callbacks run on the
     * main thread, so pendingRequests, the lists and the views are only touched on the main
     * thread.
     */
    @SuppressLint("AutoDispose")
    private void getHotRecommendOrFollowData() {
        pendingRequests++;
        loading = true;

        RetrofitFactory
                .forApp(getActivity())
                .getRetrofit()
                .create(CircleApi.class)
                .getHotRecommendOrFollowData()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(getActivity()) {

                    @Override
                    public void onFinish() {
                        // Decrements first and then compares, so only the request that brings the
                        // count to zero clears loading and ends the refresh.
                        if (--pendingRequests == 0) {
                            loading = false;
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        // On any code other than 200, shows the server message and leaves the
                        // title and the strip as they are.
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        // A joined value of "0" selects the hot-circles title; any other value
                        // selects the joined title.
                        titleView.setTitle(((HotRecommendOrFollowedList) result.getData()).getJoined().equals("0")?"热门群圈":"已加入");
                        //圈子数据
                        hotList.clear();
                        hotList.addAll(((HotRecommendOrFollowedList) result.getData()).getCircleList());
                        hotAdapter.notifyDataSetChanged();

                    }

                });
    }

    /**
     * 载入数据
     */
    public final void loadTopics(boolean refresh) {
        // Requests theme page number page. refresh = true (first load and pull-to-refresh)
        // replaces themeList; false (scroll paging) appends to it. The request counts toward
        // pendingRequests and saves the current refreshGeneration.
        pendingRequests++;
        loading = true;
        final int generation = refreshGeneration;

        RetrofitFactory
                .forApp(getActivity())
                .getRetrofit()
                .create(CircleApi.class)
                .getAllThemePage("", page, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(getActivity()) {

                    @Override
                    public void onFinish() {
                        if (--pendingRequests == 0) {
                            loading = false;
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        // The generation check runs before the code check, so a stale failure
                        // shows no toast either.
                        if (generation != refreshGeneration) {
                            return;
                        }
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        //如果刷新了，就更新
                        if (refresh) {
                            themeList.clear();
                            // After the list is updated, page advances only when records came
                            // back, and the footer shows the end when fewer than pageSize came.
                            // With 20 records page goes up and more can load; with 7, page goes up
                            // and loading ends; with 0, page stays and loading ends.
                            themeList.addAll(((PageItem) result.getData()).getRecords());
                            themeAdapter.notifyDataSetChanged();
                        } else {
                            themeList.addAll(((PageItem) result.getData()).getRecords());
                            themeAdapter.notifyDataSetChanged();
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
     * Loads the next page when the content's bottom equals the viewport's bottom. Example: content
     * bottom 3000 and view height 800 match at scrollY 2200. The test is exact equality.
     */
    public final void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (v.getChildAt(0).getBottom() == (v.getHeight() + scrollY)) {
            // loading is also set while a circle request is in flight, so that request alone holds
            // off theme paging.
            if (!loading && !footView.isLoadEnd()) {
                loadTopics(false);
            }
        }
    }

    /**
     * 删除作品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteWork(DeleteWork work) {
        // Removes only the first theme whose id equals the event's theme id. The adapter is
        // refreshed even when nothing matched.
        if (themeList != null && !themeList.isEmpty()) {
            Iterator<TopIcDetailNew> iterator = themeList.iterator();
            while (iterator.hasNext()) {
                TopIcDetailNew next = iterator.next();
                if (Objects.equals(next.getId(), work.getThemeId())) {
                    iterator.remove();
                    break;
                }
            }
            themeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新关注状态(按User_id)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListFollowState(UpdateListFollowState state) {
        // Sets the follow flag on every theme by the event's user: 1 when the state is "yes", 0
        // for any other value, including null.
        if (themeList != null && !themeList.isEmpty()) {
            for (TopIcDetailNew work : themeList) {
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
