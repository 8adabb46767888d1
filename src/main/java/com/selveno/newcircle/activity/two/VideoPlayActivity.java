/*
 * Plays a vertically paged feed of videos in a ViewPager2, one item per page, all sharing one
 * player that PlayerManager keys by this activity's tag. The intent's "data" list seeds the feed.
 * Selecting the last page calls loadPageData, which picks one of four endpoints from the
 * "interface" extra and appends only items not already in the list. Each page selection resets the
 * player, attaches a new ExoPlayer and asks the adapter to play that position; playback completion
 * advances the pager. Adapter callbacks switch between portrait paging and a landscape mode with
 * swiping disabled, which the back callback undoes. Follow changes are applied to every item by
 * the same user and broadcast over EventBus.
 */
package com.selveno.newcircle.activity.two;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import player.PlayerManager;

import com.selveno.bdbase.activity.CheckLoginActivity;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.VideoPlayAdapter;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.bean.UpdateListFollowState;
import com.selveno.newcircle.dialog.two.DeleteWorkDialog;
import com.selveno.newcircle.dialog.two.TipDialog;
import com.selveno.newcircle.view.two.HorizontalCommentView;

import app.circle.CircleApi;
import app.events.Router;
import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

import statusbar.StatusBarUtil;

import listener.VideoStatusListener;

import playerutil.PlayerUtils;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import background.IoScheduler;
import mainthread.MainScheduler;
import util.DensityUtil;

/**
 * 视频播放
 */

public class VideoPlayActivity extends CheckLoginActivity {
    private LinearLayout topContainer;
    private BaseImageView searchBtn;
    private BaseImageView backBtn;
    private BaseImageView moreBtn;
    private LinearLayout container;
    private RelativeLayout playerContainer;
    private HorizontalCommentView commentView;
    /**
     * Key passed to PlayerManager.getInstance, ExoPlayer, the adapter and PlayerManager.release,
     * so every one of these calls addresses the same player state for this activity.
     */
    private final String tag = this.toString();
    private ViewPager2 viewPager;
    /**
     * Backing list for the pager, handed to the adapter at construction. Appends in loadPageData
     * are followed by notifyItemRangeInserted, with indexes computed from this list, so its order
     * must match the adapter's positions.
     */
    private final ArrayList<TopIcDetailNew> videoList = new ArrayList<>();
    private VideoPlayAdapter adapter;
    /**
     * Index of the selected page, set in onPageSelected. It picks the item for the comment panel
     * and adapter notifications, and it is saved and restored under "position".
     */
    private int currentPosition;
    /**
     * Saved and restored under "channelid" (default -1 on restore); not otherwise read in this
     * class.
     */
    private int channelId;
    private SharePopupWindow sharePopupWindow;
    private ReportController reportManager;

    /**
     * Next page number requested from the default feed. The like, work and follow sources
     * start it from the intent's "page" extra and advance it from there.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * Guard against overlapping page requests: set before a request starts and cleared in each
     * observer's onFinish, so repeated selections of the last page start only one request at a
     * time.
     */
    boolean loading = false;
    private User currentUser;

    /**
     * Screen dimensions from initView, passed once to the adapter in init().
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Last video size reported by the player, forwarded to the adapter by notifyAdapterPosition
     * together with currentPosition.
     */
    private int videoWidth;
    private int videoHeight;

    public void onBeforeInit() {

    }

    /**
     * Wires EventBus, back handling, the player and the buttons, then calls init(). It
     * dereferences views found in initView, so initView must have run first.
     */
    @Override
    public void initListener() {
        // The check keeps a repeated call from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Router.openAccountHome(this);

        registerBackCallback();

        reportManager = new ReportController(this, 5, "1663225440690");

        commentView.setDismisListener(this::hideCommentView);

        // Reset first, so any state left under this tag is cleared before the ExoPlayer is
        // attached and looping is enabled.
        PlayerManager.getInstance(tag).reset();
        PlayerManager.getInstance(tag).setMediaPlayer(new ExoPlayer(VideoPlayActivity.this, tag));
        PlayerManager.getInstance(tag).setLooping(true);

        // Passing null leaves the player with no orientation listener; orientation changes here
        // come from setLayout.
        PlayerManager.getInstance(tag).setOnOrientationChangeListener(null);
        // This listener is set before init() creates the adapter, which is why
        // notifyAdapterPosition checks the adapter for null.
        PlayerManager.getInstance(tag).setVideoSizeChangedListener((width, height) -> {
            onVideoSizeChanged(width, height);
        });
        // Completion moves the pager forward; the resulting onPageSelected then starts the next
        // video.
        PlayerManager.getInstance(tag).setCompleteListener(this::playNextVideo);
        PlayerManager.getInstance(tag).setVideoStatusListener(new VideoStatusListener() {
            @Override
            public void prepared() {

            }

            @Override
            public void complete() {

            }

            @Override
            public void pause() {

            }

            @Override
            public void start() {

            }
        });
        searchBtn.setOnClickListener(this::onSearchBtnClick);
        backBtn.setOnClickListener(this::onBackBtnClick);
        init();
    }

    /**
     * Advances only while a later item exists. For example, with 5 items and the current item at
     * 4, 4 < 4 is false, so the last video stays selected.
     */
    private void playNextVideo() {
        if (this.viewPager.getCurrentItem() < adapter.getItemCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Stores the reported size, then asks the adapter to re-layout the current page for it.
     */
    private void onVideoSizeChanged(int width, int height) {
        videoWidth=width;
        videoHeight =height;
        notifyAdapterPosition();
    }

    private void hideCommentView() {
        commentView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // The content view has to be set before the findViewById calls below can resolve anything.
        setContentView(R.layout.activity_video_play);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        viewPager = findViewById(R.id.view_pager);
        commentView = findViewById(R.id.layout_comment);
        backBtn = findViewById(R.id.back_btn);
        moreBtn = findViewById(R.id.more_btn);
        searchBtn = findViewById(R.id.search_btn);
        topContainer = findViewById(R.id.top_container);

        container = findViewById(R.id.container);
        playerContainer = findViewById(R.id.player_container);

        // Width comes from DensityUtil.getScreenWidth; height is the y of getScreenSize.
        screenWidth = DensityUtil.getScreenWidth(this);
        screenHeight = DensityUtil.getScreenSize(this).y;
    }

    public void onFirstShow() {

    }

    public void onAfterViewCreated() {

    }

    @Override
    public void initData() {
        this.currentUser = UserSave.getUser(this);
    }


    /**
     * Releases the player for this tag and unsubscribes before the base class tears down.
     */
    @Override
    public void onDestroy() {
        PlayerManager.release(tag, this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Pausing here and again in onStop stops playback whenever the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        PlayerManager.getInstance(tag).pause();
        super.onPause();
    }

    /**
     * The fallbacks are -1 for the channel and 0 for the position when the keys are absent.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        channelId = savedInstanceState.getInt("channelid", -1);
        currentPosition = savedInstanceState.getInt("position", 0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("channelid", channelId);
        outState.putInt("position", currentPosition);
    }

    @Override
    public void onStop() {
        PlayerManager.getInstance(tag).pause();
        super.onStop();
    }

    /**
     * 注册返回事件拦截
     */
    private void registerBackCallback() {
        // Enabled from the start, so it receives every back press: in landscape mode it restores
        // the portrait pager, otherwise it closes the activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // These steps mirror onContentAction: show back, re-enable swiping, hide comments,
                // switch the layout to portrait, clear the adapter flag, re-layout the page and
                // show the top bar.
                if (adapter.isHorizontal()) {
                    backBtn.setVisibility(View.VISIBLE);
                    viewPager.setUserInputEnabled(true);
                    commentView.setVisibility(View.GONE);
                    setLayout(false);
                    adapter.setHorizontal(false);
                    notifyAdapterPosition();
                    topContainer.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(callback);
    }

    private void requestMoreData() {
        loadPageData();
    }

    /**
     * Null-guarded because the player's size callback can fire before init() assigns the adapter.
     */
    private void notifyAdapterPosition() {
        if (adapter != null) {
            adapter.onScrollChanged(videoWidth, videoHeight, currentPosition);
        }
    }

    /**
     * Builds the list and adapter, installs the adapter callbacks, starts playback at position 0,
     * then listens for page changes.
     */
    private void init() {
        moreBtn.setOnClickListener(this::onMoreBtnClick);
        // A missing "data" extra leaves the list empty; pages can still arrive later through
        // loadPageData.
        ArrayList<TopIcDetailNew> intentList = getIntent().getParcelableArrayListExtra("data");

        if (intentList != null) {
            this.videoList.addAll(intentList);
        }
        adapter = new VideoPlayAdapter(this.videoList, tag, this);

        // The argument order is height, then width.
        adapter.setSizes(screenHeight,screenWidth);

        adapter.setHorizontalListener(new VideoPlayAdapter.CommentListener() {

            @Override
            public void onCommentSent(Article item) {
            }

            @Override
            public void onContentAction(TopIcDetailNew item) {
                // The notification is sent only when the item is still in the list, and it targets
                // the current page with the "showlayout" payload.
                int index = videoList.indexOf(item);
                if (index != -1) {
                    adapter.notifyItemChanged(currentPosition, "showlayout");
                }
                backBtn.setVisibility(View.VISIBLE);
                viewPager.setUserInputEnabled(true);
                commentView.setVisibility(View.GONE);
                setLayout(false);
                adapter.setHorizontal(false);
                notifyAdapterPosition();

                topContainer.setVisibility(View.VISIBLE);
            }
        });
        adapter.setClickCallBackListener(new VideoPlayAdapter.ItemActionListener() {
            @Override
            public void onFollowChanged(String isFollowed, String hostId) {
                // Every item from the same author is updated, not just the tapped one. For
                // example, if items 2 and 5 share hostId, both get the new state and a
                // "updateFollow" payload.
                for (int i = 0; i < videoList.size(); i++) {
                    TopIcDetailNew item = videoList.get(i);
                    if (TextUtils.equals(hostId, item.getUserId())) {
                        // Only the exact string "yes" counts as followed (1); any other value,
                        // including null, becomes 0.
                        item.setIsFollowed("yes".equals(isFollowed) ? 1 : 0);
                        adapter.notifyItemChanged(i, "updateFollow");
                    }
                }
                UpdateListFollowState updateListFollowState = new UpdateListFollowState(isFollowed, hostId);
                // This activity is registered too, so the event also reaches updateListFollowState
                // here, which reapplies the same values.
                EventBus.getDefault().post(updateListFollowState);
            }

            @Override
            public void onPanelAction() {
                // Shows the comment panel and fills it with the item at currentPosition.
                commentView.setVisibility(View.VISIBLE);
                commentView.setData(videoList.get(currentPosition));
            }

            @Override
            public void onShareClicked(TopIcDetailNew item) {
                showSharePopup(item);
            }

            // Enters landscape mode: the back button is hidden and swiping is disabled, so the
            // page cannot change until back or onContentAction restores portrait.
            @Override
            public void onCloseClicked() {
                adapter.notifyItemChanged(currentPosition, "dismislayout");
                backBtn.setVisibility(View.GONE);
                viewPager.setUserInputEnabled(false);
                setLayout(true);
                adapter.setHorizontal(true);
            }
        });
        viewPager.setAdapter(adapter);
        //设置预加载的页面个数
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0, false);
        PlayerManager.getInstance(tag).reset();

        PlayerManager.getInstance(tag).setMediaPlayer(new ExoPlayer(VideoPlayActivity.this, tag));
        // Playback of the first item is started here directly, because no page-selected callback
        // has been registered yet at this point.
        adapter.playAt(0);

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
                // Reaching the last page asks for more. For example, with 10 items, selecting
                // index 9 triggers loadPageData.
                if (position == adapter.getItemCount() - 1) {
                    requestMoreData();
                }
                currentPosition = position;
                // Each selection resets the shared player and gives it a new ExoPlayer before the
                // adapter plays the new position.
                PlayerManager.getInstance(tag).reset();

                PlayerManager.getInstance(tag).setMediaPlayer(new ExoPlayer(VideoPlayActivity.this, tag));
                adapter.playAt(position);
            }

        });
    }

    @Override
    public void onStatusBarHeight(int top) {
        // Pushes the content below the status bar, since the status bar was made transparent in
        // initView.
        container.setPadding(0, top, 0, 0);
    }


    /**
     * Reports the item under the pager's current page; the emptiness check keeps get() from
     * failing on an empty list.
     */
    private void onMoreBtnClick(View view) {
        if (!videoList.isEmpty()) {
            new ReportController(this, 5, "1663225440690")
                    .showReportDialog(videoList.get(viewPager.getCurrentItem()).getId(), null);
        }
    }

    /**
     * 点击
     *
     * @param view
     */
    private void onBackBtnClick(View view) {
        finish();
    }

    /**
     * 搜索
     *
     * @param view
     */
    private void onSearchBtnClick(View view) {
        Router.openWebHome(this);
    }

    /**
     * 处理分享弹窗点击事件
     */
    private void onShareItemClick(TopIcDetailNew topIcDetailNew, int shareItemActionType, boolean isActive) {

        // These codes match the items added in showSharePopup: 9 is the report entry, 6 the delete
        // entry.
        if (shareItemActionType == 9) {
            reportManager.showReportDialog(topIcDetailNew.getId(), null);
        } else if (shareItemActionType == 6) {
            // Deletion happens only after the user confirms in this dialog.
            DeleteWorkDialog deleteWorkDialog = new DeleteWorkDialog(VideoPlayActivity.this, "");
            deleteWorkDialog.setClickDeleteListener(
                    () -> {
                        deleteWork(topIcDetailNew);
                    }
            );
            deleteWorkDialog.show();
        }


    }

    private void deleteWork(TopIcDetailNew topIcDetailNew) {
        // Removal is delegated to the adapter by item id.
        adapter.deleteWork(topIcDetailNew.getId());
    }

    /**
     * Decides whether sharing is allowed, then fills and shows the popup with a delete or report
     * entry.
     */
    private void showSharePopup(TopIcDetailNew topIcDetailNew) {
        if (topIcDetailNew == null) {
            return;
        }
        //审核失败不弹分享 1是审核通过
        if (topIcDetailNew.getAuditStatus() == 2) {
            showTipDialog(topIcDetailNew);
            return;
        }
        // Sharing also needs either status to equal 1. For example, audit 0 with review 1 passes,
        // while audit 0 with review 0 shows the tip.
        if (topIcDetailNew.getAuditStatus() != 1
                && topIcDetailNew.getReviewStatus() != 1) {
            showTipDialog(topIcDetailNew);
            return;
        }
        // Created once, then reused for every later share.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(this);
        }
        // 每次绑定当前条目，避免操作到首次分享的条目
        sharePopupWindow.setItemClickListener((shareItemActionType, isActive) -> {
            onShareItemClick(topIcDetailNew, shareItemActionType, isActive);
        });
        // Without a logged-in user, the viewer is never treated as the author, so the report entry
        // is offered.
        boolean isAuthor = currentUser != null && currentUser.getId().equals(topIcDetailNew.getUserId());
        List<ShareItem> shareItemList = sharePopupWindow.getEnableShareItems();
        if (isAuthor) {
            shareItemList.add(new ShareItem(6, R.mipmap.icon_delete_work, R.mipmap.icon_delete_work, "删除", "删除"));
        } else {
            shareItemList.add(new ShareItem(9, com.selveno.bdreport.R.mipmap.report_icon, com.selveno.bdreport.R.mipmap.report_icon, "举报", "举报"));
        }
        sharePopupWindow.setShareItemList(shareItemList);

        String imageUrl = topIcDetailNew.getShareImage();
        // The share link is built from the configured API host and the item id.
        String jumpPath = "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/circle-share/#/pages/index/theme?id=" + topIcDetailNew.getId();
        sharePopupWindow.setShareData(topIcDetailNew.getTitle(), jumpPath, null, imageUrl);

        sharePopupWindow.showWithDimming(getWindow());
    }

    private void showTipDialog(TopIcDetailNew item) {
        new TipDialog(this, item.getViolateReasonBrief()).show();
    }

    /**
     * True switches to landscape: the container lays out horizontally and the player takes full
     * height with width 0. False restores portrait, a vertical container with full width and
     * height 0, and reapplies the transparent status bar.
     */
    private void setLayout(boolean isPort) {
        if (isPort) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            container.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams playerContainerLayoutParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();

            playerContainerLayoutParams.width = 0;
            playerContainerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            PlayerUtils.setFullScreen(this);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            container.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams playerContainerLayoutParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();

            playerContainerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainerLayoutParams.height = 0;

            PlayerUtils.setScreenWindowLayout(getWindow());
            StatusBarUtil.setTransparent(this);
            StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        }

    }

    /**
     * 加载下一页视频
     */
    private void loadPageData() {
        // Returns at once while a request is in flight; onFinish clears the flag.
        if (loading) {
            return;
        }
        loading = true;
        Integer size = pageSize;

        // The "interface" extra picks the source: "like", "work", "follow", or the default video
        // feed.
        if (getIntent().getStringExtra("interface").equals("like")) {
            // The intent's page acts as a floor. For example, with an intent page of 3 and page 1,
            // the request uses 3; after a successful append page becomes 4, and max(4, 3) keeps it
            // at 4.
            page = Math.max(page, getIntent().getIntExtra("page", 1));
            String userId = getIntent().getStringExtra("userId");

            RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class).
                    getLikedThemePage(userId, "", page, size)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new ApiObserver(this) {
                        @Override
                        public void onFinish() {
                            loading = false;
                        }

                        @Override
                        public void onSuccess(Object o) {
                            handleResult((Result) o);
                        }

                        public void handleResult(Result result) {
                            // On a non-200 code the message is toasted and nothing is appended, so
                            // page stays the same and the next trigger repeats the request.
                            if (result.getCode() != 200) {
                                ToastUtil.showToast(result.getMsg());
                                return;
                            }
                            PageItem<TopIcDetailNew> pageItem = (PageItem<TopIcDetailNew>) result.getData();
                            List<TopIcDetailNew> newItems = pageItem.getRecords();
                            List<TopIcDetailNew> deltaItems = new ArrayList<>();
                            // Duplicates are filtered with List.contains, so TopIcDetailNew's
                            // equals decides what counts as the same item.
                            for (TopIcDetailNew item : newItems) {
                                if (!videoList.contains(item)) {
                                    deltaItems.add(item);
                                }
                            }
                            videoList.addAll(deltaItems);
                            // The insert starts at the old size. For example, with 10 items and 4
                            // records of which 1 is already present, 3 are added, so the range is
                            // start 10, count 3.
                            adapter.notifyItemRangeInserted(videoList.size() - deltaItems.size(), deltaItems.size());

                            // The page number advances only if something new arrived; a page of
                            // all duplicates is requested again next time.
                            if (!deltaItems.isEmpty()) {
                                page++;
                            }
                        }
                    });
        } else if (getIntent().getStringExtra("interface").equals("work")) {
            // Same paging floor and append rules as the "like" branch, but for the user's own
            // works.
            page = Math.max(page, getIntent().getIntExtra("page", 1));
            String userId = getIntent().getStringExtra("userId");

            RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class).
                    getUserThemePage(userId, "", page, size)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new ApiObserver(this) {
                        @Override
                        public void onFinish() {
                            loading = false;
                        }

                        @Override
                        public void onSuccess(Object o) {
                            handleResult((Result) o);
                        }

                        public void handleResult(Result result) {
                            // Same result handling as the other branches: toast on failure,
                            // deduplicate, append, advance page only on new items.
                            if (result.getCode() != 200) {
                                ToastUtil.showToast(result.getMsg());
                                return;
                            }
                            PageItem<TopIcDetailNew> pageItem = (PageItem<TopIcDetailNew>) result.getData();
                            List<TopIcDetailNew> newItems = pageItem.getRecords();
                            List<TopIcDetailNew> deltaItems = new ArrayList<>();
                            for (TopIcDetailNew item : newItems) {
                                if (!videoList.contains(item)) {
                                    deltaItems.add(item);
                                }
                            }
                            videoList.addAll(deltaItems);
                            adapter.notifyItemRangeInserted(videoList.size() - deltaItems.size(), deltaItems.size());


                            if (!deltaItems.isEmpty()) {
                                page++;
                            }
                        }
                    });
        } else if (getIntent().getStringExtra("interface").equals("follow")) {
            // The followed-themes endpoint takes no user id, only the page and size.
            page = Math.max(page, getIntent().getIntExtra("page", 1));

            RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class).
                    getFollowingThemes(page, size)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new ApiObserver(this) {
                        @Override
                        public void onFinish() {
                            loading = false;
                        }

                        @Override
                        public void onSuccess(Object o) {
                            handleResult((Result) o);
                        }

                        public void handleResult(Result result) {
                            // Same result handling as the other branches.
                            if (result.getCode() != 200) {
                                ToastUtil.showToast(result.getMsg());
                                return;
                            }
                            PageItem<TopIcDetailNew> pageItem = (PageItem<TopIcDetailNew>) result.getData();
                            List<TopIcDetailNew> newItems = pageItem.getRecords();
                            List<TopIcDetailNew> deltaItems = new ArrayList<>();
                            for (TopIcDetailNew item : newItems) {
                                if (!videoList.contains(item)) {
                                    deltaItems.add(item);
                                }
                            }
                            videoList.addAll(deltaItems);
                            adapter.notifyItemRangeInserted(videoList.size() - deltaItems.size(), deltaItems.size());

                            if (!deltaItems.isEmpty()) {
                                page++;
                            }
                        }
                    });
        } else {
            // The default feed uses page as it is, starting at 1 and ignoring any "page" extra.
            RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class).
                    getVideoThemePage(page, size)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new ApiObserver(this) {
                        @Override
                        public void onFinish() {
                            loading = false;
                        }

                        @Override
                        public void onSuccess(Object o) {
                            handleResult((Result) o);
                        }

                        public void handleResult(Result result) {
                            // Same result handling as the other branches.
                            if (result.getCode() != 200) {
                                ToastUtil.showToast(result.getMsg());
                                return;
                            }
                            PageItem<TopIcDetailNew> pageItem = (PageItem<TopIcDetailNew>) result.getData();
                            List<TopIcDetailNew> newItems = pageItem.getRecords();
                            List<TopIcDetailNew> deltaItems = new ArrayList<>();
                            for (TopIcDetailNew item : newItems) {
                                if (!videoList.contains(item)) {
                                    deltaItems.add(item);
                                }
                            }
                            videoList.addAll(deltaItems);

                            adapter.notifyItemRangeInserted(videoList.size() - deltaItems.size(), deltaItems.size());

                            if (!deltaItems.isEmpty()) {
                                page++;
                            }
                        }
                    });
        }
    }

    //监听关注状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListFollowState(UpdateListFollowState updateListFollowState) {
        // Applies a follow change posted from anywhere, including this activity, to every item by
        // that user and refreshes each one with the "updateFollow" payload.
        if (videoList == null || adapter == null) return;
        for (int i = 0; i < videoList.size(); i++) {
            TopIcDetailNew item = videoList.get(i);
            if (TextUtils.equals(updateListFollowState.getUserId(), item.getUserId())) {
                item.setIsFollowed("yes".equals(updateListFollowState.getState()) ? 1 : 0);
                adapter.notifyItemChanged(i, "updateFollow");
            }
        }
    }

}
