/*
 * Hosts the room screen for a live stream, a user's stream or a recorded playback, chosen by the
 * "id" and "type" extras or by the query of a viewed URI. initData builds the comment adapter for
 * the current user and calls parseIntent, which hands the id to LiveLoader or PlaybackLoader.
 * Their callbacks feed bindLiveItem, which fills the header, settles on live, playback or no-video
 * mode, loads the first comment page and opens the chat connection. Comments, likes, follows and
 * mutes go through helper objects whose callbacks post back into this page, and follow changes
 * come back as EventBus events handled by doFollow and doRegionFollow. The static accessors let
 * anonymous listeners and inner tasks read and write the page's fields through the activity
 * reference they hold.
 */
package com.selveno.bdregionlive.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.selveno.bdbase.activity.CheckLoginActivity;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;
import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregion.entity.PreLiveItem;
import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.adapter.ConversationAdapter;
import com.selveno.bdregionlive.entity.CoversationItem;
import com.selveno.bdregionlive.views.LiveBucketView;
import com.selveno.bdregionlive.views.LiveCurrentGoodsView;
import com.selveno.bdregionlive.views.UserMenuPopup;
import com.selveno.bdregionlive.views.control.LiveControl;
import com.selveno.bdregionlive.views.control.LiveControlCallbacks;
import com.selveno.bdregionlive.views.control.PreLiveControlPanel;
import com.selveno.bdshop.entity.Goods;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.apng.APNGDrawable;
import com.selveno.bdviews.dialog.BottomSelectDialogButtonStyle;
import com.selveno.bdviews.dialog.InputTextMsgDialog;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.refresh.ReverseSmartRefreshLayout;
import com.google.gson.reflect.TypeToken;

import videocontrol.ChangeScreenListener;
import videocontrol.GestureHelper;
import orientation.OrientationListener;

import videoscale.ScreenScale;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import livedata.BanHelper;
import livedata.ChatClient;
import livedata.CommentHelper;
import livedata.LiveLoader;
import livedata.PlaybackLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import popup.UserBottomPopup;

import app.account.FollowPresenter2;
import region.RegionHelper;
import app.state.AppConfig;
import app.toast.ToastUtil;

import app.events.ActivityRegistry;
import app.events.Router;

import app.network.ApiClientConfig;

import live.RegionFollowHelper;

import event.FollowEvent;
import event.RegionFollowEvent;

import json.GsonManager;

import date.FormatUtils;
import util.NumberUtils;

import player.PlayerManager;
import statusbar.StatusBarUtil;
import datasource.AssetStreamSource;
import network.NetworkUtils;
import util.DensityUtil;
import select.ItemSelectDialog;
import image.ImageLoader;
import util.image.ImageUtil;
import keyboard.KeyboardUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 独立页面：直播
 */
public class LivePlayActivity extends CheckLoginActivity implements View.OnClickListener, OnRefreshListener {

    /**
     * Set by bindLiveItem. The header, follow, share, anchor-card and play code all read it, so
     * they run only after a loader has delivered an item.
     */
    public LiveItem liveItem;
    /**
     * Id of the logged-in user, or null when nobody is logged in. initData sets it, and it is
     * compared with item and message user ids to decide ownership, whether the follow button shows
     * and which menu a tapped comment opens.
     */
    public String userId;
    public String liveId;
    public RecyclerView commentList;
    /**
     * bindLiveItem may rewrite this to 1 when a live item falls back to its look-back video, or to
     * -1 when nothing can play. A value of -1 takes every else branch that tests for 0 or 2.
     */
    public int liveType = 0; // 0:直播 1:回播 2:用户直播
    public LiveControl liveControl;
    public PreLiveControlPanel preLiveControlPanel;
    public PreLiveItem preLiveItem;
    /**
     * Key for every PlayerManager.getInstance call, the ExoPlayer, both control panels and
     * player.setName, so all of them address the player under one name.
     */
    public final String tag = LivePlayActivity.class.getName();
    public ConversationAdapter conversationAdapter;
    public ReverseSmartRefreshLayout refreshLayout;
    /**
     * Viewer and like counts copied from the loaded item in bindLiveItem and shown through
     * FormatUtils.formatNumber; other code can change them through setLookNum and setLikeNum.
     */
    public long lookNum = 0;
    public long likeNum = 0;
    public VideoView player;
    public EditText commentInput;
    /**
     * True when the anchor user type is 1 or the current user owns the item. It gates showMuteMenu
     * and decides whether the user menu offers settings.
     */
    public boolean isOwner = false;
    public LinearLayout noWifiLayout;
    public TextView startNoWifiButton;
    public TextView followButton;
    /**
     * Built on the first showAnchorCard with that call's name, photo and id, then reused;
     * DismissShareTask closes it.
     */
    public UserBottomPopup anchorCardPopup;
    public LinearLayout moreLiveLayout;
    /**
     * Guards the one-time play setup in bindLiveItem. parseIntent clears it, so a new intent or a
     * login change sets up playback again, while a reload from the share menu or after login only
     * refreshes the header and follow state.
     */
    public boolean loaded = false;
    public BaseImageView groundImage;
    public BaseImageView playingImage;
    public BaseImageView playingTopImage;
    public TextView preTag;
    /**
     * Next comment page to request. bindLiveItem resets it to 1 and loads page 1; each non-empty
     * result in onLoaded moves it on by one, so every pull of the refresh layout fetches the
     * following page of 15.
     */
    public int pageNumber = 1;
    public int pageSize = 15;
    /**
     * Built on the first showUserMenu and reused for every later tapped user.
     */
    public UserMenuPopup userMenuPopup;
    public LiveLoader liveLoader;
    public CommentHelper commentHelper;
    public LottieAnimationView likeAnimation;
    public TextView likeNumText;
    public TextView titleText;
    public BaseImageView coverImage;
    public TextView viewCountText;
    /**
     * Its height is driven by the goods animators, between 0 and goodsHeight.
     */
    public LiveCurrentGoodsView currentGoodsView;
    public FollowPresenter2 followHelper;
    public RegionFollowHelper regionFollowHelper;
    public RelativeLayout viewsLayout;
    public PlaybackLoader playbackLoader;
    public LinearLayout bottomLayout;
    public RelativeLayout bucketContainer;
    public LiveBucketView bucketView;
    /**
     * Height animators built in initAnim. The goods pair resizes currentGoodsView; the bucket pair
     * resizes bucketView and has its range reset from bucketListHeight each time the bucket opens
     * or closes.
     */
    public ValueAnimator goodsShowAnimator;
    public ValueAnimator goodsHideAnimator;
    public ValueAnimator bucketShowAnimator;
    public ValueAnimator bucketHideAnimator;

    public BaseImageView bucketButton;

    /**
     * Replaced by connectChat on each first bind; stopTasks disconnects it but keeps the reference
     * so reconnectChat can reuse it.
     */
    public ChatClient chatClient;

    /**
     * A ChatClientListener made by connectChat; reconnectChat and refreshTask reattach this same
     * listener.
     */
    public ChatClient.Listener chatClientListener;

    /**
     * Cancelled with interruption by stopTasks whenever the chat is reset or the page is
     * destroyed; assigned from outside through setTimeoutFuture.
     */
    public ScheduledFuture timeoutFuture;
    /**
     * Created with two threads in bindLiveItem when the fans check is scheduled, then shared with
     * showAnchorCard for the card's auto-dismiss; onDestroy shuts it down and nulls it.
     */
    public ScheduledExecutorService scheduler;
    public FansCheckTask fansCheckTask;

    /**
     * Built once per page object from the API host; showSharePopup appends the live id and a type
     * value to it.
     */
    public String shareUrlBase = "https://" + ApiClientConfig.getInstance().getUrl() + "/lib/Livestudio/live_share.html?id=";
    /**
     * Share fields filled by bindLiveItem from whichever item ends up playing; shareDescribe
     * starts as the app's default share message and is replaced only by a non-empty synopsis.
     */
    public String shareTitle = "";
    public String shareDescribe = "";
    public String shareCover = "";

    public SharePopupWindow sharePopup;
    /**
     * One task object, reused for every ten-second card dismissal.
     */
    public DismissShareTask dismissShareTask;

    public int muteStatus = 0;
    /**
     * Rebuilt on each showMuteMenu and nulled when dismissed, whereas deleteCommentDialog is built
     * once and only gets a new click listener per use.
     */
    public BottomSelectDialogButtonStyle muteDialog;
    public BottomSelectDialogButtonStyle deleteCommentDialog;

    public BaseImageView closeButton;
    public BaseImageView commentSetButton;

    public BaseImageView moreButton;

    /**
     * Receives the raw touches that the double-tap detector in initListener reads to send a like.
     */
    public View approveView;
    public BanHelper banHelper;
    /**
     * Given to both control panels, so a double tap on the player likes the stream the same way a
     * double tap on approveView does.
     */
    public GestureHelper.Callback gestureCallback;

    public CircleImageView headPic;
    public TextView nameText;
    public TextView describeText;
    public LinearLayout infoLayout;
    /**
     * Last video size reported by PlayerManager. adjustVideoLayout does nothing while either is
     * zero or less, which is the state until the first report.
     */
    public int videoWidth;
    public int videoHeight;
    public LinearLayout titleContainer;

    // 聊天室连接检查任务：断开时重连
    public final long refreshIntervalSeconds = 30L;
    /**
     * Time of the last connection check in epoch milliseconds, written by refreshTask at the end
     * of each run.
     */
    public long lastRefreshTime = 0L;
    /**
     * Checks the chat client's connection and, when it is down, disconnects, cancels the timeout
     * and reconnects with the stored listener. It dereferences chatClient, so it may only run
     * after connectChat has created a client.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!getChatClient(LivePlayActivity.this).isConnected("")) {
                stopTasksFor(LivePlayActivity.this);
                reconnectChatFor(LivePlayActivity.this);
            }
            setLastRefreshTime(LivePlayActivity.this, System.currentTimeMillis());
        }
    };

    /**
     * Welcome text chosen by bindLiveItem for live or playback mode and read by other code through
     * getTipText.
     */
    public String tipText = "";

    /**
     * Set when CommentHelper reports a like, so the "you liked the anchor" chat line is appended
     * at most once unless setHasLiked clears it.
     */
    public boolean hasLiked = false;
    /**
     * True between showCurrentGoods and hideGoods; read from outside through isGoodsShowing.
     */
    public boolean goodsShowing = false;
    /**
     * Pixel heights the show animators grow to: goodsHeight is fixed at 85dp in initAnim,
     * bucketListHeight is recomputed from the goods count each time the bucket opens.
     */
    public int goodsHeight;
    public int bucketListHeight;

    /**
     * Whether initData has run once; with userId it lets initData skip a repeat call for the same
     * logged-in user.
     */
    public boolean userLoaded = false;
    /**
     * Recreated on every showInputComment, because dismissInputDialog cancels and nulls it first.
     */
    public InputTextMsgDialog inputDialog;

    /**
     * 直播跳转
     *
     * @param context 上下文
     * @param flags   跳转的标志
     * @param id      视频ID
     */
    public static void startRegionLiveWithFlags(Context context, int flags, String id) {
        // Builds a type 0 intent, which parseIntent sends to LiveLoader.
        Intent intent = new Intent(context, LivePlayActivity.class);
        // Zero or negative flags leave the intent's defaults, which is what startRegionLive relies
        // on by passing 0.
        if (flags > 0) {
            intent.addFlags(flags);
        }
        intent.putExtra("id", id);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * 直播跳转
     *
     * @param context 上下文
     * @param id      视频ID
     */
    public static void startRegionLive(Context context, String id) {
        startRegionLiveWithFlags(context, 0, id);
    }

    /**
     * 用户直播跳转
     *
     * @param context 上下文
     * @param id      ID
     */
    public static void startUserLive(Context context, String id) {
        // Takes no flags. Type 2 makes parseIntent use LiveLoader and makes bindLiveItem show the
        // user rather than the region in the header.
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    /**
     * 回放跳转
     *
     * @param context 上下文
     * @param flags   跳转的标志
     * @param id      视频ID
     */
    public static void startPreLiveWithFlags(Context context, int flags, String id) {
        // Type 1 sends parseIntent to PlaybackLoader instead of LiveLoader.
        Intent intent = new Intent(context, LivePlayActivity.class);
        if (flags > 0) {
            intent.addFlags(flags);
        }
        intent.putExtra("id", id);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * 回放跳转
     *
     * @param context 上下文
     * @param id      视频ID
     */
    public static void startPreLive(Context context, String id) {
        startPreLiveWithFlags(context, 0, id);
    }

    /**
     * Static accessors and wrappers like this one give anonymous listeners and inner task classes
     * a way to read and write this page's fields and call its methods through the activity
     * reference they hold.
     */
    public static int getLiveType(LivePlayActivity activity) {
        return activity.liveType;
    }

    public static UserBottomPopup getAnchorCardPopup(LivePlayActivity activity) {
        return activity.anchorCardPopup;
    }

    public static UserMenuPopup getUserMenuPopup(LivePlayActivity activity) {
        return activity.userMenuPopup;
    }

    public static String getUserId(LivePlayActivity activity) {
        return activity.userId;
    }

    public static TextView getViewCountText(LivePlayActivity activity) {
        return activity.viewCountText;
    }

    public static long getLookNum(LivePlayActivity activity) {
        return activity.lookNum;
    }

    public static String getTipText(LivePlayActivity activity) {
        return activity.tipText;
    }

    public static void setHasLiked(LivePlayActivity activity, boolean hasLiked) {
        activity.hasLiked = hasLiked;
    }

    public static void setScheduler(LivePlayActivity activity, ScheduledExecutorService scheduler) {
        activity.scheduler = scheduler;
    }

    public static void setTimeoutFuture(LivePlayActivity activity, ScheduledFuture future) {
        activity.timeoutFuture = future;
    }

    public static void setLikeNum(LivePlayActivity activity, long likeNum) {
        activity.likeNum = likeNum;
    }

    public static void setPageNumber(LivePlayActivity activity, int pageNumber) {
        activity.pageNumber = pageNumber;
    }

    public static void setPreLiveItem(LivePlayActivity activity, PreLiveItem item) {
        activity.preLiveItem = item;
    }

    public static void setMuteStatus(LivePlayActivity activity, int muteStatus) {
        activity.muteStatus = muteStatus;
    }

    public static void setLastRefreshTime(LivePlayActivity activity, long time) {
        activity.lastRefreshTime = time;
    }

    public static void setLookNum(LivePlayActivity activity, long lookNum) {
        activity.lookNum = lookNum;
    }

    public static void setTipText(LivePlayActivity activity, String tip) {
        activity.tipText = tip;
    }

    /**
     * Bridge to the private computeSampleSize for the background-loading thread in loadBackground.
     */
    public static int calcInSampleSize(LivePlayActivity livePlayActivity, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return livePlayActivity.computeSampleSize(options, reqWidth, reqHeight);
    }

    /**
     * Plays the like animation, which also sends the like request once an item has been bound.
     */
    public static void doLike(LivePlayActivity activity) {
        activity.playLikeAnimation();
    }

    public static void stopTasksFor(LivePlayActivity activity) {
        activity.stopTasks();
    }

    public static void followUserFor(LivePlayActivity activity, String target) {
        activity.followUser(target);
    }

    public static void followRegionFor(LivePlayActivity activity, String target) {
        activity.followRegion(target);
    }

    public static void hideGoodsFor(LivePlayActivity activity) {
        activity.hideGoods();
    }

    public static void bindLiveItemFor(LivePlayActivity activity, LiveItem item) {
        activity.bindLiveItem(item);
    }

    public static void onConversationClickFor(LivePlayActivity activity, CoversationItem item) {
        activity.onConversationItemClick(item);
    }

    public static String getTag(LivePlayActivity activity) {
        return activity.tag;
    }

    public static void reconnectChatFor(LivePlayActivity activity) {
        activity.reconnectChat();
    }

    public static ConversationAdapter getConversationAdapter(LivePlayActivity activity) {
        return activity.conversationAdapter;
    }

    public static void removeMessageFor(LivePlayActivity activity, CoversationItem item) {
        activity.removeMessage(item);
    }

    public static boolean isOwnerOf(LivePlayActivity activity) {
        return activity.isOwner;
    }

    public static void sendCommentFor(LivePlayActivity activity, String text) {
        activity.sendComment(text);
    }

    public static boolean hasLikedOf(LivePlayActivity activity) {
        return activity.hasLiked;
    }

    public static void showCurrentGoodsFor(LivePlayActivity activity, Goods goods) {
        activity.showCurrentGoods(goods);
    }

    public static RelativeLayout getBucketContainer(LivePlayActivity activity) {
        return activity.bucketContainer;
    }

    public static void showMuteMenuFor(LivePlayActivity activity, String target, int state) {
        activity.showMuteMenu(target, state);
    }

    public static ValueAnimator getBucketHideAnimator(LivePlayActivity activity) {
        return activity.bucketHideAnimator;
    }

    public static void showAnchorCardFor(LivePlayActivity activity) {
        activity.showAnchorCard();
    }

    public static LiveBucketView getBucketView(LivePlayActivity activity) {
        return activity.bucketView;
    }

    public static void playLiveStreamFor(LivePlayActivity activity) {
        activity.playLiveStream();
    }

    public static RecyclerView getCommentList(LivePlayActivity activity) {
        return activity.commentList;
    }

    public static void addMessageFor(LivePlayActivity activity, CoversationItem item) {
        activity.addMessage(item);
    }

    public static boolean isGoodsShowing(LivePlayActivity activity) {
        return activity.goodsShowing;
    }

    public static LiveCurrentGoodsView getCurrentGoodsView(LivePlayActivity activity) {
        return activity.currentGoodsView;
    }

    public static BottomSelectDialogButtonStyle getDeleteCommentDialog(LivePlayActivity activity) {
        return activity.deleteCommentDialog;
    }

    public static ScheduledExecutorService getScheduler(LivePlayActivity activity) {
        return activity.scheduler;
    }

    public static TextView getFollowButton(LivePlayActivity activity) {
        return activity.followButton;
    }

    public static BaseImageView getGroundImage(LivePlayActivity activity) {
        return activity.groundImage;
    }

    public static Runnable getRefreshTask(LivePlayActivity activity) {
        return activity.refreshTask;
    }

    public static String getLiveId(LivePlayActivity activity) {
        return activity.liveId;
    }

    public static LottieAnimationView getLikeAnimation(LivePlayActivity activity) {
        return activity.likeAnimation;
    }

    public static long getLikeNum(LivePlayActivity activity) {
        return activity.likeNum;
    }

    public static TextView getLikeNumText(LivePlayActivity activity) {
        return activity.likeNumText;
    }

    public static LiveItem getLiveItem(LivePlayActivity activity) {
        return activity.liveItem;
    }

    public static int getPageNumber(LivePlayActivity activity) {
        return activity.pageNumber;
    }

    public static LiveControl getLiveControl(LivePlayActivity activity) {
        return activity.liveControl;
    }

    public static PreLiveItem getPreLiveItem(LivePlayActivity activity) {
        return activity.preLiveItem;
    }

    public static int getMuteStatus(LivePlayActivity activity) {
        return activity.muteStatus;
    }

    public static ReverseSmartRefreshLayout getRefreshLayoutView(LivePlayActivity activity) {
        return activity.refreshLayout;
    }

    public static CommentHelper getCommentHelper(LivePlayActivity activity) {
        return activity.commentHelper;
    }

    public static ChatClient getChatClient(LivePlayActivity activity) {
        return activity.chatClient;
    }

    /**
     * Registers the page with ActivityRegistry, binds every view and sets a transparent status bar
     * over a black navigation bar; the player's change-screen listener reapplies the transparent
     * status bar after each screen switch.
     */
    @Override
    public void initView() {
        ActivityRegistry.getInstance().register(this);

        setContentView(R.layout.activity_live_play);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, com.selveno.bdviews.R.color.black));

        groundImage = findViewById(R.id.ground);
        playingImage = findViewById(R.id.playing);
        titleText = findViewById(R.id.title);
        nameText = findViewById(R.id.name);
        headPic = findViewById(R.id.headpic);
        describeText = findViewById(R.id.describe);
        followButton = findViewById(R.id.follow);
        viewCountText = findViewById(R.id.view_count);
        moreLiveLayout = findViewById(R.id.more_live);
        moreButton = findViewById(R.id.more);
        commentSetButton = findViewById(R.id.comment_set);
        commentList = findViewById(R.id.comment_list);
        commentInput = findViewById(R.id.add_comment);
        player = findViewById(R.id.player);
        bucketButton = findViewById(R.id.bucket);
        closeButton = findViewById(R.id.close);
        playingTopImage = findViewById(R.id.playing_top);
        refreshLayout = findViewById(R.id.refresh);
        noWifiLayout = findViewById(R.id.no_wifi);
        startNoWifiButton = findViewById(R.id.start_no_wifi);
        preTag = findViewById(R.id.pre_tag);
        likeAnimation = findViewById(R.id.like_btn);
        likeNumText = findViewById(R.id.like_num);
        viewsLayout = findViewById(R.id.views);
        coverImage = findViewById(R.id.cover);
        infoLayout = findViewById(R.id.info);
        currentGoodsView = findViewById(R.id.current_goods);
        bottomLayout = findViewById(R.id.bottom);
        bucketView = findViewById(R.id.bucket_view);
        bucketContainer = findViewById(R.id.bucket_container);
        titleContainer = findViewById(R.id.title_container);
        approveView = findViewById(R.id.approve_view);

        // The bag button stays hidden until bindLiveItem finds shop JSON. The container starts
        // INVISIBLE, and the bucket hide animator returns it to INVISIBLE when the list reaches
        // height 0.
        bucketButton.setVisibility(View.GONE);
        bucketContainer.setVisibility(View.INVISIBLE);

        player.setChangeScreenListener(new ChangeScreenListener() {
            @Override
            public void onChangeScreen() {
                StatusBarUtil.setTransparent(LivePlayActivity.this);
                StatusBarUtil.setStatusBarColor(LivePlayActivity.this, com.selveno.bdviews.R.color.trans_0);
            }
        });

        // Both APNG drawables are built from this one asset source object for the two playing
        // indicators.
        AssetStreamSource source = new AssetStreamSource(this, "playing_pic.png");
        APNGDrawable playingAnim = new APNGDrawable(source);
        playingImage.setImageDrawable(playingAnim);

        APNGDrawable playingTopAnim = new APNGDrawable(source);
        playingTopImage.setImageDrawable(playingTopAnim);

        // Posted to the main looper, so the synchronous Lottie parse runs after initView returns.
        // Frames 0 to 19 in REVERSE repeat mode form the idle loop that playLikeAnimation returns
        // to after playing from frame 20.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LottieResult<LottieComposition> value = LottieCompositionFactory.fromAssetSync(LivePlayActivity.this, "zan_1.json");
                // On a failed parse no composition is set, yet the frame range and play calls
                // still run.
                if (value.getValue() != null) {
                    getLikeAnimation(LivePlayActivity.this).setComposition(value.getValue());
                }
                getLikeAnimation(LivePlayActivity.this).setMinAndMaxFrame(0, 19);
                getLikeAnimation(LivePlayActivity.this).setRepeatMode(ValueAnimator.REVERSE);
                getLikeAnimation(LivePlayActivity.this).playAnimation();
            }
        });
    }

    /**
     * Wires clicks, gestures, animators, loaders and helper callbacks. parseIntent, reached from
     * initData, uses liveLoader and playbackLoader created here, so this has to have run first.
     */
    @Override
    public void initListener() {
        bucketView.setListener(new LiveBucketView.CloseListener() {
            @Override
            public void close() {
                if (getBucketHideAnimator(LivePlayActivity.this) != null) {
                    getBucketHideAnimator(LivePlayActivity.this).start();
                }
            }
        });

        // EventBus throws when the same subscriber registers twice, so the check keeps a repeat
        // call of this method from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        commentSetButton.setOnClickListener(this);
        // Load-more is off; pulling the refresh layout is what pages through comments, through
        // onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        startNoWifiButton.setOnClickListener(this);
        likeAnimation.setOnClickListener(this);
        bucketButton.setOnClickListener(this);
        bucketContainer.setOnClickListener(this);
        // Single tap and scroll return false so they are not consumed; only a double tap is
        // handled, and it sends a like.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doLike(LivePlayActivity.this);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
        });
        // Returning true for every event lets the detector see the full gesture, including the
        // second tap of a double tap; the touches are consumed here.
        approveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // The goods and bucket animators exist only from this call on; showCurrentGoods and the
        // bucket methods start them.
        initAnim();

        // Each size report from the player is stored and used to re-lay out the player for
        // portrait or landscape video.
        PlayerManager.getInstance(tag).setVideoSizeChangedListener((width, height) -> onVideoSizeChanged(width, height));

        player.setName(tag);
        // Player, no-network panel and cover start as a 16:9 box of the portrait width: for 1080
        // px, 1080 * 9 / 16 = 607 px after integer division. adjustVideoLayout replaces the
        // player's height once the real video size is known.
        player.getLayoutParams().height = DensityUtil.getPortraitWidth(this) * 9 / 16;
        noWifiLayout.getLayoutParams().height = DensityUtil.getPortraitWidth(this) * 9 / 16;
        coverImage.getLayoutParams().height = DensityUtil.getPortraitWidth(this) * 9 / 16;

        gestureCallback = new GestureHelper.Callback() {
            @Override
            public void onDoubleTap() {
                doLike(LivePlayActivity.this);
            }
        };
        commentInput.setOnClickListener(this);

        // 加载数据
        liveLoader = new LiveLoader(LivePlayActivity.this, LivePlayActivity.this, new LiveLoader.Callback() {
            @Override
            public void onLoaded(LiveItem item) {
                bindLiveItemFor(LivePlayActivity.this, item);
            }

            @Override
            public void error(int code, String msg) {
                // Posted with runOnUiThread; closing the dialog finishes the page, so an unknown
                // live id does not leave an empty room open.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new MyAlertDialog.AlertBuilder(LivePlayActivity.this).setTitle("提示").setMessage("没有找到直播信息").setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).create().show();
                    }
                });
            }
        });
        playbackLoader = new PlaybackLoader(LivePlayActivity.this, LivePlayActivity.this, new PlaybackLoader.Callback() {
            @Override
            public void onLoaded(PreLiveItem item) {
                // preLiveItem is stored before bindLiveItem runs because bindLiveItem checks it to
                // take the playback branch; the anchor LiveItem supplies the header and follow
                // state.
                setPreLiveItem(LivePlayActivity.this, item);
                bindLiveItemFor(LivePlayActivity.this, getPreLiveItem(LivePlayActivity.this).getAnchor());
            }

            @Override
            public void error(int code, String msg) {
                // Closing this dialog also finishes the page.
                new MyAlertDialog.AlertBuilder(LivePlayActivity.this).setTitle("提示").setMessage("没有找到回放信息").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).create().show();
            }
        });

        // A successful user follow is broadcast as a FollowEvent, which doFollow uses to flip the
        // button when the target is the watched user; errors are dropped.
        followHelper = new FollowPresenter2(new FollowPresenter2.FollowCallback() {
            @Override
            public void onFollowed(String target, int type) {
                EventBus.getDefault().post(new FollowEvent(target, System.currentTimeMillis()));
            }

            @Override
            public void error(int code, String msg) {

            }
        }, this, this);

        regionFollowHelper = new RegionFollowHelper(this, this, new RegionFollowHelper.Callback() {
            @Override
            public void onFollowChanged(String target) {
                // The button still shows the state before this change, so not-selected means the
                // region was just followed: the tip appears and the event carries followed = true.
                if (!getFollowButton(LivePlayActivity.this).isSelected()) {
                    RegionHelper.showFollowTip(LivePlayActivity.this);
                }
                EventBus.getDefault().post(new RegionFollowEvent(target, !getFollowButton(LivePlayActivity.this).isSelected()));
            }

            @Override
            public void error(int code, String msg) {

            }
        });

        commentHelper = new CommentHelper(LivePlayActivity.this, LivePlayActivity.this, new CommentHelper.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onLoaded(List list) {
                // Null or empty pages leave pageNumber unchanged, so the next pull asks for the
                // same page again.
                if (list != null && list.size() > 0) {
                    appendMessages(list);
                    setPageNumber(LivePlayActivity.this, getPageNumber(LivePlayActivity.this) + 1);
                }
            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh animation started by onRefresh.
                getRefreshLayoutView(LivePlayActivity.this).finishRefresh();
            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onLiked() {
                // Guard so that further like confirmations add no more chat lines.
                if (hasLikedOf(LivePlayActivity.this)) {
                    return;
                }
                setHasLiked(LivePlayActivity.this, true);
                CoversationItem item = new CoversationItem();
                item.setType(1);
                item.setContent("您给主播点赞了");
                item.setCreateTime(System.currentTimeMillis());
                appendMessage(item, true);
            }
        });

        banHelper = new BanHelper(this, this, new BanHelper.Callback() {
            @Override
            public void onSuccess(int state, String target) {
                ToastUtil.showToast("操作成功");
                // The user menu, if built, updates the mute state it shows for the target.
                if (getUserMenuPopup(LivePlayActivity.this) != null) {
                    getUserMenuPopup(LivePlayActivity.this).setMuteState(target, state);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 当加载用户数据完毕时
     */
    @Override
    public void initData() {
        // Runs when user data is ready and again from resetLoginCheck. The condition lets the
        // first call through, and a later one only when a user is logged in now or was before; a
        // later call with no user before and none now does nothing. For user A logged in on the
        // first call, userId becomes A; a second call with A returns early; after logout userId
        // becomes null and the room is rebuilt.
        User user = UserSave.getUser(this);
        if ((!userLoaded || user != null || userId != null)) {
            if (user != null) {
                if (!userLoaded || userId == null || !userId.equals(user.getId())) {
                    userId = user.getId();
                } else {
                    // 同一用户已加载，无需重复处理
                    return;
                }
            } else {
                userId = null;
            }
            userLoaded = true;
            if (liveControl != null) {
                // liveControl exists only once a stream has been played, so before that the
                // adapter rebuild is the only reaction to a user change.
                liveControl.onUserChanged();
            }
            // The adapter receives the user id at construction, so a new user needs a new adapter;
            // its reconnect callback tears down and reconnects the chat.
            conversationAdapter = new ConversationAdapter(userId);
            conversationAdapter.setListener(new ConversationAdapter.Listener() {
                @Override
                public void onReconnect() {
                    stopTasksFor(LivePlayActivity.this);

                    reconnectChatFor(LivePlayActivity.this);
                }

                @Override
                public void onItemClick(CoversationItem item) {
                    onConversationClickFor(LivePlayActivity.this, item);
                }

                @Override
                public void onItemLongClick(CoversationItem item) {
                    onConversationClickFor(LivePlayActivity.this, item);
                }
            });
            commentList.setAdapter(conversationAdapter);
            commentList.setLayoutManager(new LinearLayoutManager(this));
            // Keeps repeated initData calls from stacking spacing decorations on the list.
            if (commentList.getItemDecorationCount() == 0) {
                commentList.addItemDecoration(new SpaceItemDecoration(4));
            }

            // 加载直播信息
            parseIntent();
        }
    }

    /**
     * The login changed while the page was away: the new user's room is loaded.
     */
    @Override
    public void resetLoginCheck() {
        super.resetLoginCheck();
        initData();
    }

    /**
     * Clears loaded so the next bind runs the full play setup, reads id and type from a viewed
     * URI's query or from the extras, then loads through LiveLoader for types 0 and 2 and
     * PlaybackLoader for every other type. A URI query "id=42&type=1" gives liveId 42 and liveType
     * 1, so PlaybackLoader is used.
     */
    public final void parseIntent() {
        loaded = false;
        Intent intent = getIntent();
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                // 用外部浏览器跳转进来
                Uri uri = intent.getData();
                if (uri != null) {
                    this.liveId = uri.getQueryParameter("id");
                    this.liveType = NumberUtils.parseInt(uri.getQueryParameter("type"), 0);
                }
            } else {
                this.liveId = intent.getStringExtra("id");
                this.liveType = intent.getIntExtra("type", 0);
            }
        }
        // With no intent at all, liveId and liveType keep whatever values they already had.
        if (liveType == 0 || liveType == 2) {
            liveLoader.load(liveId);
        } else {
            playbackLoader.load(liveId);
        }
    }

    /**
     * Builds four 300 ms height animators. Each update writes the animated value into the target
     * view's layout height and requests layout, so the view grows or shrinks frame by frame; only
     * the bucket hide animator also hides bucketContainer, when its value reaches 0.
     */
    private void initAnim() {
        goodsHeight = DensityUtil.dp2px(LivePlayActivity.this, 85);
        goodsShowAnimator = ValueAnimator.ofInt(0, goodsHeight);
        goodsShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getCurrentGoodsView(LivePlayActivity.this).getLayoutParams().height = (int) animation.getAnimatedValue();
                getCurrentGoodsView(LivePlayActivity.this).requestLayout();
            }
        });
        goodsShowAnimator.setDuration(300);
        goodsHideAnimator = ValueAnimator.ofInt(goodsHeight, 0);
        goodsHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getCurrentGoodsView(LivePlayActivity.this).getLayoutParams().height = (int) animation.getAnimatedValue();
                getCurrentGoodsView(LivePlayActivity.this).requestLayout();
            }
        });
        goodsHideAnimator.setDuration(300);
        bucketListHeight = DensityUtil.dp2px(LivePlayActivity.this, 45);
        // This starting range is replaced by showGoodsBucket, which sizes the list from the actual
        // number of goods.
        bucketShowAnimator = ValueAnimator.ofInt(0, bucketListHeight);
        bucketShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getBucketView(LivePlayActivity.this).getLayoutParams().height = (int) animation.getAnimatedValue();
                getBucketView(LivePlayActivity.this).requestLayout();
            }
        });
        bucketShowAnimator.setDuration(300);
        bucketHideAnimator = ValueAnimator.ofInt(bucketListHeight, 0);
        bucketHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                getBucketView(LivePlayActivity.this).getLayoutParams().height = value;
                getBucketView(LivePlayActivity.this).requestLayout();
                // The container is hidden only at 0, so it stays visible while the list is still
                // collapsing.
                if (value == 0) {
                    getBucketContainer(LivePlayActivity.this).setVisibility(View.INVISIBLE);
                }
            }
        });
        bucketHideAnimator.setDuration(300);
    }

    /**
     * Pads the overlay by the status bar inset so the header sits below the transparent status
     * bar.
     */
    @Override
    public void onStatusBarHeight(int topInset) {
        viewsLayout.setPadding(0, topInset, 0, 0);
    }

    /**
     * 绑定数据
     */
    public final void bindLiveItem(LiveItem item) {
        // Header, follow and description updates run on every bind; everything after the loaded
        // check runs once per parseIntent. The first bind picks one of four modes in order:
        // playback with a loaded preLiveItem, a live stream that is playing, a live item with a
        // look-back video, or nothing playable.
        liveItem = item;
        // Anchor user type 1 makes the viewer the owner; otherwise the current user must be the
        // item's user, which cannot match while userId is null.
        isOwner = item.getAnchorUserType() == 1 || (userId != null && userId.equals(liveItem.getUserId()));

        infoLayout.setOnClickListener(this);
        // User streams, and items without a region name, show the user's name and photo and hide
        // the title row; other items show the region's.
        if (liveType == 2 || item.getRegionName() == null) {
            nameText.setText(item.getUserName());
            titleContainer.setVisibility(View.GONE);
            ImageLoader.loadWithPlaceholder(this, item.getUserPhoto(), headPic, com.selveno.bdprofile.R.mipmap.not_logged_in_icon, com.selveno.bdprofile.R.mipmap.not_logged_in_icon);
        } else {
            nameText.setText(item.getRegionName());
            titleContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadWithPlaceholder(this, item.getRegionPhoto(), headPic, com.selveno.bdprofile.R.mipmap.not_logged_in_icon, com.selveno.bdprofile.R.mipmap.not_logged_in_icon);
        }
        ImageLoader.loadWithPlaceholder(this, item.getCover(), coverImage, R.mipmap.common_cover_default, R.mipmap.common_cover_default);

        // The follow button hides for the item's own user; a fans value of 1 shows it as followed,
        // while null or any other value shows it as not followed.
        if (userId != null && userId.equals(liveItem.getUserId())) {
            followButton.setVisibility(View.GONE);
        } else if (item.getFans() != null && item.getFans() == 1) {
            followButton.setSelected(true);
            followButton.setText("已关注");
        } else {
            followButton.setSelected(false);
            followButton.setText("关注");
        }

        String desc = item.getSynopsis();
        shareDescribe = AppConfig.getInstance(this).getDefaultShareMessage();
        // In playback mode with a loaded preLiveItem the synopsis is hidden. Whenever the
        // description is not shown, shareDescribe keeps the app's default message.
        if (!TextUtils.isEmpty(desc) && (liveType != 1 || preLiveItem == null)) {
            describeText.setText(desc);
            shareDescribe = desc;
        } else {
            describeText.setVisibility(View.INVISIBLE);
        }
        followButton.setOnClickListener(this);

        // Later binds, such as the reload from the share menu or after login, stop here and leave
        // the player and chat as they are.
        if (this.loaded) {
            return;
        }
        this.loaded = true;
        boolean canPlay;
        if (liveType == 1 && preLiveItem != null) {
            // The manager is reset and given a fresh ExoPlayer before setUp, so the recording
            // plays on a new media player.
            PlayerManager.getInstance(tag).reset();
            PlayerManager.getInstance(tag).setMediaPlayer(new ExoPlayer(this, tag));
            coverImage.setVisibility(View.GONE);
            tipText = "感谢观看回看视频，欢迎大家点赞留言";
            // 设置分享参数
            shareTitle = preLiveItem.getTitle();
            shareCover = preLiveItem.getCover();
            noWifiLayout.setVisibility(View.GONE);
            preTag.setVisibility(View.VISIBLE);
            loadBackground(preLiveItem.getCover());

            titleText.setText(preLiveItem.getTitle());

            likeNum = preLiveItem.getLikeNum();
            likeNumText.setText(FormatUtils.formatNumber(likeNum) + "本场点赞");

            preLiveControlPanel = new PreLiveControlPanel(this, tag);
            preLiveControlPanel.setCover(preLiveItem.getCover());
            preLiveControlPanel.setGestureCallback(gestureCallback);
            player.setControlPanel(preLiveControlPanel);
            player.setUp(preLiveItem.getBackUrl());
            lookNum = preLiveItem.getLookNum();
            viewCountText.setText(FormatUtils.formatNumber(lookNum));
            player.start();
            canPlay = true;
        } else {
            coverImage.setVisibility(View.GONE);
            // Live mode needs either a type-1 caster whose play status is 1, or a play status of 1
            // with an anchor live record. The counts below are copied only when that record
            // exists, since the caster case does not require it.
            if ((item.getCasterType() == 1 && item.getCaster() != null
                    && item.getCaster().getPlayStatus() == 1) || (item.getPlayStatus() == 1 && item.getAnchorLive() != null)) {
                tipText = "欢迎来到直播间，已连接到聊天室";
                // 设置分享参数
                shareTitle = liveItem.getTitle();
                shareCover = liveItem.getCover();
                if (!TextUtils.isEmpty(liveItem.getSynopsis())) {
                    shareDescribe = liveItem.getSynopsis();
                }

                if (item.getAnchorLive() != null) {
                    likeNum = item.getAnchorLive().getLikeNum();
                    likeNumText.setText(FormatUtils.formatNumber(likeNum) + "本场点赞");
                    lookNum = item.getAnchorLive().getLookNum();
                    viewCountText.setText(FormatUtils.formatNumber(lookNum));
                }

                preTag.setVisibility(View.GONE);
                titleText.setText(item.getTitle());
                loadBackground(item.getCover());
                // Starts the stream at once on Wi-Fi; on other networks the no-Wi-Fi panel waits
                // for its start button, which calls playLiveStream.
                checkNetwork();

                // The presented goods come as JSON in speakShop; a parsed goods without an id is
                // not shown.
                if (!TextUtils.isEmpty(liveItem.getSpeakShop())) {
                    // 讲解中商品
                    Goods goods = GsonManager.getInstance().getGson().fromJson(liveItem.getSpeakShop(), Goods.class);
                    if (goods.getId() != null) {
                        showCurrentGoods(goods);
                    }
                }

                // Here shop JSON only reveals the bag button; the list itself is parsed when the
                // button is pressed.
                if (!TextUtils.isEmpty(liveItem.getShopJson())) {
                    // 购物袋商品
                    bucketButton.setVisibility(View.VISIBLE);
                }
                canPlay = true;
            } else if (item.getLookBackType() == 1 && item.getLookBack() != null) {
                PlayerManager.getInstance(tag).reset();
                PlayerManager.getInstance(tag).setMediaPlayer(new ExoPlayer(this, tag));
                noWifiLayout.setVisibility(View.GONE);
                preTag.setVisibility(View.VISIBLE);
                PreLiveItem backItem = item.getLookBack();
                titleText.setText(backItem.getTitle());
                loadBackground(backItem.getCover());
                tipText = "感谢观看回看视频，欢迎大家点赞留言";
                // 设置分享参数
                shareTitle = backItem.getTitle();
                shareCover = backItem.getCover();

                likeNum = backItem.getLikeNum();
                likeNumText.setText(FormatUtils.formatNumber(likeNum) + "本场点赞");

                liveId = backItem.getId();
                liveType = 1;
                preLiveControlPanel = new PreLiveControlPanel(this, tag);
                preLiveControlPanel.setGestureCallback(gestureCallback);
                preLiveControlPanel.setCover(item.getCover());
                player.setControlPanel(preLiveControlPanel);
                player.setUp(backItem.getBackUrl());
                lookNum = backItem.getLookNum();
                viewCountText.setText(FormatUtils.formatNumber(lookNum));
                player.start();
                canPlay = true;
            } else {
                loadBackground(item.getCover());
                coverImage.setVisibility(View.VISIBLE);
                // -1 marks a room with nothing to play; canPlay false below posts a notice and a
                // dialog whose button finishes the page.
                liveType = -1;
                preTag.setVisibility(View.GONE);
                noWifiLayout.setVisibility(View.GONE);
                canPlay = false;
            }
        }
        // History reloads from page 1 for whichever id was settled above, including a look-back
        // id.
        conversationAdapter.reload();
        pageNumber = 1;
        commentHelper.loadList(liveId, 1, pageSize, null);

        // Only a fans value of exactly 0 schedules the check, and only for a logged-in viewer who
        // is not the item's user; the task runs once, 60 seconds later.
        if (item.getFans() != null && item.getFans() == 0) {
            // 未关注且不是主播本人时，1分钟后检查是否展示主播卡片
            if (userId != null && !userId.equals(liveItem.getUserId())) {
                if (fansCheckTask == null) {
                    fansCheckTask = new FansCheckTask();
                }
                if (scheduler == null) {
                    scheduler = Executors.newScheduledThreadPool(2);
                }
                // Each first bind schedules one run; the task checks fans and login again on the
                // main thread before showing the card.
                scheduler.schedule(fansCheckTask, 60, TimeUnit.SECONDS);
            }
        }

        if (!canPlay) {
            // Uses the same item id as the connecting notice; this tip tells the viewer that
            // commenting is unavailable.
            CoversationItem tipItem = new CoversationItem();
            tipItem.setType(1);
            tipItem.setId("connnecting");
            tipItem.setContent("没有找到可播放的视频信息，无法评论");
            tipItem.setCreateTime(System.currentTimeMillis());
            appendMessage(tipItem, true);

            new MyAlertDialog.AlertBuilder(this).setTitle("提示").setMessage("没有找到播放信息，请刷新列表").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).create().show();
        } else {
            // The chat connects only when something can play.
            connectChat();
        }

        // The overlay becomes visible last, after all its views are filled.
        viewsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 未关注主播时，延时检查后显示主播卡片
     */
    public class FansCheckTask implements Runnable {
        /**
         * Runs on a scheduler thread and posts to the main looper because showAnchorCard touches
         * views. The card shows only if, at run time, the item's fans value is not 1 and a user is
         * logged in, so following during the delay means no card appears.
         */
        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getLiveItem(LivePlayActivity.this).getFans() != 1 && AppConfig.getInstance(LivePlayActivity.this).isLogin()) {
                        showAnchorCardFor(LivePlayActivity.this);
                    }
                }
            });
        }
    }

    /**
     * 添加新的消息
     */
    public final void addMessage(CoversationItem msg) {
        // Adds through the adapter's add rather than append, and follows the newest item only when
        // the list is already at its bottom and not scrolling, so a viewer scrolled up keeps their
        // place; liveControl is told about the change first.
        if (msg != null) {
            conversationAdapter.add(msg);
            if (liveControl != null) {
                liveControl.onMessagesChanged();
            }
            if (!commentList.canScrollVertically(1)) {
                scrollIfIdle(conversationAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * 展示商品
     */
    public final void showCurrentGoods(Goods goods) {
        // goodsShowing is set before the 300 ms animation starts, so checks made during it already
        // see the goods as shown.
        goodsShowing = true;
        currentGoodsView.setData(goods);
        goodsShowAnimator.start();
    }

    /**
     * Doubles the sample size while either half-dimension divided by it is still at least the
     * requested size, giving a power of two; an image that already fits returns 1. For a 4000 x
     * 3000 image and a 1080 x 1920 target the halves are 2000 and 1500: at 1, 2000 >= 1080 so it
     * doubles; at 2, 1000 and 750 are both below, so 2 is returned and the bitmap decodes at 2000
     * x 1500.
     */
    private int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (height <= reqHeight && width <= reqWidth) {
            return 1;
        }
        final int halfHeight = height / 2;
        final int halfWidth = width / 2;
        while ((halfHeight / inSampleSize) >= reqHeight || (halfWidth / inSampleSize) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 加载背景图
     *
     * @param url 图片地址
     */
    private void loadBackground(final String url) {
        // Fetches the cover on a new thread in two passes: a bounds-only decode to learn the size,
        // then a second download decoded with a sample size and RGB_565. Any failure, including a
        // null decode, falls back to the default cover resource; the result is posted to the main
        // looper for groundImage.
        new Thread() {
            // Called on the main thread through the post at the end of run; null or recycled
            // bitmaps are skipped.
            public final void setBackground(Bitmap bmp) {
                if (bmp != null && !bmp.isRecycled()) {
                    getGroundImage(LivePlayActivity.this).setImageBitmap(bmp);
                }
            }

            @Override
            public void run() {
                InputStream inputStream = null;
                Bitmap bitmap = null;
                Bitmap resultBitmap;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    inputStream = new URL(url).openStream();
                    BitmapFactory.decodeStream(inputStream, null, options);
                    // The bounds pass consumes the first stream, so the image is downloaded again
                    // below for the real decode.
                    inputStream.close();
                    // A width or height of 0, as before layout, falls back to 1080 or 1920
                    // respectively.
                    int reqWidth = getGroundImage(LivePlayActivity.this).getWidth() > 0 ? getGroundImage(LivePlayActivity.this).getWidth() : 1080;
                    int reqHeight = getGroundImage(LivePlayActivity.this).getHeight() > 0 ? getGroundImage(LivePlayActivity.this).getHeight() : 1920;

                    int inSampleSize = calcInSampleSize(LivePlayActivity.this, options, reqWidth, reqHeight);
                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                    // RGB_565 stores two bytes per pixel instead of four, halving the background's
                    // memory.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    inputStream = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    if (bitmap == null) {
                        throw new IOException("decode fail");
                    }
                    resultBitmap = ImageUtil.compress(bitmap, 100);
                } catch (Exception e) {
                    Log.e(getTag(LivePlayActivity.this), "load background error : ", e);
                    // The fallback also decodes with RGB_565 and sample size 2, so the default
                    // cover loads at half width and height.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    resultBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.common_cover_default, options);
                } finally {
                    // Closes whichever stream was opened last, including the first one when an
                    // exception skipped its close.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e1) {
                            // Ignore
                        }
                    }
                    // 回收原图，只保留压缩后的图片
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                final Bitmap background = resultBitmap;
                new Handler(Looper.getMainLooper()).post(() -> setBackground(background));
            }
        }.start();
    }

    /**
     * 发送评论
     */
    public final void sendComment(String text) {
        // Without a login this opens the login flow with request code 65536 and sends nothing;
        // onActivityResult reloads the room when that flow returns OK.
        if (!AppConfig.getInstance(LivePlayActivity.this).isLogin()) {
            // 如果不是登录状态，先跳转到登录页面
            Router.openShopActivity(this, 65536);
            return;
        }
        // Types 0 and 2 send with argument 2; every other type, including look-back and -1, sends
        // with 3.
        if (liveType == 0 || liveType == 2) {
            commentHelper.sendComment(liveId, text, 2);
        } else {
            commentHelper.sendComment(liveId, text, 3);
        }

        KeyboardUtil.hideKeyboard(commentInput);
    }

    /**
     * Own messages open the delete menu unless already deleted; anyone else's opens the user menu.
     * With no login userId is null, so every tapped message goes to the user menu.
     */
    public final void onConversationItemClick(CoversationItem item) {
        if (userId != null && userId.equals(item.getUserId())) {
            if (item.isDeleted()) {
                return;
            }
            // 删除评论
            showCommentMenu(item.getId(), item.getDivcol());
        } else {
            // 查看用户信息或设置禁言
            showUserMenu(item.getUserId());
        }
    }

    /**
     * 删除评论菜单
     *
     * @param id
     */
    public final void showCommentMenu(final String id, final String divcol) {
        // The dialog is built once, but its click listener is replaced on each call so it deletes
        // the comment tapped this time.
        if (deleteCommentDialog == null) {
            List<String> items = new ArrayList<>();
            items.add("删除评论");
            deleteCommentDialog = new BottomSelectDialogButtonStyle(this, items);
        }
        deleteCommentDialog.setItemClickListener(new ItemSelectDialog.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    getCommentHelper(LivePlayActivity.this).deleteComment(id, divcol);
                    getDeleteCommentDialog(LivePlayActivity.this).dismiss();
                }
            }
        });

        // The window is dimmed to 60% alpha while the dialog shows, and the dismiss listener
        // restores full alpha.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.6f;
        getWindow().setAttributes(layoutParams);
        deleteCommentDialog.show();
        deleteCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                WindowManager.LayoutParams layoutParams = LivePlayActivity.this.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                LivePlayActivity.this.getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * 展示禁言菜单
     *
     * @param target 被操作的用户ID
     * @param state  是否已被禁言
     */
    public final void showMuteMenu(final String target, final int state) {
        // Only owners get the menu. State 0 offers the first label and any other value the second;
        // choosing it sends 1 - state to BanHelper, so 0 becomes 1 and 1 becomes 0.
        if (!isOwner) {
            return;
        }
        List<String> items = new ArrayList<>();
        if (state == 0) {
            items.add("解除禁言");
        } else {
            items.add("禁言");
        }
        // A new dialog each call, so its listeners capture this call's target and state;
        // onMuteDialogDismiss nulls the field afterwards.
        this.muteDialog = new BottomSelectDialogButtonStyle(this, items);
        muteDialog.setItemClickListener(new ItemSelectDialog.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onMuteItemClick(target, state, position);
            }
        });
        muteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onMuteDialogDismiss(dialogInterface);
            }
        });
        muteDialog.show();
    }

    /**
     * 显示主播卡片
     */
    public final void showAnchorCard() {
        // Returns at once while the page is finishing, so a delayed FansCheckTask does not open a
        // popup on a closing page.
        if (isFinishing()) {
            return;
        }
        String nick;
        String photo;
        String userId;
        // User streams show the user; other types show the region, with the region id as the
        // follow target.
        if (liveType == 2) {
            nick = liveItem.getUserName();
            photo = liveItem.getUserPhoto();
            userId = liveItem.getUserId();
        } else {
            nick = liveItem.getRegionName();
            photo = liveItem.getRegionPhoto();
            userId = liveItem.getRegionId();
        }

        if (anchorCardPopup == null) {
            anchorCardPopup = new UserBottomPopup(this, nick, photo, userId, new UserBottomPopup.FollowListener() {
                @Override
                public void onFollow(String target) {
                    if (getLiveType(LivePlayActivity.this) == 2) {
                        followUserFor(LivePlayActivity.this, target);
                    } else {
                        followRegionFor(LivePlayActivity.this, target);
                    }
                }
            }, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 200));
        }
        anchorCardPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // 10秒后自动关闭
        if (dismissShareTask == null) {
            dismissShareTask = new DismissShareTask();
        }
        scheduler.schedule(dismissShareTask, 10, TimeUnit.SECONDS);
    }

    /**
     * Built once with the current user id and live id; each call points it at the tapped user and
     * allows settings only for owners.
     */
    public final void showUserMenu(final String target) {
        if (userMenuPopup == null) {
            userMenuPopup = new UserMenuPopup(this, new UserMenuPopup.Listener() {
                @Override
                public void onFollow(String target) {
                    followUserFor(LivePlayActivity.this, target);
                }

                @Override
                public void onMute(String target, int state) {
                    showMuteMenuFor(LivePlayActivity.this, target, state);
                }
            }, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 240), userId, liveItem.getId());
        }
        userMenuPopup.setData(target);
        userMenuPopup.setSettable(isOwner);
        userMenuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs on a scheduler thread and posts the card's dismiss to the main looper, since popups
     * must be changed on the UI thread.
     */
    public class DismissShareTask implements Runnable {
        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getAnchorCardPopup(LivePlayActivity.this).dismiss();
                }
            });
        }
    }

    /**
     * Adds a page of messages through addAll and scrolls to the added count minus one: with 10
     * items shown and 15 added, it scrolls to 25 - 1 - 10 = 14. Null lists are ignored.
     */
    public void appendMessages(List list) {
        if (list == null) {
            return;
        }
        int currentCount = conversationAdapter.getItemCount();
        conversationAdapter.addAll(list);

        scrollIfIdle(conversationAdapter.getItemCount() - 1 - currentCount);
    }

    /**
     * 列表未滚动时才跳到指定位置
     */
    public final void scrollIfIdle(int position) {
        // A list being dragged or flung is left where it is.
        if (commentList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            commentList.scrollToPosition(position);
        }
    }

    /**
     * Clears any earlier client and timeout, then creates a new client with a fresh
     * ChatClientListener and appends the connecting notice before connect is called.
     */
    private void connectChat() {
        // 首先重置状态
        stopTasks();

        chatClient = ChatClient.create(this);
        chatClientListener = new ChatClientListener(this);
        chatClient.setListener(chatClientListener);
        showConnectingMessage();
        chatClient.connect();
    }

    /**
     * Disconnects without dropping the client reference, so reconnectChat can reuse it; a pending
     * timeout is cancelled with interruption.
     */
    private void stopTasks() {
        if (chatClient != null) {
            chatClient.disconnect();
        }
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
        }
    }

    /**
     * 聊天重连
     */
    public final void reconnectChat() {
        // Reuses the existing client when there is one; either way the listener attached is the
        // one stored by the last connectChat.
        if (chatClient == null) {
            chatClient = ChatClient.create(this);
        }
        chatClient.setListener(chatClientListener);
        chatClient.connect();
    }

    /**
     * Type-1 item carrying the same fixed id as the no-play notice, appended with auto-scroll.
     */
    public final void showConnectingMessage() {
        CoversationItem item = new CoversationItem();
        item.setType(1);
        item.setContent("正在连接聊天室...");
        item.setCreateTime(System.currentTimeMillis());
        item.setId("connnecting");
        appendMessage(item, true);
    }

    /**
     * Uses the adapter's append and scrolls to the last item only when autoScroll is set, the list
     * is already at its bottom and it is idle; each caller in this class passes true.
     */
    public void appendMessage(CoversationItem msg, boolean autoScroll) {
        if (msg != null) {
            conversationAdapter.append(msg);
            if (liveControl != null) {
                liveControl.onMessagesChanged();
            }
            if (!commentList.canScrollVertically(1) && autoScroll) {
                scrollIfIdle(conversationAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * 删除消息
     */
    public final void removeMessage(CoversationItem msg) {
        // Null messages are ignored; liveControl is told after the adapter changes.
        if (msg != null) {
            conversationAdapter.remove(msg);
            if (liveControl != null) {
                liveControl.onMessagesChanged();
            }
        }
    }

    /**
     * 判断网络
     */
    public final void checkNetwork() {
        if (NetworkUtils.isWifi(this)) {
            noWifiLayout.setVisibility(View.GONE);
            //如果是WiFi网，直接播放
            playLiveStream();
        } else {
            //如果是数据网
            noWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放
     */
    private void playLiveStream() {
        // Reads the pull address from JSON: for a playing type-1 caster it is the "rtm" value
        // under "LHD" in the caster's program domain, otherwise "rtm" in the item's pull domain. A
        // parse failure prints the trace and continues with an empty URL. Each call resets the
        // manager and builds a new LiveControl wired back to this page.
        String playUrl;
        // Hiding the panel here covers both the Wi-Fi path and the start button on the no-Wi-Fi
        // panel.
        noWifiLayout.setVisibility(View.GONE);
        try {
            if (liveItem.getCasterType() == 1 && liveItem.getCaster() != null && liveItem.getCaster().getPlayStatus() == 1) {
                playUrl = liveItem.getCaster().getPgmPullDomain();
                JSONObject jObj = new JSONObject(playUrl);
                playUrl = jObj.getJSONObject("LHD").getString("rtm");
            } else {
                playUrl = liveItem.getPullDomain();
                JSONObject jObj = new JSONObject(playUrl);
                playUrl = jObj.getString("rtm");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            playUrl = "";
        }
        PlayerManager.getInstance(tag).reset();
        PlayerManager.getInstance(tag).setMediaPlayer(new ExoPlayer(this, tag));
        // liveControl becomes non-null here, which initData, addMessage, appendMessage,
        // removeMessage and the follow handlers test before notifying it.
        liveControl = new LiveControl(this, tag);
        liveControl.setGestureCallback(gestureCallback);
        liveControl.setData(liveItem);
        liveControl.setCallback(new LiveControlCallbacks.LiveControlCallback() {
            @Override
            public void onFollow(String userId) {
                // Types 0 and 1 follow the region and other types the item's user, the same split
                // as the follow button in onClick.
                if (getLiveType(LivePlayActivity.this) == 0 || getLiveType(LivePlayActivity.this) == 1) {
                    followRegionFor(LivePlayActivity.this, getLiveItem(LivePlayActivity.this).getRegionId());
                } else {
                    followUserFor(LivePlayActivity.this, getLiveItem(LivePlayActivity.this).getUserId());
                }
            }

            @Override
            public void onReconnect() {
                reconnectChatFor(LivePlayActivity.this);
            }

            @Override
            public void onConversationClick(CoversationItem msg) {
                onConversationClickFor(LivePlayActivity.this, msg);
            }

            @Override
            public void onLogin() {
                Router.openShopActivity(LivePlayActivity.this, 65536);
            }

            @Override
            public void onScrollToBottom() {
                if (getCommentList(LivePlayActivity.this) != null && getConversationAdapter(LivePlayActivity.this) != null) {
                    getCommentList(LivePlayActivity.this).scrollToPosition(getConversationAdapter(LivePlayActivity.this).getItemCount() - 1);
                }
            }

            @Override
            public List getMessages() {
                return getConversationAdapter(LivePlayActivity.this).getData();
            }

            @Override
            public void onLike(String id) {
                // Passes liveType itself as the second argument, while playLikeAnimation passes 0
                // for types 0 and 2 and 1 otherwise.
                getCommentHelper(LivePlayActivity.this).like(id, getLiveType(LivePlayActivity.this));
            }

            @Override
            public void send(String text) {
                // Same argument split as sendComment; the login check and keyboard hiding happen
                // only in sendComment.
                if (getLiveType(LivePlayActivity.this) == 0 || getLiveType(LivePlayActivity.this) == 2) {
                    getCommentHelper(LivePlayActivity.this).sendComment(getLiveId(LivePlayActivity.this), text, 2);
                } else {
                    getCommentHelper(LivePlayActivity.this).sendComment(getLiveId(LivePlayActivity.this), text, 3);
                }
            }
        });
        player.setControlPanel(liveControl);
        player.setUp(playUrl);
        player.start();
    }

    /**
     * 加载更多评论
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Requests the page held in pageNumber, which onLoaded advances after each non-empty page;
        // onFinish then ends the refresh.
        commentHelper.loadList(liveId, pageNumber, pageSize, null);
    }

    /**
     * 关注主播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doFollow(FollowEvent event) {
        // Handles every FollowEvent on the main thread but acts only for user streams whose user
        // is the target. It flips the button rather than reading a state from the event, so each
        // matching event toggles it once.
        String id = event.target;
        // 关注用户事件
        if (liveType == 2 && id.equals(liveItem.getUserId())) {

            followButton.setSelected(!followButton.isSelected());
            if (followButton.isSelected()) {
                followButton.setText("已关注");
            } else {
                followButton.setText("关注");
            }
            // Keeps liveItem's fans value in step, so FansCheckTask and later binds see the new
            // state.
            liveItem.setFans(followButton.isSelected() ? 1 : 0);
            if (liveControl != null) {
                liveControl.setFollowed(followButton.isSelected());
            }
        }
    }

    /**
     * 订阅地区和主播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRegionFollow(RegionFollowEvent event) {
        // Sets the button from event.followed when the target is this item's region, and forwards
        // the target to whichever popups exist so they update their own follow state.
        String target = event.target;
        // 订阅地区事件
        if (target.equals(liveItem.getRegionId())) {
            followButton.setSelected(event.followed);
            if (followButton.isSelected()) {
                followButton.setText("已关注");
            } else {
                followButton.setText("关注");
            }
            liveItem.setFans(event.followed ? 1 : 0);
            if (liveControl != null) {
                liveControl.setFollowed(followButton.isSelected());
            }
        }
        if (anchorCardPopup != null) {
            anchorCardPopup.updateFollowState(target);
        }
        if (userMenuPopup != null) {
            userMenuPopup.updateFollowState(target);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restores the 16:9 portrait height on each configuration change; only a later size report
        // goes back through adjustVideoLayout.
        player.getLayoutParams().height = DensityUtil.getPortraitWidth(this) * 9 / 16;
    }

    @Override
    public void onDestroy() {
        // Releases this tag's player, stops scheduled work with shutdownNow so a pending fans
        // check or card dismissal never runs, disconnects the chat and unregisters from EventBus
        // before the base class runs.
        PlayerManager.release(tag, this);
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        stopTasks();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so parseIntent reads the new extras; parseIntent also clears
        // loaded so the new room gets the full play setup.
        setIntent(intent);
        parseIntent();
    }

    @Override
    public void onPause() {
        // Resumed in onRestart, which runs only after the page was stopped, so a pause without a
        // stop leaves playback paused.
        PlayerManager.getInstance(tag).pause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each handled id returns, so at most one branch runs.
        if (v.getId() == R.id.close) {
            finish();
            return;
        }
        if (v.getId() == R.id.add_comment) {
            // Login is checked here and again inside showInputComment.
            if (AppConfig.getInstance(this).isLogin()) {
                showInputComment(commentInput);
            } else {
                Router.openShopActivity(this, 65536);
            }
            return;
        }
        if (v.getId() == R.id.info) {
            // 进入主页
            if (liveType == 2) {
                Router.openMainTab(this, liveItem.getUserId());
            } else {
                Router.openCircleRegionDefault(LivePlayActivity.this, liveItem.getRegionId());
            }
            return;
        }
        if (v.getId() == R.id.follow) {
            //关注
            if (liveType == 0 || liveType == 1) {
                followRegion(liveItem.getRegionId());
            } else {
                followUser(liveItem.getUserId());
            }
            return;
        }
        if (v.getId() == R.id.more) {
            showSharePopup();
            return;
        }
        if (v.getId() == R.id.comment_set) {
            // 隐藏评论
            if (commentList.getVisibility() == View.VISIBLE) {
                commentList.setVisibility(View.INVISIBLE);
                commentSetButton.setImageResource(R.mipmap.comment_open);
            } else {
                commentList.setVisibility(View.VISIBLE);
                commentSetButton.setImageResource(R.mipmap.comment_close);
            }
            return;
        }
        if (v.getId() == R.id.start_no_wifi) {
            playLiveStream();
            return;
        }
        if (v.getId() == R.id.like_btn) {
            playLikeAnimation();
            return;
        }
        if (v.getId() == R.id.bucket) {
            // The button's selected state records whether the bucket is open.
            if (bucketButton.isSelected()) {
                hideBucket();
            } else {
                showGoodsBucket();
            }
            return;
        }
        if (v.getId() == R.id.bucket_container) {
            // Tapping the dimmed container closes an open bucket.
            if (bucketButton.isSelected()) {
                hideBucket();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from the login flow started with code 65536 reloads the item. loaded
        // is still set, so the reload refreshes only the header and follow state without
        // restarting playback or chat.
        if (requestCode == 65536 && resultCode == RESULT_OK) {
            // 如果是登录完成后的回调才进行恢复
            if (liveType == 0 || liveType == 2) {
                liveLoader.load(liveId);
            } else {
                playbackLoader.load(liveId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the first chance at back; true means it handled the press.
        if (PlayerManager.getInstance(tag).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Logged-in users follow through FollowPresenter2 with arguments -1 and 1; others are sent to
     * the login flow, whose return reloads the room but does not repeat the follow.
     */
    public final void followUser(String target) {
        if (AppConfig.getInstance(this).isLogin()) {
            followHelper.follow(target, -1, 1);
            return;
        }
        Router.openShopActivity(this, 65536);
    }

    /**
     * Same login rule as followUser; the result reaches the page through RegionFollowHelper's
     * callback and a RegionFollowEvent.
     */
    public final void followRegion(String target) {
        if (AppConfig.getInstance(this).isLogin()) {
            regionFollowHelper.follow(target);
            return;
        }
        Router.openShopActivity(this, 65536);
    }

    /**
     * 展示购物袋商品列表
     */
    public final void showGoodsBucket() {
        // The selected state set here is what onClick reads to choose between showing and hiding
        // the bucket.
        bucketButton.setSelected(true);
        String shopJson = liveItem.getShopJson();
        if (!TextUtils.isEmpty(shopJson)) {
            List<Goods> list = null;
            try {
                // A parse error leaves list null and the bucket stays closed.
                list = GsonManager.getInstance().getGson().fromJson(shopJson, new TypeToken<List<Goods>>() {
                }.getType());
            } catch (Exception e) {
                // 解析失败时不展示
            }
            if (list != null) {
                bucketView.setData(list);
                bucketView.setCurrentId("1");
                // Height is 120dp per goods item for up to three items plus 55dp: one item gives
                // 175dp, five give 3 * 120 + 55 = 415dp, then converted to pixels. hideBucket
                // collapses from this same value.
                bucketListHeight = DensityUtil.dp2px(this, Math.min(list.size(), 3) * 120 + 55);
                bucketShowAnimator.setIntValues(0, bucketListHeight);
                bucketContainer.setVisibility(View.VISIBLE);
                bucketShowAnimator.start();
            }
        }
    }

    /**
     * Collapses from the last computed height; the animator hides bucketContainer once the height
     * reaches 0.
     */
    public final void hideBucket() {
        bucketButton.setSelected(false);
        bucketHideAnimator.setIntValues(bucketListHeight, 0);
        bucketHideAnimator.start();
    }

    /**
     * Clears goodsShowing before the 300 ms collapse starts.
     */
    public final void hideGoods() {
        goodsShowing = false;
        goodsHideAnimator.start();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        PlayerManager.getInstance(tag).resume();
    }

    /**
     * Called through the orientation listener when the player goes full screen. It marks the
     * player, and the manager's current video view if any, as requesting orientation, locks to
     * sensor landscape if that view is in FULLSCREEN window type or to portrait otherwise, and
     * re-lays out for landscape.
     */
    public void onEnterFullscreen() {
        player.setReqOrientation(true);

        VideoView videoView = PlayerManager.getInstance(tag).getCurrentVideoView();
        if (videoView != null) {
            videoView.setReqOrientation(true);
            if (videoView.getWindowType() == VideoView.WindowType.FULLSCREEN) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (player.getWindowType() == VideoView.WindowType.FULLSCREEN) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        adjustVideoLayout(true);
    }

    /**
     * Frees rotation to the full sensor, clears the orientation request on both views and lays the
     * video out for portrait.
     */
    public void onExitFullscreen() {
        // 离开全屏设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        VideoView videoView = PlayerManager.getInstance(tag).getCurrentVideoView();
        if (videoView != null) {
            videoView.setReqOrientation(false);
        }

        player.setReqOrientation(false);

        adjustVideoLayout(false);
    }

    /**
     * 判断视频是横竖屏调整播放器大小
     */
    private void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // Stores the size and re-lays out for the current orientation, so a report that arrives in
        // landscape keeps the landscape layout.
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        adjustVideoLayout(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Lays the player out from the stored video size. Taller-than-wide video fills the page with a
     * 200dp comment area; other video sits below the top bar at its own ratio with comments below
     * it.
     */
    private void adjustVideoLayout(boolean landscape) {
        if (this.videoWidth <= 0 || this.videoHeight <= 0) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player.getLayoutParams();
        // Portrait video never gets the orientation listener, and the comment area drops its
        // below-player rule.
        if (this.videoHeight > this.videoWidth) {
            PlayerManager.getInstance(tag).setOnOrientationChangeListener(null);

            params.removeRule(RelativeLayout.BELOW);
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.bottomMargin = 0;
            params.topMargin = 0;

            RelativeLayout.LayoutParams refreshParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            refreshParams.removeRule(RelativeLayout.BELOW);
            refreshParams.height = DensityUtil.dp2px(LivePlayActivity.this, 200);

            int screenWidth = landscape ? DensityUtil.getLandscapeWidth(LivePlayActivity.this) : DensityUtil.getPortraitWidth(LivePlayActivity.this);
            int screenHeight = DensityUtil.getScreenHeight(LivePlayActivity.this);
            double videoRatio = (this.videoWidth * 1.0) / this.videoHeight;
            double screenRatio = (screenWidth * 1.0) / screenHeight;
            double diff = Math.abs(videoRatio - screenRatio);
            // Example: a 720 x 1280 video has ratio 0.5625 and a 1080 x 2340 screen about 0.4615;
            // the difference 0.101 is within 0.25, so center crop fills the screen. A 1080 x 1080
            // video differs by about 0.54 and keeps the default scale.
            if (diff <= 0.25) {
                PlayerManager.getInstance(tag).setScreenScale(ScreenScale.SCALE_CENTER_CROP);
            } else {
                PlayerManager.getInstance(tag).setScreenScale(ScreenScale.DEFAULT);
            }

            if (liveControl != null) {
                liveControl.onVerticalVideo();
            }
            if (preLiveControlPanel != null) {
                preLiveControlPanel.onVerticalVideo();
            }
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.top);
            // Height follows the video ratio in integer math: a 1920 x 1080 video on a 1080 px
            // wide screen gives 1080 * 1080 / 1920 = 607 px, with 12dp margins above and below.
            params.height = DensityUtil.getPortraitWidth(LivePlayActivity.this) * this.videoHeight / this.videoWidth;
            params.topMargin = params.bottomMargin = DensityUtil.dp2px(LivePlayActivity.this, 12);

            RelativeLayout.LayoutParams
                    refreshParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            refreshParams.addRule(RelativeLayout.BELOW, R.id.player);
            refreshParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            PlayerManager.getInstance(tag).setScreenScale(ScreenScale.DEFAULT);

            int screenWidth;
            if (landscape) {
                // The orientation listener is installed only for a horizontal video in landscape.
                // Every other path clears it, so vertical video never rotates with the device.
                // The player's full-screen button turns the screen through this page's hooks.
                PlayerManager.getInstance(tag).setOnOrientationChangeListener(new OrientationListener() {
                    @Override
                    public void onWindowTypeChanged(android.app.Activity activity, boolean fullScreen) {
                        if (fullScreen) {
                            onEnterFullscreen();
                        } else {
                            onExitFullscreen();
                        }
                    }
                });
                screenWidth = DensityUtil.getLandscapeWidth(LivePlayActivity.this);
            } else {
                PlayerManager.getInstance(tag).setOnOrientationChangeListener(null);
                screenWidth = DensityUtil.getPortraitWidth(LivePlayActivity.this);
            }
            // Keeps the video ratio at the chosen width: in landscape with a width of 2340 px, a
            // 1920 x 1080 video is given 2340 x 1316.
            int screenHeight = (this.videoHeight * screenWidth) / this.videoWidth;
            player.setVideoSize(screenWidth, screenHeight);
            if (liveControl != null) {
                liveControl.onHorizontalVideo();
            }
            if (preLiveControlPanel != null) {
                preLiveControlPanel.onHorizontalVideo();
            }
        }
    }

    /**
     * 分享
     */
    private void showSharePopup() {
        // Built once, with an extra item at position 8 that toggles the comment list;
        // onShareItemClick handles it and position 4.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this, true, false);
            sharePopup.addShareItem(new ShareItem(8, R.mipmap.circle_play_chart_in, R.mipmap.circle_play_chart,
                    "隐藏评论", "显示评论"));
            sharePopup.setItemClickListener((position, selected) -> onShareItemClick(position, selected));
        }

        // The link carries type 0 for playback and 1 for every other mode; after a look-back
        // fall-back liveId is the recording's id.
        int type = liveType != 1 ? 1 : 0;
        String url = shareUrlBase + liveId + "&type=" + type;
        sharePopup.setShareData(shareTitle, url, shareCover, shareDescribe);
        sharePopup.showWithDimming(getWindow());
    }

    /**
     * Position 4 reloads the item through the loader for the current type; because loaded is
     * already set, this refreshes only the header and follow state. Position 8 flips the comment
     * list's visibility. The popup closes after any click.
     */
    public final void onShareItemClick(int position, boolean selected) {
        if (position == 4) {
            if (liveType == 0 || liveType == 2) {
                liveLoader.load(liveId);
            } else {
                playbackLoader.load(liveId);
            }
        } else if (position == 8) {
            // 隐藏评论
            if (commentList.getVisibility() == View.VISIBLE) {
                commentList.setVisibility(View.INVISIBLE);
            } else {
                commentList.setVisibility(View.VISIBLE);
            }
        }
        sharePopup.dismiss();
    }

    /**
     * Position 0 is the only item; it asks BanHelper to set 1 - state for the target within this
     * live item, and the dialog closes on any click.
     */
    public final void onMuteItemClick(String target, int state, int position) {
        if (position == 0) {
            banHelper.mute(liveItem.getId(), target, 1 - state);
        }
        muteDialog.dismiss();
    }

    /**
     * Dropping the reference lets the next showMuteMenu build a dialog with its own target and
     * state.
     */
    public final void onMuteDialogDismiss(DialogInterface dialogInterface) {
        muteDialog = null;
    }

    /**
     * Requires a login, then discards any earlier dialog and builds a new one whose send action
     * goes through sendComment, so the login check, the argument split and keyboard hiding all
     * apply.
     */
    public final void showInputComment(View v) {
        if (!AppConfig.getInstance(this).isLogin()) {
            Router.openShopActivity(this, 65536);
            return;
        }
        dismissInputDialog();
        if (inputDialog == null) {
            inputDialog = new InputTextMsgDialog(this, com.selveno.bdviews.R.style.asdk_dialog_center);
            inputDialog.setHint("聊一聊想说的话...");
            inputDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void dismiss(String text) {
                }

                @Override
                public void onTextSend(String text) {
                    sendCommentFor(LivePlayActivity.this, text);
                }
            });
        }
        showInputDialog();
    }

    private void showInputDialog() {
        inputDialog.show();
    }

    /**
     * Dismisses the dialog if showing, then cancels and drops it, so showInputComment always
     * builds a fresh one.
     */
    private void dismissInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog.cancel();
            inputDialog = null;
        }
    }

    /**
     * Clears earlier listeners so repeated taps do not stack them, then plays from frame 20 to the
     * end in RESTART mode; on the first repeat the listener narrows back to frames 0 to 19 in
     * REVERSE mode, the idle loop set up in initView.
     */
    private void playLikeAnimation() {
        likeAnimation.removeAllAnimatorListeners();
        likeAnimation.setRepeatMode(ValueAnimator.RESTART);
        likeAnimation.setMinAndMaxFrame(20, Integer.MAX_VALUE);
        likeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                getLikeAnimation(LivePlayActivity.this).setMinAndMaxFrame(0, 19);
                getLikeAnimation(LivePlayActivity.this).setRepeatMode(ValueAnimator.REVERSE);
                getLikeAnimation(LivePlayActivity.this).resumeAnimation();
            }
        });
        likeAnimation.playAnimation();

        // The like request needs a bound item; before one exists, a tap only plays the animation.
        if (liveItem == null) {
            return;
        }
        // Types 0 and 2 send the item's live id with 0; every other type sends liveId with 1.
        if (liveType == 0 || liveType == 2) {
            commentHelper.like(liveItem.getLiveId(), 0);
        } else {
            commentHelper.like(liveId, 1);
        }
    }
}
