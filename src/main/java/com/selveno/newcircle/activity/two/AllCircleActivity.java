/*
 * Shows a paged, pull-to-refresh list of all circles and links to circle creation. initView binds
 * the views, initListener wires the adapter and the load-more callback onto them, and initData
 * fetches the first page. getCircleList is the single loader. The current page and the shared
 * circles list decide whether a reply replaces or extends the list. The loading flag and
 * requestGeneration keep at most one request's reply in effect.
 */
package com.selveno.newcircle.activity.two;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.newcircle.R;
import com.selveno.newcircle.bean.AllCircleList;
import com.selveno.newcircle.adapter.two.AllCircleListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import statusbar.StatusBarUtil;
import app.toast.ToastUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import background.IoScheduler;
import mainthread.MainScheduler;

public class AllCircleActivity extends BaseActivity {

    public BaseImageView backButton;
    public CustomSmartRefreshLayout refreshLayout;
    public LoadingRecyclerView recyclerView;

    public AllCircleListAdapter adapter;
    /**
     * Set while a request is in flight, so repeated load-more triggers do not start parallel
     * requests.
     */
    public boolean loading=false;
    /**
     * Next page to request, starting at 1; it only advances after a reply that carried records.
     */
    public int page=1;
    public final int pageSize = 20;
    /**
     * Backing list shared with the adapter; it is mutated in place and the adapter notified, so it
     * must stay the same instance.
     */
    public final List circles=new ArrayList<>();
    /**
     * Number of the latest list request; replies from older requests are ignored.
     */
    private int requestGeneration = 0;
    public LinearLayout container;


    private void openCreateCircle(View v){
        Intent intent = new Intent(AllCircleActivity.this, CreateCircleActivity.class);
        startActivity(intent);
    }

    @SuppressLint("AutoDispose")
    private boolean getCircleList(){
        if (loading){
            return false;
        }
        loading=true;
        final int generation = ++requestGeneration;
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .getAllCirclePage("",page,pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<PageItem<AllCircleList>>>(this) {
                    @Override
                    public void onFinish() {
                        // Only the newest request may clear loading and end the refresh animation;
                        // an older one finishing late would otherwise unlock loading while the
                        // newer request is still running.
                        if (generation != requestGeneration) {
                            return;
                        }
                        loading=false;
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Result<PageItem<AllCircleList>> circleListResult) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        if (circleListResult.getCode() != 200) {
                            ToastUtil.showToast(circleListResult.getMsg());
                            return;
                        }
                        //刷新
                        if (page == 1) {
                            circles.clear();
                            circles.addAll(circleListResult.getData().getRecords());
                            adapter.notifyDataSetChanged();
                        } else {
                            //加载
                            circles.addAll(circleListResult.getData().getRecords());
                            adapter.notifyDataSetChanged();
                        }
                        // An empty page does not advance page, so a later load-more asks for the
                        // same page again.
                        if (!circleListResult.getData().getRecords().isEmpty()){
                            page++;
                        }
                        // A short page marks the end: with pageSize 20, a reply of 20 records
                        // keeps load-more enabled, while 7 records switch it to the no-more state.
                        if (circleListResult.getData().getRecords().size() < pageSize) {
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                        } else {
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                        }
                    }
                });
        return true;
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Restarts from page 1 and clears loading, so a load-more still in flight cannot block the
     * refresh; the new generation makes that older reply ignored when it arrives.
     */
    public final void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loading=false;
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        getCircleList();
    }

    public static void launch(Context context){
        context.startActivity(new Intent(context, AllCircleActivity.class));
    }

    @Override
    public void initData() {
        getCircleList();
    }

    @Override
    public void initListener() {
        // Uses the view fields bound in initView, so those must be set before this runs.
        findViewById(R.id.tv_create_circle).setOnClickListener(this::openCreateCircle);
        backButton.setOnClickListener(this::onBackClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerLine(this, getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12)));
        adapter=new AllCircleListAdapter(this,circles);
        recyclerView.setup(manager, adapter);
        // Load-more goes through the same loader, so it shares the loading guard and the page
        // counter.
        recyclerView.setLoadListener(this::getCircleList);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_all_circle);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        backButton = findViewById(R.id.back_btn);
        refreshLayout=findViewById(R.id.refresh);
        recyclerView=findViewById(R.id.rv_circle);
        container=findViewById(R.id.container);
    }

    @Override
    public void onStatusBarHeight(int topMargin) {
        container.setPadding(0,topMargin,0,0);
    }
}
