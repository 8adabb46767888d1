/*
 * Plays a vertically swiped list of short videos, one page per article, with a single shared
 * player keyed by this activity's own tag. initData picks the article source: a deep-link URI, a
 * parcelable list passed in the intent, or a plain id. A single id, or one article without a URL,
 * is fetched through detailLoader first. init then builds the ViewPager2 adapter. Each page
 * selection resets the player and hands it to the newly selected page. Reaching either end of a
 * channel list pages in more articles, either by order time or by random page number. Play
 * tracking, reading timers and resume position are tied to the activity lifecycle.
 */
package com.selveno.bdarticles.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import player.PlayerManager;

import com.selveno.bdarticles.ArticleSdkConfig;
import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.ShortVideoPlayerAdapter2;
import com.selveno.bdarticles.entity.ArtListParam;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdintegral.data.IntegralManager;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.bdviews.image.BaseImageView;

import app.article.PagedListPresenter;
import app.article.ArticleDetailPresenter;
import app.article.ArticlePagePresenter;

import videoscale.ScreenScale;
import listener.VideoStatusListener;

import app.toast.ToastUtil;
import app.network.ApiClientConfig;
import article.ArticleUrls;
import statusbar.StatusBarUtil;
import tracker.ContentTracker;
import playerconfig.PlayerConfig;
import report.ReportConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.events.ActivityRegistry;
import app.events.Router;

public class ShortVideoPlayerActivity extends BaseActivity {

    public LinearLayout topContainer;
    public ViewPager2 viewPager;
    public BaseImageView backButton;
    public BaseImageView moreButton;
    public BaseImageView searchButton;
    /**
     * Class name plus creation time gives each instance its own key for every
     * PlayerManager.getInstance call and for the final release, so two open instances never share
     * one player.
     */
    public final String playerTag = ShortVideoPlayerActivity.class.getName() + System.currentTimeMillis();

    public ArticlePagePresenter listLoader;
    public ArticleDetailPresenter detailLoader;
    public PagedListPresenter relatedLoader;

    public ShortVideoPlayerAdapter2 adapter;
    /**
     * Holds the adapter's initial data and the state saved for recreation; the intent, restore or
     * detailLoader may replace or refill it before init runs.
     */
    public ArrayList<Article> articles = new ArrayList<>();
    public int channelId;
    public String tagIds;
    public boolean random;

    /**
     * Order-time cursors: firstOrderTime is the newest time seen, used when loading toward the
     * top; lastOrderTime is the oldest non-null time, used when loading further down.
     */
    public long lastOrderTime;
    public long firstOrderTime;
    public int currentPosition;
    /**
     * Used only in random mode as the next page number to request, and it is incremented after
     * each non-empty result.
     */
    public int page = 1;

    /**
     * Set when a list request starts and cleared in the presenter's finish callback, so only one
     * page request is in flight at a time.
     */
    public boolean loading = false;
    /**
     * True only for a positive channel id, and only in random mode or when the first passed-in
     * article has an order time; a single fetched article leaves it false, so that list never
     * pages.
     */
    public boolean supportsPaging = false;

    public SharePopupWindow sharePopup;

    public String currentArticleId;

    /**
     * Non-null while a ContentTracker play record is open; ending it resets it to null, so the
     * next start opens a new record instead of resuming.
     */
    public String playRecordId;

    @Override
    public void initData() {
        // Uses detailLoader, which is created in initListener, so that method must already have
        // run before any branch that fetches a detail.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Deep links carry the article as "id" and "divcol" query parameters, the same names the
        // share URL built in showSharePopup uses.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String clientContentId = uri.getQueryParameter("id");
                String divcol = uri.getQueryParameter("divcol");
                channelId = -1;
                detailLoader.loadDetail(clientContentId, divcol, false);
            }

        } else {

            if (intent.hasExtra("data")) {

                // An empty or missing list ends the activity with a toast; otherwise the rest of
                // the paging state is read from the same intent.
                articles = intent.getParcelableArrayListExtra("data");
                if (articles == null || articles.isEmpty()) {
                    ToastUtil.showToast("没有文章信息");
                    finish();
                } else {
                    channelId = intent.getIntExtra("channelid", -1);
                    tagIds = intent.getStringExtra("tagids");
                    random = intent.getBooleanExtra("random", false);
                    // The caller passes the page it already loaded, so the next random request
                    // asks for the page after it; for example, page extra 2 gives page 3.
                    page = intent.getIntExtra("page", 1) + 1;
                    // Example: channelid 4, random false and a first article with an order time
                    // gives true; channelid -1 gives false whatever the articles hold.
                    supportsPaging = channelId > 0 && (random || articles.get(0).getOrdertime() != null);
                    if (articles.get(0).getOrdertime() != null) {
                        firstOrderTime = articles.get(0).getOrdertime();
                        // Scans from the end for the last article that has an order time; for
                        // times [100, 90, null], lastOrderTime becomes 90.
                        for (int i = articles.size() - 1; i >= 0; i--) {
                            if (articles.get(i).getOrdertime() != null) {
                                lastOrderTime = articles.get(i).getOrdertime();
                                break;
                            }
                        }
                    }
                    if (intent.hasExtra("position")) {
                        currentPosition = intent.getIntExtra("position", 0);
                    }
                    // A lone article without a URL cannot be played as passed in, so its full
                    // detail is fetched; showArticle then replaces the list and calls init.
                    if (articles.size() == 1 && TextUtils.isEmpty(articles.get(0).getUrl())) {
                        detailLoader.loadDetail(articles.get(0).getClientContentId(), articles.get(0).getDivcol(), false);
                    } else {
                        init();
                    }
                }

            } else {

                String clientContentId = intent.getStringExtra("id");
                String divcol = intent.getStringExtra("divcol");
                channelId = -1;
                detailLoader.loadDetail(clientContentId, divcol, false);
            }
        }
    }

    @Override
    public void onStatusBarHeight(int statusBarHeight) {
        topContainer.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void initListener() {

        // This is reset to 1 here; initData later sets it from the intent extra.
        page = 1;
        Router.openAccountHome(this);
        // The player is configured once here; each page change still swaps in a fresh ExoPlayer
        // after reset.
        PlayerManager.getInstance(playerTag).setLooping(true);
        PlayerManager.getInstance(playerTag).reset();
        PlayerManager.getInstance(playerTag).setMediaPlayer(new ExoPlayer(this, playerTag));
        PlayerManager.getInstance(playerTag).setScreenScale(ScreenScale.DEFAULT);
        PlayerManager.getInstance(playerTag).setOnOrientationChangeListener(null);
        PlayerManager.getInstance(playerTag).setVideoStatusListener(new VideoStatusListener() {
            @Override
            public void prepared() {

            }

            @Override
            public void start() {

                IntegralManager.getInstance(ShortVideoPlayerActivity.this).startTimer();
                // The first start of a video opens a play record for the adapter's playing item,
                // and later starts after a pause resume that same record.
                if (playRecordId == null) {
                    playRecordId = ContentTracker.startPlay(ShortVideoPlayerActivity.this, adapter.getPlayingItem(), "稿件详情\u2eda", "article_details_pg");
                } else {
                    ContentTracker.resumePlay(playRecordId);
                }

            }

            @Override
            public void complete() {
                IntegralManager.getInstance(ShortVideoPlayerActivity.this).stopTimer();

                // Completion closes the record, so with looping on, the next start opens a new
                // record.
                releasePlayRecord();
            }

            @Override
            public void pause() {

                IntegralManager.getInstance(ShortVideoPlayerActivity.this).stopTimer();
                if (playRecordId != null) {
                    ContentTracker.pausePlay(playRecordId);
                }
            }


        });
        PlayerManager.getInstance(playerTag).setErrorListener(this::onErrorRetry);


        detailLoader = new ArticleDetailPresenter(this, this, new ArticleDetailPresenter.ArticleDetailView() {
            @Override
            public void showArticle(Article article, boolean loaded) {

                // Used for the deep-link, id-only and lone URL-less article paths: the fetched
                // article becomes the whole list before the adapter is built.
                articles.clear();
                articles.add(article);
                init();
            }

            @Override
            public void error(int code, String msg) {

                // Any load error is treated as a deleted article, and confirming the dialog closes
                // the activity.
                new MyAlertDialog.AlertBuilder(ShortVideoPlayerActivity.this).setTitle("提示")
                        .setMessage("该文章已被删除").setPositiveButton("确定", view -> ShortVideoPlayerActivity.this.finish()).create().show();
            }

            @Override
            public void finish() {
            }
        });

        searchButton.setOnClickListener(this::onSearchClicked);
        backButton.setOnClickListener(this::onBackClicked);
    }

    @Override
    public void initView() {

        ActivityRegistry.getInstance().register(this);
        setContentView(R.layout.activity_short_video_player);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(ShortVideoPlayerActivity.this, com.selveno.bdviews.R.color.trans_0);

        topContainer = findViewById(R.id.top_container);
        viewPager = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.back_btn);
        moreButton = findViewById(R.id.more_btn);
        searchButton = findViewById(R.id.search_btn);
    }

    /**
     * Safe to call repeatedly; only the first call after a start ends the record.
     */
    private void releasePlayRecord() {
        if (playRecordId != null) {

            ContentTracker.endPlay(playRecordId);
            playRecordId = null;
        }
    }

    private void init() {
        moreButton.setOnClickListener(this::onMoreClicked);

        // Built on the same list object, so later prepends and appends through the adapter change
        // the pages shown.
        adapter = new ShortVideoPlayerAdapter2(articles, playerTag, this, false);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);

        // Jumps to the starting page without animation and gives it a fresh player before the
        // page-change callback is registered.
        if (currentPosition >= 0) {

            viewPager.setCurrentItem(currentPosition, false);
            PlayerManager.getInstance(playerTag).reset();
            PlayerManager.getInstance(playerTag).setMediaPlayer(new ExoPlayer(this, playerTag));
            adapter.selectPosition(currentPosition);
        }
        // Loads co-creator data for the starting article; each later selection reloads it only
        // when the adapter has none cached for that article.
        loadRelatedArticles();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {

                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the page that is already current does nothing, so the playing video is
                // not reset.
                if (position == currentPosition) {
                    return;
                }

                // Reaching the last page loads older items and reaching the first loads newer
                // ones; both only apply to a positive channel id.
                if (position == adapter.getItemCount() - 1 && channelId > 0) {

                    loadArticles(false);
                }

                if (position == 0 && channelId > 0) {

                    loadArticles(true);
                }

                // The old page's play record is closed before the player is reset and given to the
                // new position.
                releasePlayRecord();
                currentPosition = position;
                PlayerManager.getInstance(playerTag).reset();
                PlayerManager.getInstance(playerTag).setMediaPlayer(new ExoPlayer(ShortVideoPlayerActivity.this, playerTag));
                adapter.selectPosition(position);
                Article article = adapter.getItem(position);
                if (article != null && !adapter.hasCoCreators(article.getClientContentId())) {
                    loadRelatedArticles();
                }
                moreButton.setVisibility(article.getCloseShare() == 1?View.GONE: View.VISIBLE);
            }
        });
        // The same edge checks run once for the starting page. For a one-article list both fire,
        // but the second call returns at once because loading is already true.
        if (currentPosition == articles.size() - 1 && channelId > 0) {
            loadArticles(false);
        }
        if (currentPosition == 0 && channelId > 0) {
            loadArticles(true);
        }
    }

    private void loadArticles(boolean refresh) {
        // Skips if paging is off or a request is pending; the presenter is created lazily and
        // reused for every later page.
        if (!supportsPaging || loading) {
            return;
        }
        loading = true;
        if (listLoader == null) {
            listLoader = new ArticlePagePresenter(this, this, new ArticlePagePresenter.ArticlePageView() {
                @Override
                public void showRecords(List<Article> list, boolean topMost) {
                    if (list == null || list.isEmpty()) {
                        return;
                    }

                    // Random results are always appended, whichever direction asked for them, and
                    // the next page number advances.
                    if (random) {

                        adapter.appendData(list);
                        page++;
                        return;
                    }
                    // Newer items raise firstOrderTime to the largest time in the batch; for
                    // example, 100 with times 120 and 110 gives 120.
                    if (topMost) {
                        for (Article article : list) {
                            if (article.getOrdertime() != null) {
                                firstOrderTime = article.getOrdertime() > firstOrderTime ? article.getOrdertime() : firstOrderTime;
                            }
                        }
                        // The batch is reversed before it is prepended. Shifting the current item
                        // by the batch size keeps the same video on screen; for example, item 0
                        // plus 5 new items becomes item 5.
                        Collections.reverse(list);
                        adapter.prependData(list);
                        currentPosition = viewPager.getCurrentItem() + list.size();
                        viewPager.setCurrentItem(currentPosition, false);
                    } else {

                        // If the last appended item has no order time, the cursor comes from the
                        // nearest earlier item that has one; if none does, lastOrderTime keeps its
                        // old value.
                        if (list.get(list.size() - 1).getOrdertime() == null) {

                            for (int i = list.size() - 2; i >= 0; i--) {
                                if (list.get(i).getOrdertime() != null) {
                                    lastOrderTime = list.get(i).getOrdertime();
                                    break;
                                }
                            }
                        } else {

                            lastOrderTime = list.get(list.size() - 1).getOrdertime();
                        }
                        adapter.appendData(list);
                    }
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish(boolean topMost) {
                    loading = false;
                }

            });
        }

        // Refresh pages from the newest known time and load-more from the oldest; random mode does
        // not use this value.
        long orderTime = refresh ? firstOrderTime : lastOrderTime;

        if (random) {
            ArtListParam param = new ArtListParam();
            param.setChannelid(channelId);
            param.setPage(page);
            // Random mode fetches pages of 10; order-time paging fetches 5 at a time.
            param.setSize(10);
            if (!TextUtils.isEmpty(tagIds)) {
                // Comma-separated tag ids become a list; "3,7" sends ["3", "7"].
                param.setTagids(Arrays.asList(tagIds.split(",")));
            }
            listLoader.fetchArticles(param);
        } else {
            listLoader.loadPage(orderTime, channelId, refresh, 5, tagIds);
        }
    }

    @Override
    public void onPause() {

        PlayerManager.getInstance(playerTag).pause();
        if (adapter != null) {
            adapter.finishReading();
            // When keep-progress is on and the activity is only being paused, the playing
            // article's URL and current position are handed to Router for tracking.
            if (PlayerConfig.keepProgress && !isFinishing()) {
                Article article = adapter.getPlayingItem();
                if (article != null) {
                    Router.openTrackedLink(this, article.getUrl(), PlayerManager.getInstance(playerTag).getCurrentPositionWhenPlaying(), ContentTracker.buildTrackInfo(article));
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.startReading();
        }

        // On resume, the tracked position is read back and the player seeks to it only if it is
        // positive; playback restarts either way.
        if (PlayerConfig.keepProgress) {

            long lastTime = Router.getTrackedValue(this);
            Router.openTrackPage(this);
            if (lastTime > 0) {

                PlayerManager.getInstance(playerTag).seekTo(lastTime);
            }
            PlayerManager.getInstance(playerTag).start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the list, channel id and position are kept across recreation; tag ids, the random
        // flag and order-time cursors fall back to their defaults.
        outState.putParcelableArrayList("data", articles);
        outState.putInt("channelid", channelId);
        outState.putInt("position", currentPosition);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        articles = savedInstanceState.getParcelableArrayList("data");
        channelId = savedInstanceState.getInt("channelid", -1);
        currentPosition = savedInstanceState.getInt("position", 0);
    }

    @Override
    public void onStop() {
        PlayerManager.getInstance(playerTag).pause();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the tagged player before closing any open play record.
        PlayerManager.release(playerTag, this);
        releasePlayRecord();
        super.onDestroy();

    }


    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 点击搜索按钮事件
     */
    private void onSearchClicked(View view) {
        Router.openWebHome(this);
    }

    public final void onBackClicked(View view) {
        finish();
    }


    /**
     * 加载共创者
     */
    public final void loadRelatedArticles() {
        // Guards against a missing adapter or an out-of-range current position before reading the
        // article.
        if (adapter == null || currentPosition < 0 || currentPosition >= adapter.getItemCount()) {
            return;
        }
        Article article = adapter.getItem(currentPosition);
        if (article == null || article.getClientContentId() == null) {
            return;
        }
        // Each request stores its results under the id captured for that request.
        currentArticleId = article.getClientContentId();
        final String requestedId = currentArticleId;

            // Each call builds a new presenter whose callback stores its results under
            // requestedId. A late reply for an earlier article is therefore stored under that
            // article, not under the one now showing.
            relatedLoader = new PagedListPresenter(this, this, new PagedListPresenter.PagedListView() {
                @Override
                public void showRecords(List articles, boolean append) {
                    // A null result is stored as an empty list, so the article still counts as
                    // loaded.
                    adapter.setCoCreators(requestedId, articles == null ? new ArrayList<>() : articles);
                }

                @Override
                public void error(int code, String msg) {

                }

                @Override
                public void finish(boolean loadMore) {

                }
            });
        relatedLoader.loadContent(requestedId);
    }

    /**
     * 点击更多按钮事件
     */
    public final void onMoreClicked(View view) {
        showSharePopup(adapter.getItem(currentPosition));
    }

    public final void onErrorRetry() {

        IntegralManager.getInstance(ShortVideoPlayerActivity.this).stopTimer();
    }

    /**
     * 分享的点击事件
     *
     * @param itemId 分享类型
     */
    public final void onShareItemClicked(Article info, int itemId, boolean selected) {

        // Item 9 is the report entry added in showSharePopup; its controller is created on first
        // use and reused afterward.
        if (itemId == 9) {
            if (reporter == null) {

                reporter = new ReportController(this, 1, "1663225440690");
            }
            reporter.showReportDialog(info.getClientContentId(), info.getDivcol());
        } else if (itemId == 11) {
            Router.openArticleDetail(this, info);
        }
    }

    //举报
    public ReportController reporter;

    public void showSharePopup(Article info) {
        if (info == null) {
            return;
        }
        // Articles with closeShare set to 1 never open the popup; onPageSelected also hides the
        // more button for them.
        if (info.getCloseShare() == 1) {
            ToastUtil.showToast("本视频不允许分享");
            return;
        }
        // 构建分享链接
        String url = "https://" + ApiClientConfig.getInstance().getUrl() + ArticleUrls.getShortShareAddress() + "?id=" + info.getClientContentId() + "&divcol=" + info.getDivcol();
        // The popup is built once, and the report entry is added only if reporting is enabled at
        // that moment; later calls only rebind data and the listener.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this, false, false, ArticleSdkConfig.getInstance().hasRepLimit());
            if (ReportConfig.getInstance().isEnabled()) {
                sharePopup.addShareItem(new ShareItem(9, com.selveno.bdreport.R.mipmap.report_icon, -1, "举报", null));
            }
        }
        // Rebinding on every show makes clicks act on the article just passed in, not the one from
        // the first show.
        sharePopup.setItemClickListener((itemId, selected) -> onShareItemClicked(info, itemId, selected));
        sharePopup.setShareData(info.getTitle(), url, info.getAbstracts(), info.getWxShareImg());
        sharePopup.showWithDimming(getWindow());
    }
}
