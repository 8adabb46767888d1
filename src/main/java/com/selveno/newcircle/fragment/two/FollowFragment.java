/*
 * Shows a logged-in user a horizontal strip of followed users above a two-column staggered grid of
 * their topics, all inside one NestedScrollView with pull-to-refresh. onRefresh and
 * resetLoginCheck fetch the users and the first topic page in parallel, and reaching the bottom of
 * the scroll view fetches the next topic page. The two requests share loading through
 * pendingRequests, and refreshGeneration lets a refresh drop topic pages requested before it.
 * initData wires listeners and adapters onto the views found in initView, so it needs them set
 * first. It also registers for EventBus follow-state events, which onDestroy unregisters.
 */
package com.selveno.newcircle.fragment.two;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selveno.bdbase.fragment.CheckLoginFragment;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.newcircle.bean.FollowUser;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.FollowThemeListAdapter;
import com.selveno.newcircle.adapter.two.FollowedUserListAdapter;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.bean.UpdateListFollowState;
import com.selveno.newcircle.view.RecyclerViewFootView;

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.state.AppConfig;
import app.toast.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mainthread.MainScheduler;
import background.IoScheduler;

import org.greenrobot.eventbus.ThreadMode;


import util.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowFragment extends CheckLoginFragment {

    public FollowedUserListAdapter userAdapter;
    public FollowThemeListAdapter themeAdapter;
    public CustomSmartRefreshLayout refreshLayout;
    public RecyclerView topicRecyclerView,userRecyclerView;
    public LinearLayout contentLayout;
    public View line;
    public NestedScrollView scrollView;
    public RecyclerViewFootView footView;
    /**
     * True while any request counted in pendingRequests is still running; onScrollChanged checks
     * it before loading more.
     */
    public boolean loading = false;
    /**
     * Number of user and topic requests started but not yet finished; each onFinish decrements it
     * and sets loading to whether any remain.
     */
    private int pendingRequests = 0;
    /**
     * Bumped by each refresh and each logged-in reset; a topic reply carrying an older value is
     * discarded.
     */
    private int refreshGeneration = 0;

    /**
     * Next topic page to request; getFollowUser always asks for page 1 and ignores it.
     */
    public int page = 1;
    public final int pageSize = 20;
    public List<FollowUser> users = new ArrayList<>();
    public List<TopIcDetailNew> topics = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_followed;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView(View view) {
        footView = view.findViewById(R.id.foot_view);
        line = view.findViewById(R.id.line);
        refreshLayout = view.findViewById(R.id.refresh);
        scrollView = view.findViewById(R.id.nes_sv);
        userRecyclerView = view.findViewById(R.id.rv_user);
        topicRecyclerView = view.findViewById(R.id.rv_topic);

        contentLayout = view.findViewById(R.id.scroll_content);
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // Sets the content layout's height to the screen height in pixels through its existing
        // layout params.
        params.height = DensityUtil.getScreenSize(activity).y;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setOnRefreshListener(rl -> onRefresh(rl));
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(view,scrollX, scrollY, oldScrollX, oldScrollY));

        // The user strip is arbitrated the way the root pager is: it claims horizontal drags while
        // it can still scroll that way, and hands the gesture to the parent at either end or when
        // the drag is mostly vertical. Returning false leaves the RecyclerView's own scrolling as
        // it is.
        userRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            public float downX, downY;
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView,
                                                 @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at x=100,y=50 and a move to x=160,y=60 give Xdiff 60
                        // against Ydiff 10, a rightward drag, and the parent may intercept only if
                        // canScrollHorizontally(-1) is false, with the strip already at its start.
                        float Xdiff = e.getX() - downX;
                        float Ydiff = e.getY() - downY;
                        if (Math.abs(Xdiff) > Math.abs(Ydiff)) {
                            //当前activity内部采用水平滑动时，申请父容器不拦截事件
                            //则由子控件来抢占事件 相反可以传给父控件事件处理
                            if (Xdiff<0){
                                if (!recyclerView.canScrollHorizontally(1)) {
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                                } else {
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                                }
                                break;
                            }else if (Xdiff>0){
                                if (!recyclerView.canScrollHorizontally(-1)) {
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                                } else {
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                                }
                                break;
                            }

                        } else {
                            //垂直滑动屏幕
                            //父容器拦截事件
                            recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                //返回false 不拦截事件
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        userRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        userAdapter = new FollowedUserListAdapter(getActivity(), users);
        userRecyclerView.setAdapter(userAdapter);

        //瀑布流
        topicRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(8);
        topicRecyclerView.addItemDecoration(spaceItemDecoration);
        themeAdapter = new FollowThemeListAdapter(getActivity(),topics);
        topicRecyclerView.setAdapter(themeAdapter);
    }

    /**
     * 监听scrollView滑动到底部
     */
    private void onScrollChanged(NestedScrollView view , int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Bottom counts only when the child's bottom exactly equals scrollY plus the view height,
        // e.g. child bottom 3000 and height 1920 at scrollY 1080. No load starts while a request
        // runs or after the foot view shows the end.
        boolean isBottom = view.getChildAt(0).getBottom() == scrollY + (view.getHeight() );
        if (isBottom) {
            if (loading||footView.isLoadEnd()) {
                return;
            } else {
                loadMore(false);
            }
        }
    }

    /**
     * 加载更多数据
     *
     */
    public final void loadMore(boolean isRefresh) {
        // Does not check loading itself; onScrollChanged does before calling it, while a refresh
        // calls it whatever the state. The counter rises before the request, so loading stays true
        // until this request and any parallel user request have both finished.
        pendingRequests++;
        loading = true;
        final int generation = refreshGeneration;
        RetrofitFactory.forApp(getActivity()).getRetrofit()
                .create(CircleApi.class)
                .getFollowingThemes(page,pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<PageItem<TopIcDetailNew>>>(getActivity()) {

                    @Override
                    public void onSuccess(Result<PageItem<TopIcDetailNew>> result) {
                        // A reply requested before the latest refresh is dropped without touching
                        // topics, page or the foot view, while its onFinish still counts it down.
                        if (generation != refreshGeneration) {
                            return;
                        }
                        if(result.getCode()!=200){
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        // A refresh replaces the topics and a later page appends to them; both
                        // redraw the whole grid.
                        if (isRefresh){
                            topics.clear();
                            topics.addAll(result.getData().getRecords());
                            themeAdapter.notifyDataSetChanged();
                        }else {
                            topics.addAll(result.getData().getRecords());
                            themeAdapter.notifyDataSetChanged();
                        }

                        //下一页数据
                        if(!result.getData().getRecords().isEmpty())page++;
                        //数据分页
                        if (result.getData().getRecords().size()<pageSize){
                            // Fewer than 20 records mark the end, which stops onScrollChanged from
                            // loading again; e.g. 12 records move page from 3 to 4 and show the
                            // end, while 0 records leave page at 3.
                            footView.showLoadEnd();
                        }
                        // The adapter receives the next page number to request.
                        themeAdapter.setPage(page);
                    }

                    @Override
                    public void onFinish() {
                       // Decrements for every request whatever its generation, so the count comes
                       // back to zero. Example: a refresh starts two requests; the first to finish
                       // leaves 1 with loading true, and the second leaves 0 with loading false.
                       loading = --pendingRequests > 0;
                       refreshLayout.finishRefresh();
                    }
                });
    }

    @SuppressLint("AutoDispose")
    private void getFollowUser(){
        // Always asks for the first pageSize followed users and replaces the strip with the reply.
        pendingRequests++;
        loading = true;
        RetrofitFactory.forApp(getActivity()).getRetrofit()
                .create(CircleApi.class)
                .getFollowUserPage(1,pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<FollowUser>>>(getActivity()) {

                    @Override
                    public void onSuccess(Result<List<FollowUser>> result) {
                        if(result.getCode()!=200){
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }
                        users.clear();
                        users.addAll(result.getData());
                        userAdapter.notifyDataSetChanged();
                        // The divider below the strip is hidden when the user follows no one.
                        line.setVisibility(users.isEmpty()?View.GONE:View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        loading = --pendingRequests > 0;
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 下拉刷新数据
     */
    public final void onRefresh(RefreshLayout rl) {
        // page is reset before loadMore(true) reads it, and the generation bump makes any topic
        // page still in flight be ignored.
        page = 1;
        refreshGeneration++;
        footView.showLoading();
        getFollowUser();
        loadMore(true);
    }

    /**
     * 批量刷新列表
     * 关注和未关注状态 eventbus发送状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListFollowState(UpdateListFollowState event){
        // Runs on the main thread. Each topic by the event's user id gets isFollowed 1 for state
        // "yes" and 0 for any other state, and ids are compared with Objects.equals, so two null
        // ids also match.
        if (topics==null||topics.isEmpty())return;
        for (TopIcDetailNew i:topics){
            //判断关注状态
            if (Objects.equals(event.getUserId(),i.getUserId())){
                if ("yes".equals(event.getState())){
                    i.setIsFollowed(1);
                }else{
                    i.setIsFollowed(0);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        //注销eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregisters before super so events stop reaching the fragment once it is destroyed.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void resetLoginCheck() {
        super.resetLoginCheck();
        // Logged in: the same reload as onRefresh. Logged out: both lists are emptied so no
        // earlier account's data stays on screen.
        if (AppConfig.getInstance(activity).isLogin()){
            //获取我关注的用户
            page = 1;
            refreshGeneration++;
            footView.showLoading();
            getFollowUser();
            loadMore(true);
        }else{
            users.clear();
            userAdapter.notifyDataSetChanged();
            topics.clear();
            themeAdapter.notifyDataSetChanged();
        }
    }
}
