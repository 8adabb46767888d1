/*
 * Shows a paged vertical list of topics for a query key, loaded 20 at a time from the circle API.
 * initView wires the adapter, the list's load-more callback and pull-to-refresh to getDatas, and
 * initData makes the first call. getDatas, onRefresh and the reply callbacks share page, loading
 * and refreshGeneration. A refresh resets page to 1 and bumps the generation, so a reply still in
 * flight is dropped. Tapping an item's share action opens one reused share popup for that topic.
 */
package com.selveno.newcircle.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.HotTopIcListAdapter;
import com.selveno.newcircle.entity.TopIcDetail;

import app.circle.CircleApi;
import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import mainthread.MainScheduler;
import background.IoScheduler;

/**
 * 新话题
 */
public class NewFragment extends PageFragment {

    public HotTopIcListAdapter adapter;
    public LoadingRecyclerView recyclerView;
    public CustomSmartRefreshLayout refreshLayout;

    public SharePopupWindow sharePopup;
    public ReportController reportView;

    /**
     * Read back from the arguments bundle in initData, so it survives the framework recreating the
     * fragment through the empty constructor.
     */
    public String queryKey;
    /**
     * True while a request is in flight; getDatas refuses to start another until the current
     * generation's onFinish clears it.
     */
    public boolean loading = false;
    private int refreshGeneration = 0;
    /**
     * Next page to request, starting at 1; it advances only when a reply has at least one record.
     */
    public int page = 1;
    public final int pageSize = 20;
    public List<TopIcDetail> list = new ArrayList<>();
    //当前分享的话题
    private TopIcDetail shareBean;

    public NewFragment() {}

    /**
     * Stores the key in the arguments bundle as well as the field, because the framework recreates
     * fragments with the empty constructor and keeps only their arguments.
     */
    public NewFragment(String queryKey){
        this.queryKey = queryKey;
        setArguments(new Bundle());
        getArguments().putString("queryKey", queryKey);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        queryKey = getArguments().getString("queryKey");
        loading = false;
        getDatas();
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        adapter = new HotTopIcListAdapter(activity,list);
        recyclerView.setup(layoutManager,adapter);
        //点击分享
        adapter.setClickListener(bean -> {
            showSharePopup(bean);
        });
        recyclerView.setLoadListener(()->getDatas());
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(rl -> onRefresh(rl));
    }

    private void onRefresh(RefreshLayout rl) {
        // Clearing loading lets the page-1 request start even while an older request runs; that
        // older request's reply and onFinish are then ignored. Example: a page-3 request of
        // generation 0 is in flight, the refresh moves to generation 1 and asks for page 1, and
        // the page-3 records never reach the list.
        page = 1;
        refreshGeneration++;
        loading = false;
        // Resets the list's load-more state, which an earlier short page may have set to no-more.
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        getDatas();
    }

    //弹出分享图 分享
    private void showSharePopup(TopIcDetail bean){
        if (bean ==null) return;
        // Kept in a field because the popup and its listener are built only once; the listener
        // reads shareBean when tapped, so it acts on the topic shared most recently, not the first
        // one.
        shareBean = bean;
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(activity);
            sharePopup.setItemClickListener((v, statics) -> {
                if (v == 9) {
                    if (reportView == null) {
                        reportView = new ReportController(activity, 5, "1663225440690");
                    }
                    reportView.showReportDialog(shareBean.getId(), null);
                }
            });
        }
        String shareImg = bean.getShareImage();
        // The link is built from the configured API host and the topic id, and is passed to the
        // popup with the topic text and share image.
        String shareUrl = "https://"+ ApiClientConfig.getInstance().getUrl()+"/NRpaisss/circle-share/#/pages/index/theme?id="+bean.getId();
        sharePopup.setShareData(bean.getContent(), shareUrl, null,shareImg);
        sharePopup.showWithDimming(activity.getWindow());
    }

    @SuppressLint("AutoDispose")
    private boolean getDatas(){
        // Returns false without a request while one is already in flight. A refresh starts a new
        // generation, and a request of an older one neither shows its reply nor clears the flag.
        if (loading) return false;
        loading = true;
        final int generation = refreshGeneration;
        RetrofitFactory.forApp(getActivity()).getRetrofit()
                .create(CircleApi.class)
                .getCircleThemePage(queryKey,"",page,pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<PageItem<TopIcDetail>>>(getActivity()) {

                    @Override
                    public void onSuccess(Result<PageItem<TopIcDetail>> result) {
                        if (generation != refreshGeneration) return;
                        if(result.getCode()!=200){
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }
                        // Page 1 replaces the whole list; later pages append and notify only the
                        // new range, e.g. 40 rows plus 20 records inserts rows 40 to 59.
                        if (page==1) {
                            list.clear();
                            list.addAll(result.getData().getRecords());
                            adapter.notifyDataSetChanged();
                        }else{
                            int index = list.size();
                            list.addAll(result.getData().getRecords());
                            adapter.notifyItemRangeInserted(index,result.getData().getRecords().size());
                        }
                        //下一页数据
                        if(!result.getData().getRecords().isEmpty())page++;
                        //数据分页
                        if (result.getData().getRecords().size()<pageSize){
                            // Together with the page advance above: 20 records move page from 2 to
                            // 3 and keep load-more on; 7 records move it to 3 but set no-more; 0
                            // records leave page at 2 and set no-more.
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                        }else{
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Only the current generation clears loading and stops the refresh
                        // animation, so a stale request cannot release the flag held by a newer
                        // one.
                        if (generation != refreshGeneration) return;
                        loading = false;
                        refreshLayout.finishRefresh();
                    }
               });
        return true;
    }

}
