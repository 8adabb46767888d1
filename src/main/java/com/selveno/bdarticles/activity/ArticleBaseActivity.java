/*
 * Shows one article in a WebView and keeps the native controls in step with the page: the collect,
 * share, comment and voice buttons, plus two floating mini video players. initView finds the views
 * and sizes the players. initData reads the article id from the intent, builds the presenters,
 * requests the integral mission lists, then calls initWebView and onReload. The detail reply
 * reaches bindArticle through showArticle, and bindArticle fills the screen and starts
 * reading-time tracking, the once-a-second integral timer and page statistics. onPause and
 * switchArticle close these again, and onResume reopens them. The page calls back through the
 * ArticleJS bridge and receives JavaScript calls; subclasses supply the page address through
 * getUrl.
 */
package com.selveno.bdarticles.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selveno.bdarticles.ArticleSdkConfig;
import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.ArtReadTime;
import com.selveno.bdarticles.entity.Comment;
import com.selveno.bdarticles.entity.CommentUserParam;
import com.selveno.bdarticles.view.webview.DraggableRelativeLayout;
import com.selveno.bdarticles.view.webview.HorSmallVideoLayout;
import com.selveno.bdarticles.view.webview.VerSmallVideoLayout;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdconnector.data.PreferenceStore;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdintegral.data.MissionRepository;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.dialog.InputTextMsgDialog;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.bdviews.text.FontTextView;
import com.selveno.webview.activity.BaseLinkActivity;

import app.toast.ToastUtil;
import app.network.ApiClientConfig;
import app.state.AppConfig;
import app.events.Router;
import app.article.ArticleDetailPresenter;
import app.article.CollectPresenter;
import app.article.CommentUserPresenter;
import app.article.ReadTimePresenter;
import app.article.SubscribePresenter;
import callback.RequestListener;
import session.IntegralTaskReporter;
import event.CommentEvent;
import app.notify.SubscribeEvent;
import wechat.WeChatShare;
import event.ReadNumEvent;
import app.report.ReportSettings;
import screen.ScreenUtils;
import weibo.WeiboShare;
import app.stat.StatHelper;
import date.DateFormatter;
import app.track.ReadTracker;
import app.ui.ColorUtil;
import ui.DarkModeUtils;
import statusbar.StatusBarUtil;
import util.DeviceUtil;
import util.PrivacyUtil;
import article.ArticleJsBridge;
import article.ArticleUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class ArticleBaseActivity extends BaseLinkActivity {
    /**
     * Current article. It comes from the intent extra, is replaced by each accepted detail reply,
     * and is saved in instance state. Many methods use it without a null check, so they assume
     * bindArticle has already run.
     */
    public Article article;
    /**
     * Id and divcol of the article the screen currently wants. showArticle drops any reply whose
     * id differs from articleId, and switchArticle replaces both values.
     */
    public String articleId;
    public String divcol;
    /**
     * List position from the intent (-1 when absent), handed back unchanged in the result set by
     * finish.
     */
    public int position;

    public InputTextMsgDialog commentDialog;

    public String shareTitle;
    public String shareUrl;

    public ArticleDetailPresenter articlePresenter;
    public ReportController reportPresenter;
    public CollectPresenter collectPresenter;
    public SubscribePresenter subscribePresenter;
    public CommentUserPresenter commentPresenter;
    public ReadTimePresenter readTimePresenter;

    public RelativeLayout rootLayout;
    public FontTextView remarkText;
    public ImageView collectBtn;
    public ImageView shareBtn;
    public ImageView commentBtn;
    public ImageView backBtn;
    public ImageView topShareBtn;
    public LinearLayout bottomBar;
    public VerSmallVideoLayout verVideoLayout;
    public HorSmallVideoLayout horVideoLayout;

    public ImageView topPic;
    public FontTextView topText;
    public ImageView voiceBtn;

    /**
     * Page label passed to every StatHelper call made from this screen.
     */
    public final String pageName = "文章页";
    /**
     * Reading-time record for the current session. It is null before the first bind and after
     * switchArticle, and its id is filled in from the reply to the start submission.
     */
    public ArtReadTime readTime;
    /**
     * Mirrors the collect button's selected state and decides whether onCollectClick sends 1 or 0.
     */
    public boolean collected = false;
    public SharePopupWindow sharePopup;
    public DraggableRelativeLayout verDraggableView;
    public DraggableRelativeLayout horDraggableView;
    // 字体大小
    public int textZoom = 100;

    /**
     * Reply target for the next comment. openCommentInput sets it, and the dialog listener clears
     * it after a send or a dismiss.
     */
    public String replyId;
    public Comment replyComment;

    //积分任务
    public List integralDurationConfigs;
    public List integralCollectConfigs;
    public List commentIntegrals;
    public List commentIntegralsExtra;

    public ArticleJsBridge videoJsBridge;
    /**
     * Scroll distance over which the top image or title fades out, set to 20% of the screen height
     * in initView.
     */
    public float scrollFadeDistance;

    /**
     * Seconds counted by dispatchIntegralTimer for the current article. Only switchArticle resets
     * it; a pause and resume keep counting from where it stopped.
     */
    public int elapsedSeconds = 0;
    /**
     * Single-thread executor that runs dispatchIntegralTimer once a second; null while stopped.
     */
    public ScheduledExecutorService readTimer;
    /**
     * Article body with its tags stripped. It is set only on the text-reading route in bindArticle
     * and handed to the subpage by onTopVoiceClick.
     */
    public String plainText = null;

    /**
     * Ids of stat records made by addRecord and not yet removed; onDestroy removes any that are
     * left.
     */
    public List<String> pendingRecordIds = new ArrayList<>();

    // 后台返回前台视频组件恢复标志
    public boolean pendingVideoRestore = false;
    /**
     * Which mini players were showing when the full-screen player opened, so restoreVideoLayouts
     * brings back only those.
     */
    public boolean horVideoWasVisible = false;
    public boolean verVideoWasVisible = false;

    @Override
    public void initWebView() {
        // The base setup runs first, then this screen's settings, bridge and zoom are layered on
        // top.
        super.initWebView();

        initWebSettings();

        videoJsBridge = new ArticleJsBridge(this);
        videoJsBridge.setVideoScrollListener(new ArticleJsBridge.VideoScrollListener() {
            @Override
            public void onStart(String url, double currentTime, int orientation) {
                // Android calls JavaScript interface methods on a background thread, so each
                // callback hops to the UI thread before touching views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Orientation 0 selects the landscape-shaped player; any other value
                        // selects the portrait one. Either way, playback starts at the time the
                        // page reported.
                        if (orientation == 0) {
                            horDraggableView.setVisibility(View.VISIBLE);
                            horVideoLayout.play(url, currentTime);
                        } else {
                            verDraggableView.setVisibility(View.VISIBLE);
                            verVideoLayout.play(url, currentTime);
                        }
                    }
                });

            }

            @Override
            public void onStop(String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // While the full-screen player is open, stop requests from the page are
                        // ignored so the mini players stay as they are. clearPendingVideoRestore
                        // lifts this.
                        if (pendingVideoRestore) {
                            return;
                        }

                        if (horDraggableView.getVisibility() == View.VISIBLE) {
                            // Before hiding, the playing position goes back to the page so its own
                            // video resumes there. Progress is divided by 1000 first, so 12500
                            // becomes 12.5.
                            seekVideoAsync(url, horVideoLayout.getProgress() / 1000.0, true);
                        }
                        if (verDraggableView.getVisibility() == View.VISIBLE) {
                            seekVideoAsync(url, verVideoLayout.getProgress() / 1000.0, true);
                        }
                        horDraggableView.setVisibility(View.GONE);
                        verDraggableView.setVisibility(View.GONE);
                        verVideoLayout.stop();
                        horVideoLayout.stop();
                    }
                });


            }
        });

        // The page reaches videoJsBridge under the name ArticleJS.
        webView.addJavascriptInterface(videoJsBridge, "ArticleJS");

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        linkHandler.backEnable(false);

        // Applies the zoom chosen from the stored text style, for example 114 for "big".
        webView.getSettings().setTextZoom(textZoom);
    }

    @Override
    public void initData() {
        // The id has three possible sources, tried in order: the query parameters of a VIEW link,
        // the "data" Parcelable article together with its list position, or plain "id" and
        // "divcol" extras.
        Intent intent = getIntent();
        if (intent != null) {
            if ("android.intent.action.VIEW".equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    articleId = uri.getQueryParameter("id");
                    divcol = uri.getQueryParameter("divcol");
                }
            } else {
                if (intent.hasExtra("data")) {
                    article = intent.getParcelableExtra("data");
                    position = intent.getIntExtra("position", -1);
                    if (article != null) {
                        articleId = article.getClientContentId();
                        divcol = article.getDivcol();
                    }
                } else {
                    articleId = intent.getStringExtra("id");
                    divcol = intent.getStringExtra("divcol");
                }
            }
        }

        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        MissionRepository repository = new MissionRepository(this);

        collectPresenter = new CollectPresenter(this, this, new CollectPresenter.CollectListener() {
            @Override
            public void onResult(CollectPresenter.CollectAction state, String msg, int tag) {
                // COLLECT selects the button and reports every collect mission for this article.
                // UNCOLLECT only clears the state. READ posts a ReadNumEvent carrying the article
                // id.
                switch (state) {
                    case COLLECT:
                        ArticleBaseActivity.this.collected = true;
                        collectBtn.setSelected(true);
                        if (integralCollectConfigs != null && !integralCollectConfigs.isEmpty()) {
                            for (IntegralConfig config : (List<IntegralConfig>) integralCollectConfigs) {
                                IntegralTaskReporter.reportIntegral(ArticleBaseActivity.this, config.getId(), article.getClientContentId(), article.getDivcol());
                            }
                        }
                        break;
                    case UNCOLLECT:
                        ArticleBaseActivity.this.collected = false;
                        collectBtn.setSelected(false);
                        break;
                    case READ:
                        EventBus.getDefault().post(new ReadNumEvent(article.getClientContentId()));
                }
            }

            @Override
            public void error(int status, String msg) {
                ToastUtil.showToast(msg);
            }
        });

        articlePresenter = new ArticleDetailPresenter(this, this, new ArticleDetailPresenter.ArticleDetailView() {
            @Override
            public void showArticle(Article newArticle, boolean bind) {
                // A reply for any article other than the current one is dropped, for example a
                // request still in flight after switchArticle, so the screen never binds the wrong
                // article.
                if (!newArticle.getClientContentId().equals(articleId)) {
                    return;
                }
                ArticleBaseActivity.this.article = newArticle;
                bindArticle(bind);
            }

            @Override
            public void error(int status, String msg) {
                // A failed load hides the spinner and shows a dialog whose only button closes the
                // screen.
                loadingView.setVisibility(View.GONE);
                new MyAlertDialog.AlertBuilder(ArticleBaseActivity.this)
                        .setTitle("提示")
                        .setMessage(msg)
                        .setPositiveButton("确定", v -> ArticleBaseActivity.this.finish())
                        .create().show();
            }

            @Override
            public void finish() {
            }
        });

        commentPresenter = new CommentUserPresenter(this, this, new CommentUserPresenter.CommentUserView() {
            @Override
            public void onSuccess() {
                // After a successful post, the dialog closes and both comment mission lists are
                // reported. The page's comment list is then refreshed through a main-thread post,
                // and a CommentEvent is sent.
                closeCommentDialog();
                ToastUtil.showToast("发表评论成功");

                if (commentIntegrals != null && !commentIntegrals.isEmpty()) {
                    for (IntegralConfig config : (List<IntegralConfig>) commentIntegrals) {
                        IntegralTaskReporter.reportIntegral(ArticleBaseActivity.this, config.getId(), null, null, 0);
                    }
                }

                if (commentIntegralsExtra != null && !commentIntegralsExtra.isEmpty()) {
                    for (IntegralConfig config : (List<IntegralConfig>) commentIntegralsExtra) {
                        IntegralTaskReporter.reportIntegral(ArticleBaseActivity.this, config.getId(), null, null, 0);
                    }
                }

                refreshCommentsAsync();
                EventBus.getDefault().post(new CommentEvent(articleId));
            }

            @Override
            public void error(int status, String msg) {
                // Status 205 still reports the first comment mission list but not the extra one.
                // Every error shows its message.
                if (status == 205) {
                    if (commentIntegrals != null && !commentIntegrals.isEmpty()) {
                        for (IntegralConfig config : (List<IntegralConfig>) commentIntegrals) {
                            IntegralTaskReporter.reportIntegral(ArticleBaseActivity.this, config.getId(), null, null, 0);
                        }
                    }
                }
                ToastUtil.showToast(msg);
            }
        });

        // Four mission lists are requested by type number. Each callback only stores its list, and
        // an error leaves the field null, which disables that reward.
        repository.loadMissions(2, new MissionRepository.MissionCallback() {

            @Override
            public void onLoaded(List configs) {
                integralDurationConfigs = configs;
            }

            @Override
            public void error() {
            }
        });

        repository.loadMissions(3, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List configs) {
                integralCollectConfigs = configs;
            }

            @Override
            public void error() {
            }
        });
        repository.loadMissions(7, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List configs) {
                commentIntegrals = configs;
            }

            @Override
            public void error() {
            }
        });
        repository.loadMissions(11, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List configs) {
                commentIntegralsExtra = configs;
            }

            @Override
            public void error() {
            }
        });

        // The stored text style maps to a WebView zoom percent: "big" gives 114, "small" gives 85,
        // "super" gives 128. Any other or missing value gives 100.
        String textStyle = PreferenceStore.getString(this, "textStyle", "type");
        if (textStyle != null) {
            switch (textStyle) {
                case "big":
                    textZoom = 114;
                    break;
                case "small":
                    textZoom = 85;
                    break;
                case "super":
                    textZoom = 128;
                    break;
                default:
                    textZoom = 100;
                    break;
            }
        } else {
            textZoom = 100;
        }

        try {
            // Requests hardware acceleration for the window; any exception from the call is
            // swallowed.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception ignored) {
        }

        // backBtn and voiceBtn are looked up in initView, so initView must run before initData.
        backBtn.setOnClickListener(this::onBackClick);
        voiceBtn.setOnClickListener(this::onTopVoiceClick);

        // The page is set up once the stored text size is known, then the article is loaded.
        initWebView();
        // onReload starts the detail request; its reply reaches bindArticle through showArticle.
        onReload();
    }

    @Override
    public void initView() {
        // appVariant 1 selects the second layout; both layouts must provide every id looked up
        // below.
        setContentView(ArticleUrls.appVariant == 1 ? R.layout.activity_article2 : R.layout.activity_article);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        StatusBarUtil.setDarkText(this);

        webView = findViewById(R.id.web);

        remarkText = findViewById(R.id.remark_text);

        collectBtn = findViewById(R.id.collect_btn);
        shareBtn = findViewById(R.id.share_btn);
        commentBtn = findViewById(R.id.comment_btn);
        backBtn = findViewById(R.id.back_btn);
        topShareBtn = findViewById(R.id.share_btn_top);
        bottomBar = findViewById(R.id.bottom);

        loadingView = findViewById(R.id.loading);

        topPic = findViewById(R.id.top_pic);
        topText = findViewById(R.id.top_text);
        voiceBtn = findViewById(R.id.top_voice);
        rootLayout = findViewById(R.id.layout);

        // The configured value is a theme attribute id resolved through obtainStyledAttributes. A
        // value of 0, or an attribute without a color, leaves the status bar white.
        int topBarColor = ArticleSdkConfig.getInstance().getArtTopBarColor();
        int statusBarColor = Color.WHITE;
        if (topBarColor != 0) {
            try (TypedArray ta = obtainStyledAttributes(new int[]{topBarColor})) {
                statusBarColor = ta.getColor(0, Color.WHITE);
            }
        }
        // Lightness is judged on the configured color before any dark-mode swap, so the icon and
        // text choices follow that color.
        boolean isLight = ColorUtil.isLightColor(statusBarColor);
        // White needs no change. Any other color paints the root layout, with a fixed grey used
        // instead in dark mode. A dark color also switches to white icons and light status-bar
        // text.
        if (statusBarColor != Color.WHITE) {
            if (DarkModeUtils.isDarkMode(this)) {
                statusBarColor = Color.parseColor("#999999");
            }
            rootLayout.setBackgroundColor(statusBarColor);

            if (!isLight) {
                backBtn.setImageResource(com.selveno.bdviews.R.mipmap.nav_back_white);
                topShareBtn.setImageResource(R.mipmap.short_video_more);
                StatusBarUtil.setLightStatusText(this);
            }
        }

        // Example: on a 2000-pixel-high screen the fade completes after 400 pixels of scrolling.
        scrollFadeDistance = ScreenUtils.getScreenHeight(this) * 0.2f;
        // With top type 1 and a bitmap set, the image replaces the title and can fade on scroll.
        // Otherwise, on a dark bar, the title turns white and can fade instead.
        if (ArticleSdkConfig.getInstance().getArticleDetailTopType() == 1 && ArticleSdkConfig.getInstance().getArticleDetailTopBitmap() != null) {
            topText.setVisibility(View.GONE);
            topPic.setVisibility(View.VISIBLE);

            topPic.setImageBitmap(ArticleSdkConfig.getInstance().getArticleDetailTopBitmap());

            if (ArticleSdkConfig.getInstance().isTopFadeEnabled()) {
                webView.setOnScrollChangeListener(this::onTopScroll);
            }
        } else if (!isLight) {
            topText.setTextColor(Color.WHITE);
            if (ArticleSdkConfig.getInstance().isTopFadeEnabled()) {
                webView.setOnScrollChangeListener(this::onTextScroll);
            }
        }

        verDraggableView = findViewById(R.id.draggable_view_ver);
        horDraggableView = findViewById(R.id.draggable_view_hor);
        verVideoLayout = findViewById(R.id.ver_video_layout);
        verVideoLayout.setClickCallBackListener(new VerSmallVideoLayout.ClickCallBackListener() {
            @Override
            public void onStartMiniVideo(String url) {
                // Tells the page that a mini player started on this url, which is placed inside
                // single quotes in the call.
                String jsCode = "javascript:appStartMiniVideoRes('" + url + "')";
                webView.evaluateJavascript(jsCode, result -> {
                });
            }

            @Override
            public void onAction(int action, String url, double currentTime, long maxTime) {
                // Action 1 closes the mini player: the page gets the current position and is told
                // the mini video stopped, then the player is hidden and stopped.
                if (1 == action) {
                    seekVideoAsync(url, currentTime, false);
                    webView.evaluateJavascript("javascript:appStopMiniVideoRes()", result -> {
                    });
                    if (verDraggableView != null) {
                        verDraggableView.setVisibility(View.GONE);
                    }
                    verVideoLayout.stop();
                }
                if (2 == action) {
                    // The flag and the visibility snapshot are set before the full-screen activity
                    // starts, because the bridge's onStop and this screen's onResume read them.
                    // The mini player is only paused, not stopped.
                    pendingVideoRestore = true;
                    horVideoWasVisible = horDraggableView.getVisibility() == View.VISIBLE;
                    verVideoWasVisible = verDraggableView.getVisibility() == View.VISIBLE;

                    Intent intent = new Intent(ArticleBaseActivity.this, ArticleVideoPlayActivity.class);
                    // "ori" is 1 for the portrait player and 0 for the landscape one; the
                    // full-screen screen also gets the length and the url.
                    intent.putExtra("ori", 1);
                    intent.putExtra("time", maxTime);
                    intent.putExtra("url", url);
                    ArticleVideoPlayActivity.start(ArticleBaseActivity.this, intent);
                    verVideoLayout.pause();
                }
            }
        });
        horVideoLayout = findViewById(R.id.hor_video_layout);
        horVideoLayout.setClickCallBackListener(new HorSmallVideoLayout.ClickCallBackListener() {
            @Override
            public void onStartMiniVideo(String url) {
                String jsCode = "javascript:appStartMiniVideoRes('" + url + "')";
                webView.evaluateJavascript(jsCode, result -> {
                });
            }

            @Override
            public void onAction(int action, String url, double currentTime, long maxTime) {
                if (1 == action) {
                    seekVideoAsync(url, currentTime, false);
                    webView.evaluateJavascript("javascript:appStopMiniVideoRes()", result -> {
                    });
                    if (horDraggableView != null) {
                        horVideoLayout.stop();
                        horDraggableView.setVisibility(View.GONE);
                    }
                }
                if (2 == action) {
                    pendingVideoRestore = true;
                    horVideoWasVisible = horDraggableView.getVisibility() == View.VISIBLE;
                    verVideoWasVisible = verDraggableView.getVisibility() == View.VISIBLE;

                    Intent intent = new Intent(ArticleBaseActivity.this, ArticleVideoPlayActivity.class);
                    intent.putExtra("ori", 0);
                    intent.putExtra("time", maxTime);
                    intent.putExtra("url", url);
                    ArticleVideoPlayActivity.start(ArticleBaseActivity.this, intent);
                    horVideoLayout.pause();
                }
            }
        });

        // Each mini player is 60% of the screen width across, with a 16:9 portrait height. A
        // 1080-pixel-wide screen gives 648 by 1152 (648*16/9 in integer math). The landscape
        // player swaps the two sides, giving 1152 by 648.
        int draggableWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.6);
        int draggableHeight = draggableWidth * 16 / 9;
        RelativeLayout.LayoutParams verParams = (RelativeLayout.LayoutParams) verDraggableView.getLayoutParams();
        verParams.width = draggableWidth;
        verParams.height = draggableHeight;
        verDraggableView.setLayoutParams(verParams);
        RelativeLayout.LayoutParams horParams = (RelativeLayout.LayoutParams) horDraggableView.getLayoutParams();
        horParams.width = draggableHeight;
        horParams.height = draggableWidth;
        horDraggableView.setLayoutParams(horParams);
    }

    /**
     * Page address loaded for every article type except 3, which loads the article's own url.
     */
    public abstract String getUrl();

    /**
     * Sends readTime through a presenter built on first use. The reply's id is copied into
     * readTime only if the field is still non-null, because switchArticle may have cleared it in
     * the meantime. Until that id arrives, onPause and switchArticle send no end time.
     */
    private void saveReadTime() {
        if (readTimePresenter == null) {
            readTimePresenter = new ReadTimePresenter(this, null, new RequestListener() {
                @Override
                public void onSuccess(Object data) {
                    onReadTimeSaved((ArtReadTime) data);
                }

                public void onReadTimeSaved(ArtReadTime readTime) {
                    if (ArticleBaseActivity.this.readTime != null) {
                        ArticleBaseActivity.this.readTime.setId(readTime.getId());
                    }
                }

                @Override
                public void error(int status, String msg) {

                }

                @Override
                public void finish() {

                }
            });
        }

        readTimePresenter.submit(readTime);
    }

    /**
     * Fills the screen from article: starts read tracking and page stats, opens a new reading-time
     * record, starts the integral timer, and picks the page and share urls. It also sets the
     * voice, collect and share buttons, loads the page when withPage is true, and asks for the
     * latest collect state. Click listeners are attached here, so those buttons do nothing until
     * an article is bound.
     */
    private void bindArticle(boolean withPage) {
        if (webView == null) {
            return;
        }

        ReadTracker.start(this, articleId);
        StatHelper.onPageStart(this, article, pageName);

        checkMediaContent(article.getContent());

        readTime = new ArtReadTime();
        readTime.setArticleId(articleId);
        readTime.setDeviceId(DeviceUtil.getDeviceId(this, false));
        // Start time is sent as text in yyyy-MM-dd HH:mm:ss form; onPause and switchArticle use
        // the same form for the end time.
        readTime.setStartTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
        saveReadTime();

        // The timer starts only if the duration missions have already arrived. Otherwise nothing
        // counts until a later call, such as the one in onResume.
        startReadTimer();

        // Type 3 loads its own url and shows no bottom bar.
        if (article.getType() == 3) {
            pageUrl = article.getUrl();
            bottomBar.setVisibility(View.GONE);
        } else {
            pageUrl = getUrl();
            bottomBar.setVisibility(View.VISIBLE);
        }

        // The voice button shows only when voice reading is enabled and the type is 1, 4 or 11.
        // Read type 1 also needs a non-blank audio field; any other read type needs non-empty
        // Jsoup text from the body. INVISIBLE keeps the button's space in the bar.
        if (ArticleSdkConfig.getInstance().isVoiceReadEnabled()) {
            if (article.getType() == 1 || article.getType() == 4 || article.getType() == 11) {
                if (ArticleSdkConfig.getInstance().getArticleReadType() == 1) {
                    voiceBtn.setVisibility(article.getAudios() == null || article.getAudios().isBlank() ? View.INVISIBLE : View.VISIBLE);
                } else {
                    plainText = Jsoup.parse(article.getContent()).text();
                    voiceBtn.setVisibility(TextUtils.isEmpty(plainText) ? View.INVISIBLE : View.VISIBLE);
                }
            } else {
                voiceBtn.setVisibility(View.INVISIBLE);
            }
        } else {
            voiceBtn.setVisibility(View.INVISIBLE);
        }

        collected = article.isCollected();
        collectBtn.setSelected(collected);

        // With closeShare 1 both share buttons are hidden, and the share fields keep their
        // previous values.
        if (article.getCloseShare() == 1) {
            topShareBtn.setVisibility(View.INVISIBLE);
            shareBtn.setVisibility(View.GONE);
        } else {
            if (article.getType() == 3) {
                shareUrl = article.getUrl();
            } else {
                if (article.getType() == 6) {
                    // Type 6 links to the album share address and other types to the article share
                    // address. Both carry id and divcol on the configured host.
                    shareUrl = "https://" + ApiClientConfig.getInstance().getUrl() + ArticleUrls.getShareArticleAlbumAddress() + "?id=" + article.getClientContentId() + "&divcol=" + article.getDivcol();
                } else {
                    shareUrl = "https://" + ApiClientConfig.getInstance().getUrl() + ArticleUrls.getShareAddress() + "?id=" + article.getClientContentId() + "&divcol=" + article.getDivcol();
                }
            }

            shareDesc = article.getAbstracts();
            shareTitle = article.getTitle();
            // An abstract longer than 21 characters becomes its first 20 plus an ellipsis, so 30
            // characters become 21. An abstract of exactly 21 is kept whole.
            if (shareDesc != null && shareDesc.length() > 21) {
                shareDesc = shareDesc.substring(0, 20) + "…";
            }
            shareImage = article.getWxShareImg();

            topShareBtn.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.VISIBLE);
        }

        if (withPage) {
            loadPage(true);
        }

        //事件
        remarkText.setOnClickListener(this::onRemarkClick);
        shareBtn.setOnClickListener(this::onShareClick);
        topShareBtn.setOnClickListener(this::onTopShareClick);
        commentBtn.setOnClickListener(this::onCommentClick);
        collectBtn.setOnClickListener(this::onCollectClick);

        // Asks the collect presenter for the current state with tag -1; its answers arrive in the
        // listener built in initData.
        collectPresenter.loadState(articleId, divcol, -1);
    }

    public final void evaluateScript(String script) {
        webView.evaluateJavascript(script, result -> {
        });
    }

    public final void onCollectClick(View v) {
        // Sends 1 when already collected and 0 otherwise. The button changes only when the
        // presenter answers through the listener.
        collectPresenter.toggle(article.getClientContentId(), article.getDivcol(), collected ? 1 : 0, -1);
    }

    private void onRemarkClick(View v) {
        openCommentInput(null, null);
    }

    private void onShareClick(View v) {
        showSharePopup();
    }

    private void onTopShareClick(View v) {
        showSharePopup();
    }

    private void onCommentClick(View v) {
        // Album articles (type 6) open a separate comment list; other types make the page run
        // linktopinglun().
        if (article.getType() == 6) {
            ArticleRemarkListActivity.start(this, article.getClientContentId(), article.getDivcol(), article.getTitle());
        } else {
            webView.evaluateJavascript("linktopinglun()", result -> {
            });
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void onTopScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // progress is scrollY over scrollFadeDistance, capped at 1. With a distance of 400,
        // scrollY 100 gives alpha 0.75, and 400 or more makes the image fully transparent.
        float progress = Math.min(scrollY / scrollFadeDistance, 1f);
        topPic.setAlpha(1 - progress);
    }

    private void onTopVoiceClick(View v) {
        // A parsed video (status 2) takes priority. Otherwise read type 1 opens the article with
        // the flag set, but only when audio exists; any other read type passes the title and
        // plainText to a subpage.
        if (article.getParseVideoStatus() == 2) {
            Router.openGroupLink(this, article.getParseVideoUrl(), article.getParseVideoCaption());
        } else {
            if (ArticleSdkConfig.getInstance().getArticleReadType() == 1) {
                if (article.getAudios() != null && !article.getAudios().isBlank()) {
                    //语音朗读文章
                    Router.openArticleWithFlag(this, article, true);
                }
            } else {
                Router.openSubpage(this, article.getTitle(), plainText);
            }

        }
    }

    public final void onTextScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Same fade as onTopScroll, applied to the title text instead of the image.
        float progress = Math.min(scrollY / scrollFadeDistance, 1f);
        topText.setAlpha(1 - progress);
    }

    private void showSharePopup() {
        if (article == null) return;
        if (article.getCloseShare() == 1) {
            ToastUtil.showToast("本文章不允许分享");
            return;
        }

        // The popup is built once, adding the report item (id 9) only when reporting is enabled.
        // Share data is reset on every show, so after switchArticle the popup shares the current
        // article.
        if (sharePopup == null) {
            boolean hasRepLimit = ArticleSdkConfig.getInstance().hasRepLimit();
            sharePopup = new SharePopupWindow(this, true, false, hasRepLimit);
            if (ReportSettings.getInstance().isEnabled()) {
                sharePopup.addShareItem(new ShareItem(9, com.selveno.bdreport.R.mipmap.report_icon, -1, "举报", null));
            }

            sharePopup.setShareListener(this::statShareClick);
            sharePopup.setItemClickListener(this::onShareItemClick);
        }

        sharePopup.setShareData(shareTitle, shareUrl, shareImage, shareDesc);

        sharePopup.showWithDimming(getWindow());
    }

    public final void onShareItemClick(int id, boolean selected) {
        // Item 4 reloads the page, 11 opens the article detail, and 9 opens the report dialog
        // using a controller built on first use. Other ids are not handled here.
        if (id == 4) {
            webView.reload();
        } else if (id == 11) {
            Router.openArticleDetail(this, article);
        } else if (id == 9) {
            if (reportPresenter == null) {
                reportPresenter = new ReportController(this, 1, "REPORT_APP_ID");
            }
            reportPresenter.showReportDialog(articleId, divcol);
        }
    }

    public final void checkMediaContent(String content) {
        // The literal string "null" counts as no content. Any video, audio or iframe with class
        // ismedia triggers showMediaNotice on the UI thread.
        if (content != null && !content.equals("null")) {
            Element element = Jsoup.parse(content);
            Elements videos = element.getElementsByTag("video");
            Elements audios = element.getElementsByTag("audio");
            Elements embeds = element.select("iframe.ismedia");
            if (!videos.isEmpty() || !audios.isEmpty() || !embeds.isEmpty()) {
                runOnUiThread(this::showMediaNotice);
            }
        }
    }

    public final void showMediaNotice() {
        Router.openAccountHome(this);
    }

    public void openCommentInput(Comment comment, String replyId) {
        // A logged-out user is routed away and nothing is stored. Otherwise the reply targets are
        // saved before the dialog shows, because sendComment reads them when the text is sent.
        if (!AppConfig.getInstance(this).isLogin()) {
            Router.openShopActivity(this, 65536);
        } else {
            this.replyId = replyId;
            this.replyComment = comment;
            runOnUiThread(this::showCommentDialog);
        }
    }

    private void showCommentDialog() {
        // closeCommentDialog nulls the field, so the check below always builds a new dialog and
        // listener, and an old reply hint never carries over.
        closeCommentDialog();

        if (commentDialog == null) {
            commentDialog = new InputTextMsgDialog(this, com.selveno.bdviews.R.style.asdk_dialog_center);
            commentDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {

                @Override
                public void onTextSend(String msg) {
                    //提交评论
                    sendComment(msg);

                    // Cleared only after sendComment has copied the reply target into the request.
                    replyComment = null;
                    replyId = null;
                }

                @Override
                public void dismiss(String msg) {
                    replyComment = null;
                    replyId = null;
                }

            });
        }

        if (replyComment != null) {
            commentDialog.setHint("回复 " + replyComment.getUname() + " : ");
        }

        commentDialog.show();
    }


    private void sendComment(String msg) {
        // An empty access token sends the user to login, and the typed text is dropped.
        if (TextUtils.isEmpty(ConnectorData.getAccessToken(this))) {
            Router.openShopLogin(this);
            return;
        }

        CommentUserParam param = new CommentUserParam();
        param.setArtid(articleId);
        param.setDivcol(divcol);
        param.setContent(msg);

        // Only a reply carries the reply id, name and user id; without replyComment the request is
        // a top-level comment.
        if (replyComment != null) {
            param.setReplyid(replyId);
            param.setReplyUname(replyComment.getUname());
            param.setReplyUid(replyComment.getUserid());
        }

        commentPresenter.submitUser(param);
    }

    private void closeCommentDialog() {
        // Dismisses only if showing, then cancels and drops the reference, so the next
        // showCommentDialog starts afresh.
        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                commentDialog.dismiss();
            }

            commentDialog.cancel();
            commentDialog = null;
        }
    }

    public final void refreshComments() {
        webView.evaluateJavascript("javascript:refreshComments()", result -> {
        });
    }

    public final void runJs(String js) {
        webView.evaluateJavascript(js, result -> {
        });
    }

    public final void seekVideoAsync(String url, double currentTime, boolean orientation) {
        // Builds setVideoCurrentTime('url', time, flag). WebView calls must run on the UI thread,
        // so the call is posted to the main looper; this makes it usable from any thread and runs
        // it after the current UI work.
        String jsCode = "javascript:setVideoCurrentTime('" + url + "'," + currentTime + "," + orientation + ")";

        new Handler(Looper.getMainLooper()).post(() -> {
            runJs(jsCode);
        });
    }

    // 恢复视频组件显示
    public final void restoreVideoLayouts() {
        // Shows and resumes only the players recorded as visible when full screen opened.
        if (horVideoWasVisible) {
            horDraggableView.setVisibility(View.VISIBLE);
            horVideoLayout.resume();
        }

        if (verVideoWasVisible) {
            verDraggableView.setVisibility(View.VISIBLE);
            verVideoLayout.resume();
        }
    }

    // 清除恢复标志
    public final void clearPendingVideoRestore() {
        pendingVideoRestore = false;
    }

    /**
     * Posted to the main looper so presenter callbacks on any thread can refresh the page.
     */
    public void refreshCommentsAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            refreshComments();
        });
    }

    public void openBlockchain() {
        // Builds the blockchain page url from the configured host and the article hash.
        Router.openUrl("https://" + ApiClientConfig.getInstance().getUrl() + "/rmt-new/pages/blockchain.html?hash=" + article.getHash(), this);
    }

    public void switchArticle(String articleId, String divcol) {
        // Closes the old article's session: an end time is sent if the start reply gave an id, and
        // the timer, tracker and page stats stop. readTime is then nulled so a late reply cannot
        // write into it. bindArticle opens the new record once the detail arrives.
        if (readTime != null && readTime.getId() != null) {
            readTime.setEndTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
            saveReadTime();
        }
        readTime = null;

        stopReadTimer();
        ReadTracker.stop(this, this.articleId);
        StatHelper.onPageEnd();

        this.articleId = articleId;
        this.divcol = divcol;
        // The integral count restarts only here, so each new article's duration missions count
        // from zero.
        elapsedSeconds = 0;

        articlePresenter.loadDetail(articleId, divcol, true);
    }

    private void startReadTimer() {
        // Stops any running executor first, so only one timer ever ticks.
        stopReadTimer();

        if (integralDurationConfigs != null) {
            readTimer = Executors.newSingleThreadScheduledExecutor();
            // No initial delay: the first tick sees the current count, and later ticks come one
            // second after the previous one ends.
            readTimer.scheduleWithFixedDelay(this::dispatchIntegralTimer, 0, 1, TimeUnit.SECONDS);
        }
    }

    private void stopReadTimer() {
        if (readTimer != null) {
            // shutdownNow also stops a pending tick; the executor is not reused, and
            // startReadTimer makes a new one.
            readTimer.shutdownNow();
            readTimer = null;
        }
    }

    public void removeRecord(String recordId) {
        // A null id is ignored; otherwise the record is removed and no longer tracked for
        // onDestroy cleanup.
        if (recordId != null) {
            StatHelper.removeRecord(recordId);
            pendingRecordIds.remove(recordId);
        }
    }

    public void statRecordStart(String recordId) {
        if (recordId != null) StatHelper.startRecord(recordId);
    }

    public void statRecordEnd(String recordId) {
        if (recordId != null) StatHelper.endRecord(recordId);
    }

    public String addRecord() {
        // The new id is kept in pendingRecordIds so it is removed on destroy if nothing removes it
        // first.
        String recordId = StatHelper.createRecord(this, article, "稿件详情\u2eda", "article_details_pg");
        pendingRecordIds.add(recordId);
        return recordId;
    }

    //分享
    public void shareArticle() {
        // Both share routes refuse when closeShare is 1, count the share, and continue only after
        // privacy consent; otherwise showAgreement runs.
        if (article.getCloseShare() == 1) {
            ToastUtil.showToast("本文章不允许分享");
            return;
        }

        StatHelper.onShare(this, article, pageName);
        if (PrivacyUtil.isAgreed(this)) {
            WeiboShare.getInstance(this).share(this, shareTitle, shareUrl, shareImage, shareDesc);
        } else {
            showAgreement();
        }
    }

    public void shareToPlatform(int itemId) {
        if (article.getCloseShare() == 1) {
            ToastUtil.showToast("本文章不允许分享");
            return;
        }

        StatHelper.onShare(this, article, pageName);
        if (PrivacyUtil.isAgreed(this)) {
            // itemId is passed unchanged to WeChatShare.
            WeChatShare.getInstance(this).share(itemId, shareTitle, shareUrl, shareImage, shareDesc);
        } else {
            showAgreement();
        }
    }

    @Override
    public void onReload() {
        // Reloads the current article; bindArticle runs again through showArticle.
        articlePresenter.loadDetail(articleId, divcol, true);
    }

    public void statCollectState(boolean collect) {
        StatHelper.onCollect(this, article, pageName, collect);
    }

    public final void statShareClick() {
        StatHelper.onShare(this, article, pageName);
    }

    public void statPraise() {
        StatHelper.onPraise(this, article, pageName);
    }

    public void subscribe(int channelId, boolean operate) {
        // The presenter is built on first use. A successful operation is posted as a
        // SubscribeEvent, which also reaches this screen's own doSubscribeEvent.
        if (subscribePresenter == null) {
            subscribePresenter = new SubscribePresenter(this, this, new SubscribePresenter.SubscribeView() {
                @Override
                public void onSubscribed(int channelId, boolean operate) {
                    EventBus.getDefault().post(new SubscribeEvent(channelId, operate));
                }

                @Override
                public void error(int status, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {

                }
            });
        }

        subscribePresenter.operate(channelId, operate);
    }

    public final void callSubscribeBack(boolean result) {
        // Builds subscribeBack(true) or subscribeBack(false) and runs it on the main thread.
        String js = "javascript:subscribeBack(" + result + ")";
        new Handler(Looper.getMainLooper()).post(() -> {
            evaluateScript(js);
        });
    }

    public void dispatchIntegralTimer() {
        // Runs on the timer thread. A mission is reported on the tick where its duration equals
        // the count: a duration of 30 fires about 30 seconds after the timer starts. The count
        // keeps running across pause and resume, so a duration already passed is not reported
        // again.
        if (integralDurationConfigs != null) {
            for (IntegralConfig config : (List<IntegralConfig>) integralDurationConfigs) {
                if (config.getDuration() == elapsedSeconds) {
                    IntegralTaskReporter.reportIntegral(this, config.getId(), article.getClientContentId(), article.getDivcol());
                }
            }
        }

        elapsedSeconds++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doSubscribeEvent(SubscribeEvent event) {
        // Only events for this article's channel are passed to the page; the channel id is unboxed
        // with intValue.
        if (event.getId() == article.getChannelId().intValue()) {
            callSubscribeBack(event.isSubscribed());
        }
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onStatusBarHeight(int height) {
        // Pads the root by the status bar height so the content starts below it.
        rootLayout.setPadding(0, height, 0, 0);
    }

    @Override
    public void resetStatusBar() {
        // Restores a visible status bar with dark text on white.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        StatusBarUtil.setDarkText(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.white);
    }

    @Override
    public void finish() {
        // Returns result code 200 with the list position; the detail error dialog closes the
        // screen through this same path.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("position", position);
        setResult(200, resultIntent);
        super.finish();
    }

    @Override
    public void onStop() {
        // Only visible players are paused; hidden ones are left as they are.
        if (horDraggableView.getVisibility() == View.VISIBLE) {
            horVideoLayout.pause();
        }
        if (verDraggableView.getVisibility() == View.VISIBLE) {
            verVideoLayout.pause();
        }

        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // An existing record is reused as a new session: a new start time, with id and end time
        // cleared, then submitted again. On the first resume before any bind, readTime is null and
        // this is skipped.
        if (readTime != null) {
            readTime.setStartTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
            readTime.setId(null);
            readTime.setEndTime(null);
            saveReadTime();

            startReadTimer();

            if (articleId != null) {
                ReadTracker.start(this, articleId);
            }
        }

        StatHelper.onPageStart(this, article, pageName);

        // Players are restored after the next layout pass. The flag stays set for another 1000 ms,
        // so stop calls the page sends right after the return are still ignored.
        if (pendingVideoRestore) {
            horDraggableView.post(this::restoreVideoLayouts);
            new Handler(Looper.getMainLooper()).postDelayed(this::clearPendingVideoRestore, 1000);
        }

    }

    @Override
    public void onPause() {
        // Visible players are paused before the reading session is closed.
        if (horDraggableView.getVisibility() == View.VISIBLE) {
            horVideoLayout.pause();
        }
        if (verDraggableView.getVisibility() == View.VISIBLE) {
            verVideoLayout.pause();
        }

        super.onPause();

        // An end time is sent only once the start reply has supplied an id.
        if (readTime != null && readTime.getId() != null) {
            readTime.setEndTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
            saveReadTime();
        }

        stopReadTimer();

        if (articleId != null) {
            ReadTracker.stop(this, this.articleId);
        }

        StatHelper.onPageEnd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both overloads store the article under "article", and onRestoreInstanceState reads it
        // back; articleId and divcol are not saved here.
        super.onSaveInstanceState(outState, outPersistentState);

        outState.putParcelable("article", article);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("article", article);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        article = savedInstanceState.getParcelable("article");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Visible players' layout params are copied before the base handling runs and reapplied
        // afterwards, so the players keep their size and placement across a configuration change.
        int horVisibility = horDraggableView.getVisibility();
        int verVisibility = verDraggableView.getVisibility();
        RelativeLayout.LayoutParams horParams = null;
        RelativeLayout.LayoutParams verParams = null;

        if (horVisibility == View.VISIBLE) {
            RelativeLayout.LayoutParams oldHorParams = (RelativeLayout.LayoutParams) horDraggableView.getLayoutParams();
            horParams = new RelativeLayout.LayoutParams(oldHorParams);
        }
        if (verVisibility == View.VISIBLE) {
            RelativeLayout.LayoutParams oldVerParams = (RelativeLayout.LayoutParams) verDraggableView.getLayoutParams();
            verParams = new RelativeLayout.LayoutParams(oldVerParams);
        }

        super.onConfigurationChanged(newConfig);

        if (horVisibility == View.VISIBLE && horParams != null) {
            horDraggableView.setVisibility(View.VISIBLE);
            horDraggableView.setLayoutParams(horParams);
        }
        if (verVisibility == View.VISIBLE && verParams != null) {
            verDraggableView.setVisibility(View.VISIBLE);
            verDraggableView.setLayoutParams(verParams);
        }
    }

    @Override
    public void onDestroy() {
        // Visible players are stopped before the base teardown, then leftover stat records are
        // removed and the EventBus registration is dropped.
        if (horDraggableView.getVisibility() == View.VISIBLE) {
            horVideoLayout.stop();
        }
        if (verDraggableView.getVisibility() == View.VISIBLE) {
            verVideoLayout.stop();
        }

        super.onDestroy();

        for (String id : pendingRecordIds) {
            StatHelper.removeRecord(id);
        }
        pendingRecordIds.clear();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
