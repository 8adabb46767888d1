/*
 * Shows a paged list of one circle's hottest posts, fetched through CircleApi, with
 * pull-to-refresh, load-more and the same share and report popup as the circle feed. getDatas
 * sends one request for the current page on an IO scheduler and handles the reply on the main
 * thread. It replaces the rows on page 1 and appends on later pages. A refresh resets the page,
 * bumps refreshGeneration and reloads, and each request remembers the generation it started in, so
 * its reply and finish are ignored once a newer refresh has begun.
 */
package com.selveno.newcircle.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.circle.CircleApi;

import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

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

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import background.IoScheduler;
import mainthread.MainScheduler;

public class HotFragment extends PageFragment {

    public HotFragment() {}

    /**
     * Stores the circle id in the arguments bundle as well as in the field, because initData reads
     * channelId back from the arguments. A fragment built with the no-argument constructor needs a
     * bundle holding circleId before initData runs.
     */
    public HotFragment(String circleId) {
        channelId = circleId;
        setArguments(new Bundle());
        getArguments().putString("circleId", circleId);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void loadData() {}

    public LoadingRecyclerView recyclerView;
    public CustomSmartRefreshLayout refreshLayout;
    public HotTopIcListAdapter adapter;

    public String channelId;
    public boolean isLoading = false;//是否加载中
    private int refreshGeneration = 0;
    public int page = 1;
    public final int pageSize = 20;
    public final List items = new ArrayList();

    @Override
    public void initData() {
        channelId = getArguments().getString("circleId");
        this.isLoading = false;
        getDatas();
    }

    @Override
    public void initView(View view){
        recyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        adapter = new HotTopIcListAdapter(activity, items);
        recyclerView.setup(manager, adapter);
        adapter.setClickListener(item -> showShareView(item));
        recyclerView.setLoadListener(this::getDatas);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * 获取热门列表
     */
    @SuppressLint("AutoDispose")
    private boolean getDatas() {
        // Returns false while a request is running; onFinish() clears the flag. A refresh starts a
        // new generation, and a request of an older one neither shows its reply nor clears the flag.
        if (isLoading) return false;
        isLoading = true;
        final int generation = refreshGeneration;


        // The request runs on IoScheduler and is observed on MainScheduler, so the reply callbacks
        // can touch items, the adapter and the views directly.
        RetrofitFactory.forApp(getActivity())
                .getRetrofit()
                .create(CircleApi.class)
                .getHottestThemePage(channelId, "", page, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(getActivity()) {
                    @Override
                    public void onFinish() {
                        if (generation != refreshGeneration) return;
                        isLoading = false;
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The reply is cast unchecked to the paged TopIcDetail result before
                        // handling.
                        handleResult((Result<PageItem<TopIcDetail>>) o);
                    }

                    public void handleResult(Result<PageItem<TopIcDetail>> result) {
                        if (generation != refreshGeneration) return;
                        // Any code other than 200 shows the server message and leaves rows and
                        // page unchanged.
                        if (!(result.getCode() == 200)) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }
                        // page is read here as it stands at reply time. Since a refresh sets it to
                        // 1 and a newer generation ignores older replies, page 1 means the rows
                        // are replaced rather than appended.
                        if (page == 1) {
                            items.clear();
                            items.addAll(result.getData().getRecords());
                            adapter.notifyDataSetChanged();
                        } else {
                            int position = items.size();
                            items.addAll(result.getData().getRecords());
                            adapter.notifyItemRangeInserted(position, result.getData().getRecords().size());
                        }
                        // page advances only on a non-empty reply, so an empty page is requested
                        // again on the next load. Fewer than 20 records, for example 12, switch
                        // load-more to no-more.
                        if (!result.getData().getRecords().isEmpty()) page++;
                        if (result.getData().getRecords().size() < pageSize) {
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                        } else {
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                        }
                    }
                });
        return true;
    }

    /**
     * 刷新
     */
    public final void onRefresh(RefreshLayout r) {
        // The order matters: page and generation change before isLoading is cleared and getDatas
        // runs. A request still running from before therefore cannot clear the new request's flag
        // or add its rows to the fresh page 1.
        page = 1;
        refreshGeneration++;
        isLoading = false;
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);

        getDatas();
    }

    public SharePopupWindow sharePopup;

    /**
     * Follows the same flow as the circle feed: the reused popup gets a fresh listener bound to
     * this post, a link built from the API host and post id, the post content as text, and
     * getShareImage as the picture.
     */
    private void showShareView(TopIcDetail detail) {
        if (detail == null) return;

        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(activity);
        }
        sharePopup.setItemClickListener((menuId, hasCopy) -> onShareAction(detail, menuId, hasCopy));

        //分享图片
        String shareImage = detail.getShareImage();

        String host = ApiClientConfig.getInstance().getUrl();
        String url;
        url = "https://" + host + "/NRpaisss/circle-share/#/pages/index/theme?id="
                + detail.getId();

        sharePopup.setShareData(detail.getContent(), url, null, shareImage);
        sharePopup.showWithDimming(activity.getWindow());
    }

    public final void onShareAction(TopIcDetail detail, int menuId, boolean hasCopy) {
        //处理特殊类型按钮（9：举报）
        if (menuId == 9) {
            // Built on the first report with fixed arguments and reused for later posts.
            if (reporter == null) reporter = new ReportController(activity, 5, "1663225440690");
            reporter.showReportDialog(detail.getId(), null);

        }
    }

    public ReportController reporter;
}
