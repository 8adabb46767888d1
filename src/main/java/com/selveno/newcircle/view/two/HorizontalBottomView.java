/*
 * Drives a video control panel on top of AbsControlPanel. initPanel binds the views, sends button
 * clicks to onClick and seek-bar events to the tracking callbacks, and passes touches first to a
 * GestureDetector and then to a GestureHandler. Player callbacks switch the controls, cover,
 * spinner and alert between visible and hidden. All player state comes from
 * PlayerManager.getInstance(name), so the panel's name decides which player it follows. An
 * auto-hide timer hides the controls HIDE_DELAY_MS after the last restart, and clicks and seek
 * releases restart it. setData fills the title, cover and counts from an Article.
 */
package com.selveno.newcircle.view.two;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import player.PlayerManager;
import player.PlaySettings;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.newcircle.R;

import date.FormatUtils;

import app.events.Router;


import playerutil.PlayerUtils;
import image.ImageLoader;


/**
 * 横向短视频播放底部控制面板（带点赞、收藏、评论等交互）。
 */
public class HorizontalBottomView extends AbsControlPanel {
    /**
     * The delay, in milliseconds, that scheduleHide uses before posting hideTask.
     */
    public final long HIDE_DELAY_MS = 3000L;

    public SeekBar progressSeekBar;
    public BaseImageView playButton;
    public LinearLayout alertLayout;
    public TextView alertText;
    public TextView confirmButton;
    public BaseImageView coverImage;
    public ProgressBar loadingBar;
    public View bottomLayout;
    public View topLayout;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public ImageView volumeIcon;
    public TextView titleText;
    public ImageView backIcon;
    public ImageView approveButton;
    public ImageView collectButton;
    public ImageView commentButton;
    public TextView approveCountText;
    public TextView collectCountText;
    public TextView commentCountText;

    /**
     * Stays null until setData receives a non-null article. It is the value handed to the comment
     * listener and it gates the login checks.
     */
    public Article article;

    public CommentClickListener commentListener;
    public DoubleClickListener doubleClickListener;
    public GestureDetector gestureDetector;

    /**
     * getHandler is null while the view is detached. hideTask is a field initializer, so it is
     * also null until the superclass constructor has returned.
     */
    private void cancelHide() {
        Handler handler = getHandler();
        if (handler != null && hideTask != null)
            handler.removeCallbacks(hideTask);
    }

    private void onViewsBound() {

    }

    /**
     * The tap only does something while this panel's videoView is active and the player reports
     * PLAYING. It then flips the bars: if the bottom bar is hidden, the bars and play button are
     * shown, otherwise all three are hidden. Either way the hide timer restarts.
     */
    private void onPanelClick(String name, View v) {
        if (videoView != null && videoView.isActive()
                && PlayerManager.getInstance(name).getPlayerState()
                == PlayerManager.PlayerState.PLAYING) {
            cancelHide();
            if (bottomLayout.getVisibility() != View.VISIBLE)
                showViews(bottomLayout, topLayout, playButton);
            else
                hideViews(topLayout, bottomLayout, playButton);
            scheduleHide();
        }
    }

    public HorizontalBottomView(Context context, String name) {
        super(context, name);
    }

    public HorizontalBottomView(Context context) {
        super(context, null);
    }

    private void onRetryClick(View v) {
        if (videoView != null) videoView.play();
    }

    @Override
    public int getResourceId() {
        return R.layout.short_play_player_horizontal_bottom_layout;
    }

    @Override
    public void initPanel(Context context, final String name) {
        super.initPanel(context, name);

        final LinearLayout startLayout = findViewById(R.id.start_layout);

        progressSeekBar = findViewById(R.id.progress);
        playButton = findViewById(R.id.play_btn);
        alertLayout = findViewById(R.id.llAlert);
        alertText = findViewById(R.id.tvAlert);
        confirmButton = findViewById(R.id.tvConfirm);
        coverImage = findViewById(R.id.cover);
        loadingBar = findViewById(R.id.loading);
        bottomLayout = findViewById(R.id.layout_bottom);
        topLayout = findViewById(R.id.layout_top);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        volumeIcon = findViewById(R.id.ivVolume);
        titleText = findViewById(R.id.short_video_play_title);
        backIcon = findViewById(R.id.back);
        approveButton = findViewById(R.id.approve_btn);
        collectButton = findViewById(R.id.collect_btn);

        commentButton = findViewById(R.id.comment_btn);

        approveCountText = findViewById(R.id.approve_count);
        collectCountText = findViewById(R.id.collect_count);
        commentCountText = findViewById(R.id.comment_count);

        onViewsBound();

        // The lambda captures initPanel's name parameter, not the field, so a later setName does
        // not change which player a panel tap checks.
        setOnClickListener(v -> onPanelClick(name, v));
        playButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);
        volumeIcon.setOnClickListener(this);

        approveButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);

        // A selected volume icon means sound is on, so it starts selected when the player is not
        // muted.
        volumeIcon.setSelected(!PlayerManager.getInstance(name).isMute());

        final GestureHandler gestureHelper = new GestureHandler(this);
        // The GestureHandler's pause and play callbacks only show or hide start_layout, and a
        // double tap is forwarded to doubleClickListener when one is set.
        gestureHelper.setOnDoubleTapCallBack(new GestureHandler.DoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if (doubleClickListener != null)
                    doubleClickListener.onDoubleClick();
            }

            @Override
            public void pause() {
                startLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void play() {
                startLayout.setVisibility(View.GONE);
            }
        });

        gestureDetector = new GestureDetector(getContext(), gestureHelper);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The GestureDetector gets each event first, and gestureHelper only sees events
                // the detector did not consume.
                if (gestureDetector.onTouchEvent(event))
                    return true;
                return gestureHelper.onTouch(v, event);
            }
        });
    }

    private void requireLoginForApprove() {
        // Login opens only when an article is set and the stored access token is empty. In every
        // other case the method does nothing.
        if (null == article || !TextUtils.isEmpty(ConnectorData.getAccessToken(getContext())))
            return;
        Router.openShopLogin(getContext());
    }

    private void requireLoginForCollect() {
        if (null == article || !TextUtils.isEmpty(ConnectorData.getAccessToken(getContext())))
            return;
        Router.openShopLogin(getContext());
    }

    @Override
    public void onSecondaryProgress(int percent) {
    }

    @Override
    public void onBufferUpdate(int percent) {
        // A report of 0 is skipped, so a zero report leaves the buffered bar as it was.
        if (percent != 0)
            progressSeekBar.setSecondaryProgress(percent);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onProgress(final int progress, final long position, final long duration) {
        // Posting runs the SeekBar and TextView updates on this view's UI thread, whatever thread
        // reported the progress.
        post(new Runnable() {

            @Override
            public void run() {
                progressSeekBar.setProgress(progress);
                currentTimeText.setText(PlayerUtils.formatTime(position));
                totalTimeText.setText(PlayerUtils.formatTime(duration));
            }
        });
    }

    @Override
    public void onCompletion() {
    }

    public void onStateError() {
        hideViews(playButton, loadingBar);
        showViews(alertLayout, coverImage);
        alertText.setText("播放失败，请检查网络");
        confirmButton.setText("重试");
        // The confirm button's listener is replaced on every alert, so whichever alert was shown
        // last decides what the button does.
        confirmButton.setOnClickListener(v -> onRetryClick(v));
    }

    @Override
    public void onRelease() {
        hideViews(alertLayout, playButton, loadingBar);
        playButton.setSelected(false);
    }

    @Override
    public void onRenderStart() {
        playButton.setSelected(false);
        showViews(playButton);
        hideViews(loadingBar);
    }

    @Override
    public void onClick(View v) {
        // Cancelling here and rescheduling at the end restarts the countdown on every tap. The
        // early returns in the play branch skip the reschedule, so the timer stays cancelled until
        // the next event.
        cancelHide();
        if (v == backIcon) {
            if (callback != null) {
                callback.onBack();
            }
        } else if (v == playButton) {
            if (videoView == null)
                return;
            // The selected state means playing, because onPlaying sets it and onPaused,
            // onRenderStart and onRelease clear it.
            if (playButton.isSelected())
                videoView.pause();
            else {
                if (videoView.isActive()
                        && PlayerManager.getInstance(name).isPlaying()) {
                    return;
                }
                if (!PlayerUtils.isNetworkConnected(getContext())) {
                    onStateError();
                    return;
                }
                // A static flag shared by every panel: while it is true, playback off Wi‑Fi shows
                // the alert instead of playing.
                if (PlaySettings.remindMobileNetwork
                        && !PlayerUtils.isWifi(getContext())) {
                    showMobileAlert();
                    return;
                }
                videoView.play();
            }
        } else if (v == volumeIcon) {
            // Muting follows the current icon state before it flips. Selected (sound on) calls
            // setMute(true) and then deselects the icon.
            PlayerManager.getInstance(name).setMute(volumeIcon.isSelected());
            volumeIcon.setSelected(!volumeIcon.isSelected());
        } else if (v == approveButton) {
            requireLoginForApprove();
        } else if (v == collectButton) {
            requireLoginForCollect();
        } else if (v == commentButton) {
            if (commentListener != null)
                commentListener.onCommentClick(article);
        }
        scheduleHide();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags update the time label here, while playback updates arrive through
        // onProgress.
        if (fromUser)
            currentTimeText.setText(PlayerUtils.formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The progress timer is stopped so player updates do not move the thumb during a drag.
        // Every ancestor is told not to intercept, so a scrolling parent cannot take the drag.
        PlayerManager.getInstance(name).cancelProgressTimer();

        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress timer, parent interception and auto-hide are restored in the reverse of
        // onStartTrackingTouch.
        PlayerManager.getInstance(name).startProgressTimer();

        scheduleHide();

        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }

        if (PlayerManager.getInstance(name).getPlayerState()
                == PlayerManager.PlayerState.PLAYING
                || PlayerManager.getInstance(name).getPlayerState()
                == PlayerManager.PlayerState.PAUSED) {
            // The seek bar position is read as a percentage of the duration: progress 25 with a
            // duration of 200000 seeks to 50000. This only happens while the player is PLAYING or
            // PAUSED.
            long time = (long) (seekBar.getProgress() * 1.0 / 100 * PlayerManager.getInstance(name).getDuration());
            PlayerManager.getInstance(name).seekTo(time);
        }
    }

    @Override
    public void onPaused() {
        playButton.setSelected(false);
        showViews(bottomLayout, topLayout, playButton);
        hideViews(coverImage, loadingBar);
    }

    // 在播放器所在线程上检查并隐藏控制栏
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            // getMediaPlayer is already typed ExoPlayer, so instanceof is false only when it
            // returns null. In that case the check runs directly on the thread that ran hideTask.
            ExoPlayer mediaPlayer = PlayerManager.getInstance(name).getMediaPlayer();
            if (mediaPlayer instanceof ExoPlayer) {
                Looper looper = mediaPlayer.getLooper();
                if (looper != null) {
                    new Handler(looper).post(new Runnable() {
                        @Override
                        public void run() {
                            // The controls are hidden only if this panel's videoView is still the
                            // player's current view and is still playing, so a stale task cannot
                            // hide another panel's controls.
                            if (PlayerManager.getInstance(name).getCurrentVideoView() == videoView
                                    && PlayerManager.getInstance(name).isPlaying()) {
                                hideViews(bottomLayout, topLayout, playButton);
                            }
                        }
                    });
                }
            } else {
                if (PlayerManager.getInstance(name).getCurrentVideoView() == videoView
                        && PlayerManager.getInstance(name).isPlaying()) {
                    hideViews(bottomLayout, topLayout, playButton);
                }
            }
        }
    };

    @Override
    public void onPlaying() {
        playButton.setSelected(true);
        showViews(bottomLayout, topLayout);
        // The play button stays as it is here, and the bars start the hide countdown.
        hideViews(coverImage, loadingBar, alertLayout);

        scheduleHide();
    }

    private void scheduleHide() {
        // Any pending hideTask is removed before posting, so at most one is queued at a time.
        cancelHide();
        postDelayed(hideTask, HIDE_DELAY_MS);
    }

    @Override
    public void onLoadingEnd() {
        hideViews(loadingBar);
    }

    @Override
    public void onLoadingStart() {
        // The spinner takes the play button's place, and onRenderStart brings the button back.
        hideViews(playButton);
        showViews(loadingBar);
    }

    public void setActiveData(Article article) {
        approveCountText.setText(FormatUtils.formatCount(article.getApproveNum().intValue()));
        collectCountText.setText(FormatUtils.formatCount(article.getCollectNum().intValue()));
        commentCountText.setText(FormatUtils.formatCount(article.getCommentNum().intValue()));
        // The approve and collect buttons' selected states mirror the article's flags.
        approveButton.setSelected(article.isApproved());
        collectButton.setSelected(article.isCollected());
    }

    public void setCommentListener(CommentClickListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setData(Article article) {
        // A null article is ignored, so the previous article and views stay as they were.
        if (null == article) {
            return;
        }
        this.article = article;
        // The cover is hidden only while the player is PLAYING, so a paused or idle player shows
        // the article's cover.
        if (PlayerManager.getInstance(name).getPlayerState()
                == PlayerManager.PlayerState.PLAYING) {
            coverImage.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
        }

        ImageLoader.load(getContext(), article.getFirstCover(), coverImage);
        titleText.setText(article.getTitle());
        setActiveData(article);
    }

    public void setName(String name) {
        // Changes the PlayerManager instance that later calls use, but not the name captured by
        // the panel-tap lambda in initPanel.
        this.name = name;
    }

    public void setOnDoubleClickCallBack(DoubleClickListener doubleClickCallBack) {
        this.doubleClickListener = doubleClickCallBack;
    }

    @Override
    public void showMobileAlert() {
        hideViews(playButton);
        showViews(alertLayout);
        alertText.setText("当前为非WiFi环境");
        confirmButton.setText("继续播放");
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the static flag turns off the mobile-network prompt for every panel.
                // The alert is hidden and playback starts only when a videoView exists.
                PlaySettings.remindMobileNetwork = false;
                if (videoView != null) {
                    hideViews(alertLayout);
                    videoView.play();
                }
            }
        });
    }

    public interface CommentClickListener {
        void onCommentClick(Article article);
    }

    public interface DoubleClickListener {
        void onDoubleClick();
    }
}
