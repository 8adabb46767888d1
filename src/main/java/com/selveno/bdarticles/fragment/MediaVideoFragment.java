/*
 * Lists the video articles of one media item or area in a paged, pull-to-refresh list with inline
 * playback. restoreState reads mediaId, isArea and mediaName and registers on EventBus. initData
 * then builds the adapter, the more-menu and player callbacks, and loads the first page through
 * loadArticles, which refresh and load-more both reuse. A player instance keyed by this class's
 * name is configured in initData, stopped on pause and detach and released on destroy, and its
 * start, pause and completion events start and stop the IntegralManager timer. Approve, collect
 * and comment events update the matching rows in place.
 */
package com.selveno.bdarticles.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.VideoApi;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.selveno.bdarticles.ArticleSdkConfig;
import com.selveno.bdarticles.R;
import com.selveno.bdarticles.activity.ArtPlayerFullActivity;
import com.selveno.bdarticles.adapter.VideoManagerListLoadingAdapter;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.data.IntegralManager;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.loading.LoadingView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import event.ApproveEvent;
import event.CollectEvent;
import event.CommentEvent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.events.Router;

import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;

import org.greenrobot.eventbus.ThreadMode;

import listener.VideoStatusListener;

import playerutil.PlayerUtils;

import player.PlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import autodispose2.AutoDispose;
import background.IoScheduler;
import mainthread.MainScheduler;

public class MediaVideoFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {

    /**
     * Key for the PlayerManager instance; the adapter gets it too, and the full-screen activity
     * receives it as "TAG".
     */
    final String tag = MediaVideoFragment.class.getName();
    LoadingRecyclerView recyclerView;
    CustomSmartRefreshLayout refreshLayout;
    LoadingView loadingView;

    VideoManagerListLoadingAdapter adapter;

    boolean isArea = false;

    String mediaId;
    String mediaName;

    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a full page of 10.
     */
    int pageNumber = 1;


    List<Article> articleList = new ArrayList();


    /**
     * Allows only one request at a time; onFinish clears it.
     */
    private boolean loading = false;

    /**
     * Returns false without sending a request while a load is running, and onLoadMore passes that
     * result on to the list. A refresh replaces the adapter data; otherwise the page is appended.
     */
    private boolean loadArticles(boolean refresh) {

        if (loading) {
            return false;
        }
        loading = true;

        RetrofitFactory.forApp(activity)
                .getRetrofit()
                .create(VideoApi.class)
                .getMediaArticles(mediaId, 2, pageNumber, 10, isArea)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onFinish() {
                        // Ends the refresh spinner, releases the loading guard and hides the
                        // first-load view.
                        refreshLayout.finishRefresh();
                        loading = false;
                        loadingView.hide();
                    }

                    @Override
                    public void onSuccess(Object response) {

                        Result<PageItem<Article>> result = (Result<PageItem<Article>>) response;
                        handleResult(result);

                    }

                    protected void handleResult(Result<PageItem<Article>> result) {

                        // A non-200 code is ignored without a message: the list, the page number
                        // and the load-more state stay as they were.
                        if (result.getCode() != 200) {
                            return;
                        }
                        List<Article> dataList = result.getData().getRecords();

                        if (refresh) {

                            adapter.replaceData(dataList);
                        } else {
                            adapter.appendData(dataList);
                        }
                        // A full page of 10 means more may follow: with 10 records, page 1 becomes
                        // 2 and load-more stays on, while 7 records mark the end and pageNumber is
                        // unchanged.
                        if (dataList.size() == 10) {
                            pageNumber++;
                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                        } else {

                            recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);

                        }
                    }
                });

        return true;
    }

    /**
     * Called from the player's error listener; it only stops the points timer.
     */
    private void retryPlayback() {

        //播放器出错、网络异常
        IntegralManager.getInstance(activity).stopTimer();

    }


    /**
     * 处理分享
     */
    private void onShareItemClick(int position, Article article, int itemCode, boolean selected) {

        // 3 toggles the collect state, 11 opens the article
        if (itemCode == 3) {

            adapter.toggleCollect(position);
        } else if (itemCode == 11) {

            Router.openArticleDetail(activity, article);

        }


    }

    String shareUrl;
    String shareDesc;
    String shareTitle;
    String shareImageUrl;

    SharePopupWindow sharePopup;

    /**
     * Fills the share fields from the article at position and shows the reused popup. A url
     * starting with "<iframe" selects a different share page path; both paths carry the content id
     * and divcol as query parameters.
     */
    private void showSharePopupFor(int position) {

        Article article = adapter.getArticle(position);

        boolean isCollected = article.isCollected();


        if (article.getUrl().startsWith("<iframe")) {

            shareUrl = "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_pl.html?id=" + article.getClientContentId() + "&divcol=" + article.getDivcol();

        } else {

            shareUrl = "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/plwfx_yhf.html?id=" + article.getClientContentId() + "&divcol=" + article.getDivcol();


        }


        shareDesc = article.getAbstracts();
        shareTitle = article.getTitle();

        // Descriptions longer than 21 characters are cut to 20 plus an ellipsis, so a 30-character
        // text becomes 21 characters, while one of exactly 21 stays whole.
        if (shareDesc != null && shareDesc.length() > 21) {
            shareDesc = shareDesc.substring(0, 20) + "…";
        }
        shareImageUrl = article.getWxShareImg();

        // Created once and kept, so the hasRepLimit flag from ArticleSdkConfig is fixed when the
        // popup is first built.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(activity, false, true, ArticleSdkConfig.getInstance().hasRepLimit());
        }

        // the popup is reused, so the listener must follow the current item
        sharePopup.setItemClickListener((itemCode, selected) -> {

            onShareItemClick(position, article, itemCode, selected);
        });

        sharePopup.setShareData(shareTitle, shareUrl, shareDesc, shareImageUrl);
        sharePopup.setCollectSelected(isCollected);
        sharePopup.showWithDimming(activity.getWindow());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_media_video;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.videolist);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        loadingView = view.findViewById(R.id.loading);
    }

    /**
     * The isRegistered check keeps a repeated call from registering twice, which EventBus rejects.
     */
    @Override
    public void restoreState(@Nullable Bundle bundle) {

        if (bundle != null) {

            mediaId = bundle.getString("mediaId");
            isArea = bundle.getBoolean("isArea", false);
            mediaName = bundle.getString("mediaName");
        }

        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {

        refreshLayout.setOnRefreshListener(this);

        // The adapter wraps articleList and gets the same tag as the player.
        adapter = new VideoManagerListLoadingAdapter(articleList, activity, tag);

        adapter.setPageTitle(mediaName);

        recyclerView.setup(new LinearLayoutManager(activity), adapter);
        recyclerView.setLoadListener(this);

        adapter.setMoreClickListener(new VideoManagerListLoadingAdapter.MoreClickListener() {
            @Override
            public void onMore(int position) {
                showSharePopupFor(position);
            }

            @Override
            public void onPlayRequested() {

            }

            @Override
            public void onPlayerMore(int position) {

                // Full screen opens only while the player is playing or paused and the position is
                // valid. The player is stopped, its position is saved for the article url, and the
                // position is sent as "playtime" together with the row position.
                PlayerManager.PlayerState state = PlayerManager.getInstance(tag).getPlayerState();

                if (state == PlayerManager.PlayerState.PLAYING || state == PlayerManager.PlayerState.PAUSED) {

                    if (position >= 0) {

                        PlayerManager.getInstance(tag).stop();

                        long playtime = PlayerManager.getInstance(tag).getCurrentPositionWhenPlaying();
                        Intent intent = new Intent(activity, ArtPlayerFullActivity.class);
                        intent.putExtra("url", adapter.getArticle(position).getUrl());
                        intent.putExtra("TAG", tag);

                        Article article = adapter.getArticle(position);
                        adapter.savePlaybackPosition(article.getUrl(), playtime);
                        Integer urlType = article.getUrlType();


                        // A null urlType is sent as 0.
                        intent.putExtra("urlType", urlType == null ? 0 : urlType.intValue());
                        intent.putExtra("playtime", playtime);
                        intent.putExtra("position", position);
                        // The result comes back through onPlayResult rather than through
                        // onActivityResult.
                        startActivityForResult(intent, result -> onPlayResult(result));
                    }

                }

            }

            /**
             * 横屏播放之后的回调
             */
            private void onPlayResult(ActivityResult result) {

                // Back from full screen: forces portrait, stores the returned playtime for the
                // returned url, and redraws the row whose position came back in the intent.
                PlayerUtils.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                long playtime = result.getData().getLongExtra("playtime", 0L);

                int position = result.getData().getIntExtra("position", -1);
                String url = result.getData().getStringExtra("url");

                adapter.savePlaybackPosition(url, playtime);
                adapter.notifyItemChanged(position);
            }

        });

        // Each initData installs a new ExoPlayer under tag. The status listener ties the points
        // timer to playback: start starts it, while pause and completion stop it.
        PlayerManager.getInstance(tag).setMediaPlayer(new ExoPlayer(activity, tag));
        PlayerManager.getInstance(tag).setVideoStatusListener(new VideoStatusListener() {
            @Override
            public void prepared() {

            }

            @Override
            public void complete() {
                //停止获取积分的定时任务
                IntegralManager.getInstance(MediaVideoFragment.this.activity).stopTimer();
            }

            @Override
            public void pause() {
                IntegralManager.getInstance(MediaVideoFragment.this.activity).stopTimer();
            }

            @Override
            public void start() {
                IntegralManager.getInstance(MediaVideoFragment.this.activity).startTimer();                                                                    //开始获取积分
            }
        });

        PlayerManager.getInstance(tag).setErrorListener(() -> {

            //播放器出错、网络异常
            retryPlayback();

        });


        // The first page is loaded as a refresh so the adapter data is replaced.
        loadArticles(true);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // A refresh restarts at page 1 and resets the load-more footer before loading; if a load
        // is already running, the request is dropped.
        pageNumber = 1;
        recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loadArticles(true);
    }

    @Override
    public void loadData() {


    }

    @Override
    public void onDestroy() {

        // Releases the player under tag and leaves EventBus before the base teardown.
        PlayerManager.release(tag, activity);

        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }


        super.onDestroy();
    }

    @Override
    public void onDetach() {

        // Playback stops when the fragment detaches, and also on pause below.
        PlayerManager.getInstance(tag).stop();
        super.onDetach();
    }

    @Override
    public void onPause() {
        PlayerManager.getInstance(tag).stop();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys match those read in restoreState.
        outState.putString("mediaId", mediaId);
        outState.putBoolean("isArea", isArea);
        outState.putString("mediaName", mediaName);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doApproveSuccessEvent(ApproveEvent event) {

        if (adapter != null) {

            //找到item
            int position = adapter.indexOfArticle(event.getId());

            // Only a row with a view holder currently bound is updated; when there is none,
            // nothing changes here.
            if (position >= 0) {

                //查找viewholer
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);

                if (viewHolder instanceof VideoManagerListLoadingAdapter.ViewHolder) {

                    adapter.updateApproveState((VideoManagerListLoadingAdapter.ViewHolder) viewHolder, event, position);

                }
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doCollectSuccessEvent(CollectEvent event) {

        if (adapter != null) {

            List<Article> articleList = adapter.getData();

            for (Article article : articleList) {

                // Every article with the event id has its collected flag set, and a cancelled
                // event clears it.
                if (article.getClientContentId().equals(event.getId())) {
                    article.setCollected(!event.isCancelled());
                }
            }
        }


    }

    @Override
    public void onUnfolded() {

        //刷新列表条目尺寸
        if (adapter != null) {
            // Both fold callbacks recompute item sizes for the new screen shape.
            adapter.updateItemSize();
        }
    }

    @Override
    public void onFolded() {

        //刷新列表条目尺寸

        if (adapter != null) {
            adapter.updateItemSize();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doCommentSuccessEvent(CommentEvent event) {


        if (adapter != null) {

            //找到item
            int position = adapter.indexOfArticle(event.getId());

            // As with approvals, the comment count is updated only when the row's view holder is
            // found.
            if (position >= 0) {

                //查找viewholer
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);

                if (viewHolder instanceof VideoManagerListLoadingAdapter.ViewHolder) {

                    adapter.updateCommentCount((VideoManagerListLoadingAdapter.ViewHolder) viewHolder, position);

                }
            }


        }
    }

    @Override
    public boolean onLoadMore() {

        // Reports whether a request was started; it is false while another load is in flight.
        return loadArticles(false);

    }
}
