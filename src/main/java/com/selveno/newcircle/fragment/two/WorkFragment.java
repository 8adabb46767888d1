/*
 * Lists a user's own themes in a two-column staggered grid within a pull-to-refresh scroll view,
 * requesting pages from CircleApi.getUserThemePage. initData takes userId from the arguments,
 * registers with EventBus and triggers the first refresh. Scrolling to the exact bottom asks for
 * the next page, and a pull-down sets page back to 1 and reloads. A request sequence number
 * ensures that only the latest response changes dataList, page, isLoading and the footer.
 * Main-thread EventBus handlers drop a deleted theme or update follow flags, and onDestroy
 * unregisters.
 */
package com.selveno.newcircle.fragment.two;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.WorkListAdapter;
import com.selveno.newcircle.bean.DeleteWork;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.bean.UpdateListFollowState;
import com.selveno.newcircle.view.RecyclerViewFootView;

import app.circle.CircleApi;

import app.toast.ToastUtil;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import background.IoScheduler;
import mainthread.MainScheduler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import util.DensityUtil;

//作品的tab页面
public class WorkFragment extends PageFragment {
    public CustomSmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    public RecyclerViewFootView footView;//加载完数据时的footViewView
    public LinearLayout scrollContent;//滚动内容的布局
    public WorkListAdapter adapter;
    public boolean isLoading = false;//标志是否正在加载数据，防止多次重复加载
    private int requestSeq = 0;//最近一次请求的序号，旧请求的结果被忽略

    /**
     * Incremented only after a non-empty successful page, so it always names the next page the
     * request will ask for.
     */
    public int page = 1;//标记当前请求的是第几页
    public final int pageSize = 20;//标记每页请求数量

    /**
     * Shared with WorkListAdapter by reference, which is why it is cleared or appended to and then
     * the adapter notified, never reassigned.
     */
    public List<TopIcDetailNew> dataList = new ArrayList<>();
    public String userId;

    public WorkFragment() {}

    /**
     * Stores userId in a fresh arguments Bundle because initData takes it from there, so it
     * survives recreation of the fragment through the empty constructor.
     */
    public WorkFragment(String userId){
        this.userId = userId;
        setArguments(new Bundle());
        getArguments().putString("userId", userId);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_latest;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
        // Requires arguments to exist, as set by the userId constructor; getArguments() is null
        // otherwise.
        userId = getArguments().getString("userId");
        // Checking first avoids the exception EventBus raises when one subscriber registers twice,
        // for example if initData is called again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isLoading = false;
        loadData(true);

    }

    @Override
    public void initView(View view) {
        scrollContent = view.findViewById(R.id.scroll_content);
        ViewGroup.LayoutParams layoutParams = scrollContent.getLayoutParams();
        // Gives the scroll content a height equal to the screen height in pixels by editing its
        // current LayoutParams.
        layoutParams.height = DensityUtil.getScreenSize(activity).y;

        recyclerView = view.findViewById(R.id.rv);
        adapter = new WorkListAdapter(activity,dataList);
        // Two vertical columns whose item heights may differ; SpaceItemDecoration adds spacing of
        // 14 between items.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new SpaceItemDecoration(14));
        recyclerView.setAdapter(adapter);
        scrollView = view.findViewById(R.id.nsv);
        // The cast chooses NestedScrollView.OnScrollChangeListener rather than the inherited View
        // listener overload.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        footView = view.findViewById(R.id.foot_view);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets page before loadData because the request uses the current page.
                // showLoading clears the end marker, so bottom-of-scroll loading works again after
                // a refresh.
                page = 1;
                isLoading = false;
                footView.showLoading();
                loadData(true);
            }
        });
    }

    // 记录scrollview的滚动,加载更多
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // True only when the child's bottom exactly equals visible height plus scrollY, e.g. 2500
        // == 1600 + 900.
        if (v.getChildAt(0).getBottom() == v.getHeight() + scrollY) {
            //到达底部时所执行的操作
            if (!isLoading &&!footView.isLoadEnd()) { //不处于数据加载状态并且数据未全部加载完毕
              loadData(false);

            }
        }
    }


    /**
     * 加载数据
     * @param refresh true-刷新  false-加载
     */
    private void loadData(boolean refresh) {
        isLoading = true;
        // Each call takes a new number. If a refresh (seq 6) starts while a page load (seq 5) is
        // pending, seq 5's callbacks see 5 != 6 and return without touching state.
        final int seq = ++requestSeq;
        // The network call runs on the IO scheduler and results come back on the main scheduler,
        // so the list and views change on the UI thread; 20 equals pageSize.
        RetrofitFactory.forApp(getActivity())
                .getRetrofit()
                .create(CircleApi.class)
                .getUserThemePage(userId,"",page,20)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(getActivity()) {
                    @Override
                    public void onFinish() {
                        // Only the latest request may clear isLoading and stop the refresh
                        // spinner.
                        if (seq != requestSeq) {
                            return;
                        }
                        isLoading = false;
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Assumes the response object is a Result holding a PageItem of
                        // TopIcDetailNew.
                        handleResult((Result<PageItem<TopIcDetailNew>>)data);
                    }

                    private void handleResult(Result<PageItem<TopIcDetailNew>> result) {
                        // Any code other than 200 only shows the message, keeping the current list
                        // and page.
                        if(result.getCode()==200){
                            if(refresh){
                                dataList.clear();
                                dataList.addAll(result.getData().getRecords());
                                adapter.notifyDataSetChanged();
                            }else{
                                dataList.addAll(result.getData().getRecords());
                                adapter.notifyDataSetChanged();
                            }
                            // Worked cases: 20 records moves page 1 to 2 and allows more. 12
                            // records advances page and shows the end footer, which blocks further
                            // scroll loads. An empty page leaves page unchanged and shows the end.
                            if(!result.getData().getRecords().isEmpty()){
                                page++;
                            }
                            if(result.getData().getRecords().size()<pageSize){
                                footView.showLoadEnd();
                            }
                            // The adapter receives the next page number and userId after each
                            // successful page.
                            adapter.setPage(page);
                            adapter.setUserId(userId);
                        }else{
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteWork(DeleteWork deleteWork) {
        if(dataList!=null && dataList.size()>0){
            Iterator<TopIcDetailNew> iterator = dataList.iterator();
            while(iterator.hasNext()){
                if(Objects.equals(iterator.next().getId(),deleteWork.getThemeId())){
                    iterator.remove();
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        // Unregistered before the superclass teardown, so events stop arriving once the fragment
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListFollowState(UpdateListFollowState fs) {
        if(dataList!=null && dataList.size()>0){
            for(TopIcDetailNew each:dataList){
                if(Objects.equals(fs.getUserId(),each.getUserId())){
                    if ("yes".equals(fs.getState())) {
                        each.setIsFollowed(1);
                    } else {
                        each.setIsFollowed(0);
                    }
                }
            }
        }
    }

}
