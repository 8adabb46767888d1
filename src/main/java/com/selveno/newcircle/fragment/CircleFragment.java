/*
 * Shows the circle feed: a hot-recommendation header row followed by pages of topic posts, with
 * pull-to-refresh, load-more and a share popup per post. The first load and each refresh run in
 * two stages. First, loadTopics asks HotRecommendPresenter for recommendations, and its callback
 * stores them in topics and then calls getTopIcList. Then getTopIcList asks ThemePagePresenter for
 * a page, and that callback rebuilds or extends items, the list shared with the adapter. The
 * isLoading flag and the page counter are the state shared between both callbacks, the refresh
 * handler and load-more.
 */
package com.selveno.newcircle.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.circle.HotRecommendPresenter;
import app.circle.ThemePagePresenter;

import app.network.ApiClientConfig;
import app.toast.ToastUtil;

import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.SubmitActivity;
import com.selveno.newcircle.adapter.TopIcListAdapter;
import com.selveno.newcircle.entity.TopIcDetail;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends PageFragment {

    public CircleFragment() {

    }
    public static CircleFragment newInstance() {
        CircleFragment fragment = new CircleFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_circle_new;
    }

    @Override
    public void loadData() {

    }

    public LoadingRecyclerView recyclerView;
    public CustomSmartRefreshLayout refreshLayout;
    public TopIcListAdapter adapter;

    /**
     * Set by getTopIcList and cleared by the theme callback's finish() or by a refresh; while set,
     * getTopIcList starts nothing and returns false.
     */
    public boolean isLoading = false;//是否加载中
    /**
     * The next page to request. It advances from the page the presenter reports and is reset to 1
     * only in the hot-recommend callback's flag 1 branch.
     */
    public int page = 1;
    public final int pageSize = 20;
    /**
     * Holds the hot recommendations from the last reply; this same list object becomes the header
     * item's hotRecommendList on page 1.
     */
    public final List topics = new ArrayList<>();
    public final List items = new ArrayList();

    @Override
    public void initData() {
        loadTopics(0);//加载热门
    }

    @Override
    public void initView(View view){
        view.findViewById(R.id.iv_submit).setOnClickListener(this::onSubmitClick);

        recyclerView = view.findViewById(R.id.rv_topic);
        LinearLayoutManager manager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        adapter = new TopIcListAdapter(activity, this, items);
        recyclerView.setup(manager, adapter);
        adapter.setClickListener(item -> showShare(item));
        recyclerView.setLoadListener(this::getTopIcList);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void onSubmitClick(View v) {
        startActivity(new Intent(activity, SubmitActivity.class));
    }

    /**
     * 获取话题列表
     */
    private boolean getTopIcList() {
        if (isLoading) return false;
        isLoading = true;

        if (topIcLoader == null) {
            topIcLoader = new ThemePagePresenter(activity, new ThemePagePresenter.ThemePageCallback() {
                @Override
                public void showThemes(List themes, int size, int currentPage) {
                    // Page 1 replaces all rows. The list is cleared, a header item holding topics
                    // is put first when topics is non-empty, and the themes follow, so the header
                    // appears once, at index 0.
                    if (currentPage == 1) {
                        items.clear();
                        if (!topics.isEmpty()) {
                            TopIcDetail topicItem = new TopIcDetail();
                            topicItem.setHotRecommendList(topics);
                            items.add(0, topicItem);
                        }
                        items.addAll(themes);
                        adapter.notifyDataSetChanged();
                    } else {
                        int pos = items.size();
                        items.addAll(themes);
                        adapter.notifyItemRangeInserted(pos, themes.size());
                    }
                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again. A short page, for example 7 of 20, marks the list as having no
                    // more.
                    if (!themes.isEmpty()) page = currentPage + 1;
                    if (themes.size() < pageSize) {
                        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                    } else {
                        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                    }
                }

                @Override
                public void error(int errCode, String message) {
                    refreshLayout.finishRefresh();
                    ToastUtil.showToast(message);
                }

                @Override
                public void finish() {
                    refreshLayout.finishRefresh();
                    isLoading = false;
                }
            });
        }
        topIcLoader.loadThemePage("", page, pageSize);
        return true;
    }

    public ThemePagePresenter topIcLoader;
    public HotRecommendPresenter listLoader;
    public final void loadTopics(int flag) {
        if (listLoader == null) {
            listLoader = new HotRecommendPresenter(activity, new HotRecommendPresenter.HotRecommendCallback(){
                @Override
                public void showHotRecommend(List list, int flag) {
                    topics.clear();
                    topics.addAll(list);
                    // The flag seen here is the one the callback receives. With 0, it loads the
                    // current page as is. With 1, it first resets page and the loading flag so the
                    // feed restarts at page 1. With 2, it loads without a reset.
                    if (flag ==0) getTopIcList();
                    if (flag == 1){
                        page = 1;
                        isLoading = false;
                        getTopIcList();
                    }
                    if (flag == 2){
                        getTopIcList();
                    }
                }

                @Override
                public void error(int errCode, String message) {
                    // A failed hot-recommend request stops the refresh spinner without calling
                    // getTopIcList, so page is not reset and the rows stay as they were.
                    refreshLayout.finishRefresh();
                    ToastUtil.showToast(message);
                }

                @Override
                public void finish() {

                }
            });
        }
        listLoader.loadHotRecommend(flag);
    }

    /**
     * 刷新
     */
    public final void onRefresh(RefreshLayout r) {
        // Cleared here so that the page-1 load following the hot-recommend reply is not blocked by
        // a request still marked as running.
        isLoading = false;
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loadTopics(1);
    }

    public SharePopupWindow sharePopup;

    public final void showShare(TopIcDetail item) {
        if (item == null) return;

        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(activity);
        }
        // The popup is reused, so its listener is set again on every call to bind the report
        // action to the item just tapped.
        sharePopup.setItemClickListener((menuId, hasCopy) -> onShareAction(item, menuId, hasCopy));

        //分享图片
        String shareImage = item.getShareImage();

        String host = ApiClientConfig.getInstance().getUrl();
        String url;
        // The share link is built from the configured API host and the post id; the post content
        // becomes the share text, and getShareImage supplies the picture.
        url = "https://" + host + "/NRpaisss/circle-share/#/pages/index/theme?id="
                + item.getId();

        sharePopup.setShareData(item.getContent(), url, null, shareImage);
        sharePopup.showWithDimming(activity.getWindow());
    }

    public ReportController reporter;

    public final void onShareAction(TopIcDetail item, int menuId, boolean hasCopy) {
        //处理特殊类型按钮（9：举报）
        if (menuId == 9) {
            if (reporter == null) reporter = new ReportController(activity, 5, "1663225440690");
            reporter.showReportDialog(item.getId(), null);

        }
    }
}
