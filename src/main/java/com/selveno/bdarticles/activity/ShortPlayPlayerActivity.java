/*
 * Runs a vertically swiped feed of short videos. The articles come either from a list passed in
 * the intent or from a single article detail load, and a ViewPager2 shows them through an adapter
 * that drives one shared player keyed by this activity's tag. On each page change the player is
 * released, a new ExoPlayer is installed and the adapter selects the page. Tracking records and
 * the integral timer follow the player's start, pause and completion callbacks. For channel feeds,
 * reaching either end of the list fetches more articles by ordertime cursors. A landscape mode
 * rearranges the layout, and back or the adapter's panel action leaves it.
 */
package com.selveno.bdarticles.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager2.widget.ViewPager2;

import player.PlayerManager;

import com.selveno.bdarticles.ArticleSdkConfig;
import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.ShortVideoPlayerAdapter2;
import com.selveno.bdarticles.view.CommentRightView;
import com.selveno.bdarticles.view.ShortPlaySpeedView;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdintegral.data.IntegralManager;

import app.article.ArticleDetailPresenter;
import app.article.ArticlePagePresenter;

import app.events.ActivityRegistry;
import app.events.Router;
import app.network.ApiClientConfig;
import app.toast.ToastUtil;

import article.ArticleUrls;

import playerconfig.PlayerConfig;
import util.DensityUtil;
import listener.VideoStatusListener;
import playerutil.PlayerUtils;
import report.ReportConfig;
import statusbar.StatusBarUtil;
import tracker.ContentTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortPlayPlayerActivity extends BaseActivity {


    /**
     * The instance's toString is the key for every PlayerManager.getInstance call here and is also
     * handed to the adapter, so both work on the same player for this activity instance.
     */
    public final String tag = this.toString();

    /**
     * Replaced wholesale by intent extras, by restored state or by a single loaded detail; init
     * builds the adapter over whatever list is held at that moment.
     */
    public ArrayList<Article> articleList = new ArrayList<>();
    /**
     * -1 marks an article opened by id or deep link; paging in init and onPageSelected runs only
     * when this is above 0.
     */
    public int channelId;
    public int currentPosition;

    /**
     * loading blocks overlapping page requests and is cleared only by the presenter's finish
     * callback; canLoadMore becomes true only when the intent carried a start position.
     */
    public boolean loading = false;
    public boolean canLoadMore = false;
    /**
     * Paging cursors: upward requests send firstOrdertime, downward requests send lastOrdertime,
     * and 0 means no ordertime has been seen yet.
     */
    public long firstOrdertime;
    public long lastOrdertime;

    public ViewPager2 viewPager;
    public BaseImageView backBtn;
    public BaseImageView moreBtn;
    public BaseImageView searchBtn;
    public LinearLayout topContainer;
    public LinearLayout horizontalScreenBtn;
    public LinearLayout playSpeedBtn;
    public TextView playSpeedText;
    public LinearLayout rootContainer;
    public RelativeLayout playerContainer;
    public ShortPlaySpeedView speedView;
    public CommentRightView commentRightView;
    /**
     * Filled by the player's size callback and used to decide whether the landscape button shows
     * and where it sits.
     */
    public int videoWidth;
    public int videoHeight;
    public int screenHeight;
    public int screenWidth;

    public ShortVideoPlayerAdapter2 adapter;
    public ArticlePagePresenter articleListLoader;
    public ArticleDetailPresenter articleLoader;
    public SharePopupWindow sharePopup;

    /**
     * Non-null while a tracked play session is open; stopTrackingPlay ends the session and clears
     * this so the next start opens a fresh one.
     */
    public String playRecordId;
    public ReportController reportHelper;

    @Override
    public void initView() {
        ActivityRegistry.getInstance().register(this);
        setContentView(R.layout.activity_short_play_player);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        viewPager = findViewById(R.id.view_pager);
        backBtn = findViewById(R.id.back_btn);
        moreBtn = findViewById(R.id.more_btn);
        searchBtn = findViewById(R.id.search_btn);
        topContainer = findViewById(R.id.top_container);
        horizontalScreenBtn = findViewById(R.id.horizontal_screen_btn);
        commentRightView = findViewById(R.id.comment_right_view);
        playSpeedBtn = findViewById(R.id.play_speed);
        playSpeedText = findViewById(R.id.play_speed_text);
        rootContainer = findViewById(R.id.container);
        speedView = findViewById(R.id.speed_view);
        playerContainer = findViewById(R.id.player_container);

        // Must follow the view lookups above, since it mutates rootContainer and playerContainer;
        // the activity starts in portrait.
        setLayout(false);
        // Captured once and reused for positioning the landscape button.
        screenHeight = DensityUtil.getScreenHeight(this);
        screenWidth = DensityUtil.getScreenWidth(this);
    }

    @Override
    public void onStatusBarHeight(int statusHeight) {
        // Moves the top bar below the status bar, which initView made transparent.
        topContainer.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    public void initListener() {
        Router.openAccountHome(this);
        registerBackCallback();

        // Any player left under this tag is released before a fresh ExoPlayer and its listeners
        // are installed; with looping off, completion fires and playNextItem advances the pager.
        PlayerManager.getInstance(tag).release();
        PlayerManager.getInstance(tag).setMediaPlayer(new ExoPlayer(this, tag));
        PlayerManager.getInstance(tag).setLooping(false);
        PlayerManager.getInstance(tag).setOnOrientationChangeListener(null);
        PlayerManager.getInstance(tag).setVideoSizeChangedListener(this::onVideoSizeChanged);
        PlayerManager.getInstance(tag).setCompleteListener(this::playNextItem);

        PlayerManager.getInstance(tag).setVideoStatusListener(new VideoStatusListener() {
            @Override
            public void prepared() {

            }

            @Override
            public void start() {
                IntegralManager.getInstance(ShortPlayPlayerActivity.this).startTimer();
                // The first start of an item opens a tracking record and later starts resume it;
                // complete, page changes and destroy close it, so each item gets its own record.
                if (playRecordId == null) {
                    playRecordId = ContentTracker.startPlay(ShortPlayPlayerActivity.this, adapter.getPlayingItem(), "稿件详情\u2eda", "article_details_pg");
                } else {
                    ContentTracker.resumePlay(playRecordId);
                }
            }

            @Override
            public void complete() {
                // Completion closes the record, so replaying the same item later opens a new one.
                IntegralManager.getInstance(ShortPlayPlayerActivity.this).stopTimer();
                stopTrackingPlay();
            }

            @Override
            public void pause() {
                IntegralManager.getInstance(ShortPlayPlayerActivity.this).stopTimer();
                // Pause leaves the record open so the following start resumes it instead of
                // opening another.
                if (playRecordId != null) {
                    ContentTracker.pausePlay(playRecordId);
                }
            }
        });

        PlayerManager.getInstance(tag).setErrorListener(this::onPlayError);
        speedView.setSelectListener(this::onSpeedSelected);

        articleLoader = new ArticleDetailPresenter(this, this, new ArticleDetailPresenter.ArticleDetailView() {
            @Override
            public void showArticle(Article article, boolean loaded) {
                // A loaded detail replaces the list with that one article before the pager is
                // built.
                articleList.clear();
                articleList.add(article);
                init();
            }

            @Override
            public void error(int errorCode, String errorMessage) {
                // Any detail error, whatever its code, shows the same dialog, and confirming it
                // closes the activity.
                new MyAlertDialog.AlertBuilder(ShortPlayPlayerActivity.this)
                        .setTitle("提示")
                        .setMessage("该文章已被删除")
                        .setPositiveButton("确定", this::onConfirmClick)
                        .create()
                        .show();
            }

            @Override
            public void finish() {

            }

            private void onConfirmClick(View view) {
                ShortPlayPlayerActivity.this.finish();
            }
        });

        searchBtn.setOnClickListener(this::onSearchClick);
        backBtn.setOnClickListener(this::onBackClick);
        playSpeedBtn.setOnClickListener(this::onPlaySpeedClick);
        horizontalScreenBtn.setOnClickListener(this::onHorizontalClick);
    }

    @Override
    public void onPause() {
        PlayerManager.getInstance(tag).pause();
        if (adapter != null) {
            adapter.finishReading();
            // When keepProgress is on and the activity is not finishing, the playing article's
            // url, the current play position and its track info go to Router.openTrackedLink.
            if (PlayerConfig.keepProgress && !isFinishing()) {
                Article article = adapter.getPlayingItem();
                if (article != null) {
                    Router.openTrackedLink(this, article.getUrl(), PlayerManager.getInstance(tag).getCurrentPositionWhenPlaying(), ContentTracker.buildTrackInfo(article));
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

        // In keepProgress mode a stored value above 0 is sought before resuming; 0 or less leaves
        // the position unchanged.
        if (PlayerConfig.keepProgress) {
            long timestamp = Router.getTrackedValue(this);
            Router.openTrackPage(this);
            if (timestamp > 0) {
                PlayerManager.getInstance(tag).seekTo(timestamp);
            }
            PlayerManager.getInstance(tag).resume();
        }
    }

    @Override
    public void onStop() {
        PlayerManager.getInstance(tag).pause();
        super.onStop();
    }

    public void refreshData() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Deep links carry id and divcol as query parameters; channelId -1 disables paging for
            // the single article loaded.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String id = uri.getQueryParameter("id");
                    String divcol = uri.getQueryParameter("divcol");
                    this.channelId = -1;
                    articleLoader.loadDetail(id, divcol, false);
                }
            } else {
                if (intent.hasExtra("data")) {
                    articleList = intent.getParcelableArrayListExtra("data");
                    // A list extra that is present but null or empty ends the activity with a
                    // toast before anything is built.
                    if (articleList == null || articleList.isEmpty()) {
                        ToastUtil.showToast("出错了");
                        finish();
                        return;
                    }
                    channelId = intent.getIntExtra("channelid", -1);
                    // Paging is enabled only when a start position is given. The cursors come from
                    // the first and last articles that have an ordertime: ordertimes [null, 500,
                    // 300, null] give firstOrdertime 500 and lastOrdertime 300.
                    if (intent.hasExtra("position")) {
                        currentPosition = intent.getIntExtra("position", 0);
                        // As in the paging code, a null ordertime falls back to the nearest
                        // non-null one, so a cursor of 0 never refetches the whole channel.
                        for (Article item : articleList) {
                            if (item.getOrdertime() != null) {
                                if (firstOrdertime == 0) firstOrdertime = item.getOrdertime();
                                lastOrdertime = item.getOrdertime();
                            }
                        }
                        canLoadMore = true;
                    }
                    // A lone article without a url is fetched in full first, and init then runs
                    // from showArticle instead of here.
                    if (articleList.size() == 1 && TextUtils.isEmpty(articleList.get(0).getUrl())) {
                        articleLoader.loadDetail(articleList.get(0).getClientContentId(), articleList.get(0).getDivcol(), false);
                        return;
                    }
                    init();
                } else {
                    // Without a list, the id and divcol extras load one article, the same way a
                    // deep link does.
                    String id = intent.getStringExtra("id");
                    String divcol = intent.getStringExtra("divcol");
                    channelId = -1;
                    articleLoader.loadDetail(id, divcol, false);
                }
            }
        }
    }

    /**
     * Builds the adapter and pager for the current articleList; each call registers another page
     * callback on the pager.
     */
    private void init() {
        moreBtn.setOnClickListener(this::onMoreClick);

        adapter = new ShortVideoPlayerAdapter2(articleList, tag, this, true);
        adapter.setHorizontalListener(new ShortVideoPlayerAdapter2.HorizontalActionListener() {
            @Override
            public void onComment(Article article) {
                commentRightView.setVisibility(View.VISIBLE);
                commentRightView.loadComments(article.getClientContentId(), article.getDivcol());
            }

            @Override
            public void onPanelAction(Article article) {
                commentRightView.setVisibility(View.GONE);
                setLayout(false);
                adapter.setHorizontal(false);
                updateHorizontalButton();
                topContainer.setVisibility(View.VISIBLE);
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        // The page callback is registered only after this, so the starting page is selected
        // explicitly here, on a freshly installed player.
        if (currentPosition >= 0) {
            viewPager.setCurrentItem(currentPosition, false);
            PlayerManager.getInstance(tag).release();
            PlayerManager.getInstance(tag).setMediaPlayer(new ExoPlayer(this, tag));
            adapter.selectPosition(currentPosition);
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The last page loads older items and the first page loads newer ones. With a
                // single page both checks pass, but the loading flag set by the first call makes
                // the second return at once.
                if (position == adapter.getItemCount() - 1
                        && channelId > 0) {
                    loadMore(false);
                }
                if (position == 0 && channelId > 0) {
                    loadMore(true);
                }
                // The previous item's record is closed before the player is swapped, so the new
                // item's start opens its own record.
                stopTrackingPlay();
                currentPosition = position;
                PlayerManager.getInstance(tag).release();
                PlayerManager.getInstance(tag).setMediaPlayer(new ExoPlayer(ShortPlayPlayerActivity.this, tag));
                adapter.selectPosition(position);

                Article article = adapter.getItem(position);
                // Hides the more button for articles whose closeShare is 1, matching the refusal
                // in showSharePopup.
                moreBtn.setVisibility(article.getCloseShare() == 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });

        commentRightView.setCommentListener(this::onCommentSubmit);

        // Repeats the edge checks of onPageSelected for the starting position.
        if (currentPosition == articleList.size() - 1 && channelId > 0) {
            loadMore(false);
        }
        if (currentPosition == 0 && channelId > 0) {
            loadMore(true);
        }
    }

    /**
     * Used as the completion listener; it moves one page with animation, and on the last page it
     * does nothing, so playback stops there.
     */
    public final void playNextItem() {
        if (viewPager.getCurrentItem() < adapter.getItemCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Switches the requested orientation and swaps which dimension of the player container is 0:
     * width in landscape, height in portrait.
     */
    private void setLayout(boolean horizontalScreen) {
        if (horizontalScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            rootContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            speedView.setVisibility(View.GONE);
            PlayerUtils.setFullScreen(this);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rootContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            // Portrait reapplies the window layout and the transparent status bar that initView
            // set up, after landscape used full screen.
            PlayerUtils.setScreenWindowLayout(getWindow());
            StatusBarUtil.setTransparent(this);
            StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        }
    }

    /**
     * The video size is stored first because updateHorizontalButton reads it to choose visibility
     * and position.
     */
    public final void onVideoSizeChanged(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        updateHorizontalButton();
    }

    public final void updateHorizontalButton() {
        if (adapter.isHorizontal()) {
            horizontalScreenBtn.setVisibility(View.GONE);
        } else {
            // In portrait, tall videos (width less than height) hide the button; square or wider
            // ones show it.
            if (videoWidth < videoHeight) {
                horizontalScreenBtn.setVisibility(View.GONE);
            } else {
                horizontalScreenBtn.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) horizontalScreenBtn.getLayoutParams();
                // Just below the bottom edge of the vertically centred video
                int topMargin = screenHeight / 2 + videoHeight * screenWidth / (videoWidth * 2) + DensityUtil.dp2px(this, 10.0F);
                // Example: on a 1080x2340 screen with a 1920x1080 video, 2340/2 + 1080*1080/3840 =
                // 1170 + 303 (integer division) = 1473 px, plus 10 dp.
                layoutParams.topMargin = topMargin;
            }
        }
    }

    public final void loadMore(boolean upwards) {
        // Only one request runs at a time, and loading stays true until the presenter calls
        // finish.
        if (!canLoadMore || loading) return;
        loading = true;
        if (articleListLoader == null) {
            // Created lazily on the first request and reused afterwards; its callbacks read the
            // current adapter and pager.
            articleListLoader = new ArticlePagePresenter(this, this, new ArticlePagePresenter.ArticlePageView() {
                @Override
                public void showRecords(List<Article> articles, boolean upwards) {
                    if (articles != null && !articles.isEmpty()) {
                        // Upward results raise firstOrdertime to the largest ordertime seen, are
                        // reversed and prepended, and the pager jumps by the number added without
                        // animation so the same video stays on screen. For example, on page 0 with
                        // 5 new items, currentPosition becomes 5.
                        if (upwards) {
                            for (Article article : articles) {
                                if (article.getOrdertime() != null) {
                                    firstOrdertime = article.getOrdertime() > firstOrdertime ? article.getOrdertime() : firstOrdertime;
                                }
                            }
                            Collections.reverse(articles);
                            adapter.prependData(articles);
                            currentPosition = viewPager.getCurrentItem() + articles.size();
                            viewPager.setCurrentItem(currentPosition, false);
                        } else {
                            // Downward results take lastOrdertime from the last item that has one,
                            // scanning back from the end: [400, 350, null] gives 350. If no item
                            // has one, the cursor stays unchanged.
                            if (articles.get(articles.size() - 1).getOrdertime() == null) {
                                for (int i = articles.size() - 2; i >= 0; i--) {
                                    if (articles.get(i).getOrdertime() != null) {
                                        lastOrdertime = articles.get(i).getOrdertime();
                                        break;
                                    }
                                }
                            } else {
                                lastOrdertime = articles.get(articles.size() - 1).getOrdertime();
                            }
                            adapter.appendData(articles);
                        }
                    }
                }

                @Override
                public void error(int errorCode, String errorMessage) {
                    ToastUtil.showToast(errorMessage);
                }

                @Override
                public void finish(boolean upwards) {
                    loading = false;
                }
            });
        }
        long ordertime = upwards ? firstOrdertime : lastOrdertime;
        // Requests pages of 5 from the channel, starting at the cursor for the chosen direction.
        articleListLoader.loadPage(ordertime, channelId, upwards, 5, null);
    }

    public final void onSpeedSelected(float speed, String text) {
        // Applies the speed to the shared player and shows its label on the button.
        PlayerManager.getInstance(tag).setPlaybackSpeed(speed);
        playSpeedText.setText(text);
    }

    public final void onHorizontalClick(View view) {
        // Entering landscape hides the top bar; once the adapter reports horizontal,
        // updateHorizontalButton hides the button itself.
        setLayout(true);
        adapter.setHorizontal(true);
        updateHorizontalButton();
        topContainer.setVisibility(View.GONE);
    }

    public final void onSearchClick(View view) {
        Router.openWebHome(this);
    }

    public final void onBackClick(View view) {
        finish();
    }

    public final void onPlayError() {
        // A play error only stops the integral timer; any open tracking record stays open.
        IntegralManager.getInstance(this).stopTimer();
    }

    public final void onPlaySpeedClick(View view) {
        speedView.setVisibility(View.VISIBLE);
    }

    private void stopTrackingPlay() {
        if (playRecordId != null) {
            ContentTracker.endPlay(playRecordId);
            playRecordId = null;
        }
    }

    public final void onMoreClick(View view) {
        // Relies on currentPosition, which onPageSelected and upward paging keep equal to the
        // pager's page.
        showSharePopup(adapter.getItem(currentPosition));
    }

    public final void onCommentSubmit(String content) {
        adapter.addCommentCount(content);
    }

    public void showSharePopup(Article article) {
        // Returns for null and refuses articles with closeShare 1. The share url joins the API
        // host, the short share path, and the article's id and divcol as query parameters.
        if (article == null) return;
        if (article.getCloseShare() == 1) {
            ToastUtil.showToast("本视频不允许分享");
            return;
        }
        String url = "https://" + ApiClientConfig.getInstance().getUrl() + ArticleUrls.getShortShareAddress()
                + "?id=" + article.getClientContentId() + "&divcol=" + article.getDivcol();
        // The popup is created once, and the extra item with id 9 is added only if reporting is
        // enabled at that first creation.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this, false, false, ArticleSdkConfig.getInstance().hasRepLimit());
            if (ReportConfig.getInstance().isEnabled()) {
                sharePopup.addShareItem(new ShareItem(9, com.selveno.bdreport.R.mipmap.report_icon, -1, "举报", null));
            }
        }
        // Bound on every show so the actions use the article shown now
        sharePopup.setShareListener(() -> shareArticle(article));
        sharePopup.setItemClickListener((itemId, selected) -> onShareItemClick(article, itemId, selected));
        sharePopup.setShareData(article.getTitle(), url, article.getAbstracts(), article.getWxShareImg());
        sharePopup.showWithDimming(getWindow());
    }

    public final void shareArticle(Article article) {
        ContentTracker.trackShare(this, article, "短视频页");
    }

    public final void onShareItemClick(Article article, int itemId, boolean selected) {
        // Id 9 is the extra item added in showSharePopup, and its controller is created on first
        // use and reused; id 11 opens the article detail, and other ids do nothing here.
        if (itemId == 9) {
            if (reportHelper == null) {
                reportHelper = new ReportController(this, 1, "1663225440690");
            }
            reportHelper.showReportDialog(article.getClientContentId(), article.getDivcol());
        } else if (itemId == 11) {
            Router.openArticleDetail(this, article);
        }
    }

    public void loadData() {

    }

    public final void registerBackCallback() {
        // Back first leaves landscape; only a back press in portrait finishes the activity.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (adapter != null && adapter.isHorizontal()) {
                    commentRightView.setVisibility(View.GONE);
                    setLayout(false);
                    adapter.setHorizontal(false);
                    updateHorizontalButton();
                    topContainer.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored list, channel and position overwrite the fields; channelId falls back to -1
        // and position to 0 when missing.
        articleList = savedInstanceState.getParcelableArrayList("data");
        channelId = savedInstanceState.getInt("channelid", -1);
        currentPosition = savedInstanceState.getInt("position", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list including paged-in items, the channel, and the current page.
        outState.putParcelableArrayList("data", articleList);
        outState.putInt("channelid", channelId);
        outState.putInt("position", currentPosition);
    }

    @Override
    public void onDestroy() {
        // Releases the player registered under this tag, then closes any tracking record still
        // open.
        PlayerManager.release(tag, this);
        stopTrackingPlay();
        super.onDestroy();
    }
}
