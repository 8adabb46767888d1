/*
 * A control overlay for a live video player. initPanel binds the layout's views, and player
 * callbacks (loading, buffering, playing, paused, error, completion, progress) show or hide the
 * top bar, bottom bar, chat bar, cover, spinner and alert. A tap toggles the bars during playback,
 * and scheduleHide posts hideRunnable so the bars hide 3000 ms after the last action; cancelHide
 * removes it during seek drags, clicks and detach. controlsShown chooses between the seek-bar
 * layout and the chat-bar layout. switchWindow builds a second panel flagged isFullScreen for a
 * fullscreen VideoView, and syncFullPanel copies mode, data, listener and danmaku view into it.
 * Seeking pauses the player while the thumb is dragged and seeks on release only in PLAYING or
 * PAUSED.
 */
package com.selveno.bdlive.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import player.PlayerManager;
import player.PlaySettings;

import com.aliyun.player.bean.InfoBean;
import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.HDLive;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;
import com.selveno.bdviews.image.BaseImageView;

import listener.ReferExpiredListener;

import f4.GestureListener;


import image.ImageLoader;
import playerutil.PlayerUtils;

import java.text.DecimalFormat;

import app.events.ScreenCastHost;

import navigation.ChannelNavigator;

public class ActivityHorizontalPanel extends AbsControlPanel {

    public SeekBar progressSeekBar;
    public View bottomLayout;
    public View topLayout;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public ProgressBar loadingBar;
    public ImageView backButton;
    public LinearLayout alertLayout;
    public TextView alertText;
    public TextView confirmButton;

    public View danmakuView;
    public boolean isFullScreen = false;

    public ImageView screenFullButton;

    public VideoView fullscreenVideoView;
    public ActivityHorizontalPanel fullscreenPanel;

    public ImageView liveScreenButton;
    public GestureDetector gestureDetector;
    public GestureListener gestureListener;

    public BaseImageView coverImage;
    public boolean coverPinned = false; // 封面是否被固定，为 true 时不隐藏封面
    public ImageView playButton;

    public TextView titleText;
    public TextView clickNumText;
    public ImageView shareButton;
    public LinearLayout chatBottomLayout;
    public HDLive liveData;
    public TextView chartMessageButton;
    public ImageView danmakuButton;
    public Context context;


    public long lastActionTime = 0;
    public final long hideDelayMillis = 3000; // 3秒

    /**
     * True selects the seek-bar mode; false swaps in the chat bar. It also gates progress,
     * seek-preview and buffer updates and the duration refresh in getMax.
     */
    public boolean controlsShown = true;

    /**
     * Hides the bars only if this panel's videoView is still the manager's current view and the
     * player is ready. This keeps a panel that is no longer current, such as the inline one after
     * a switch to fullscreen, from hiding another panel's bars.
     */
    public final Runnable hideRunnable = new Runnable() {
        public final void hideIfCurrent() {
            if (PlayerManager.getInstance(name).getCurrentVideoView() == videoView && PlayerManager.getInstance(name).isReady()) {
                hideViews(bottomLayout,chatBottomLayout,topLayout);
            }
        }

        @Override
        public void run() {
            // The variable is already typed ExoPlayer, so the instanceof test passes for any
            // non-null player. With a looper, the hide is posted to that looper's thread;
            // otherwise it runs directly on the thread that ran the runnable.
            ExoPlayer player = PlayerManager.getInstance(name).getMediaPlayer();
            if (player instanceof ExoPlayer) { // 防止强转异常
                Looper looper = player.getLooper();
                if (looper != null) {
                    Handler handler = new Handler(looper);
                    handler.post(this::hideIfCurrent);
                    return;
                }
            }
            hideIfCurrent();
        }
    };

    public PanelListener panelListener;

    /**
     * Host callbacks for the share and chat-message buttons; syncFullPanel hands the same listener
     * to the fullscreen panel.
     */
    public interface PanelListener {
        void onShareClick();

        void onChartMessageClick();
    }

    /**
     * name selects the PlayerManager instance; every player query in this class goes through
     * PlayerManager.getInstance(name).
     */
    public ActivityHorizontalPanel(Context context,String name) {
        super(context,name);
        this.context = context;
    }

    @Override
    public int getResourceId() {
        return R.layout.live_horizontal_panel;
    }

    public void onVideoSizeChanged(int width, int height) {

    }

    public void onInfo(InfoBean infoBean) {

    }


    @Override
    public void onProgress(int progress, long position, long duration) {
        // Skipped in chat mode. post moves the view update onto the UI thread, whichever thread
        // reports progress.
        if (controlsShown) {
            post(() -> updateProgress(position, duration));
        }
    }

    /**
     * Hides the bars, the spinner and, unless pinned, the cover, then shows the alert with the
     * manager's error message or a default text. onClick also calls this when no network is
     * connected.
     */
    public void onError() {
        hideViews(topLayout,bottomLayout,loadingBar);
        if (!coverPinned) {
            hideViews(coverImage);
        }
        showViews(alertLayout);

        String errorMsg = PlayerManager.getInstance(name).getErrorMsg();
        alertText.setText(TextUtils.isEmpty(errorMsg) ? "播放失败，请检查网络" : errorMsg);
        confirmButton.setText("重试"); // 修改按钮文字
        // Replaces any listener set by showMobileAlert, because both alerts share confirmButton.
        // On retry, a registered ReferExpiredListener handles it instead of a direct play().
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    hideViews(alertLayout);
                    ReferExpiredListener referListener = PlayerManager.getInstance(name).getReferExpiredListener();
                    if (referListener != null) {
                        referListener.onReferExpired();
                    } else {
                        videoView.play();
                    }
                }
            }
        });
    }

    /**
     * Shows the cover and hides every bar, the spinner and any alert. Clearing playButton's
     * selected state makes the next play-button click call play rather than pause.
     */
    @Override
    public void onLoadingStart() {
        hideViews(bottomLayout,topLayout,loadingBar, alertLayout);
        showViews(coverImage);
        playButton.setSelected(false);
    }

    public void onBufferingStart() {
        showViews(loadingBar);
    }

    @Override
    public void onLoadingEnd() {
        hideViews(loadingBar);
    }

    @Override
    public void onPlaying() {
        // A selected playButton means playing, and onClick uses that to choose pause.
        playButton.setSelected(true);
        hideViews(loadingBar,alertLayout);
        if (!coverPinned) {
            hideViews(coverImage);
        }
        // Starts the 3000 ms countdown, so the bars hide shortly after playback begins.
        scheduleHide();
    }

    @Override
    public void onPaused() {
        playButton.setSelected(false);
        // In fullscreen chat mode the chat bar is shown in place of the bottom bar. No hide is
        // scheduled here.
        if(isFullScreen && !controlsShown){
            showViews(chatBottomLayout,topLayout);
        }else{
            showViews(bottomLayout,topLayout);
        }
        hideViews(loadingBar,alertLayout);
        if (!coverPinned) {
            hideViews(coverImage);
        }
    }

    @Override
    public void onCompletion() {
        // On completion the top bar stays visible while the bottom bar and spinner are hidden.
        playButton.setSelected(false);
        hideViews(bottomLayout,loadingBar);
        showViews(topLayout);
    }

    @Override
    public void initPanel(Context context,String name) {
        super.initPanel(context,name);
        progressSeekBar = findViewById(R.id.bottom_seek_progress);
        bottomLayout = findViewById(R.id.layout_bottom);
        topLayout = findViewById(R.id.layout_top);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        loadingBar = findViewById(R.id.loading);
        backButton = findViewById(R.id.back);
        coverImage = findViewById(R.id.video_cover);
        alertLayout = findViewById(R.id.llAlert);
        alertText = findViewById(R.id.tvAlert);
        confirmButton = findViewById(R.id.tvConfirm);

        screenFullButton = findViewById(R.id.screen_full);
        liveScreenButton = findViewById(R.id.live_screen);
        titleText = findViewById(R.id.tvTitle);

        playButton = findViewById(R.id.cbBottomPlay);

        clickNumText = findViewById(R.id.tv_click_num);
        shareButton = findViewById(R.id.tv_share);

        chatBottomLayout = findViewById(R.id.chat_bottom);
        chartMessageButton = findViewById(R.id.tv_chart_message);

        danmakuButton = findViewById(R.id.tv_danmaku_btn);

        // Only these buttons are wired here. setData wires share, danmaku and chat-message, and
        // only for a fullscreen window.
        backButton.setOnClickListener(this);
        screenFullButton.setOnClickListener(this);
        liveScreenButton.setOnClickListener(this);

        progressSeekBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);

        gestureListener = new GestureListener(this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        // The gesture detector gets the event first, then gestureListener.onTouch. When either
        // returns true, the view's own onTouchEvent is skipped, so the click listener below fires
        // only for events both leave unconsumed.
        setOnTouchListener((v, event) -> {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            return gestureListener.onTouch(v, event);
        });

        // Toggles bars only when both the view and the manager report playing. It toggles chat bar
        // plus top bar in fullscreen chat mode, otherwise bottom bar plus top bar, then restarts
        // the hide countdown.
        setOnClickListener(v -> {
            /* 增加合法性判断以确保 VideoView 已初始化且播放器状态正常 */
            if (videoView != null && videoView.isPlaying() && PlayerManager.getInstance(name).getPlayerState() == PlayerManager.PlayerState.PLAYING) {
                cancelHide();
                if (isFullScreen && !controlsShown) {

                    if(chatBottomLayout.getVisibility() != View.VISIBLE){
                        showViews( chatBottomLayout,topLayout);
                    }else{
                        hideViews( topLayout,chatBottomLayout);
                    }
                }else {
                    if (bottomLayout.getVisibility() != View.VISIBLE) {
                        showViews(bottomLayout, topLayout);
                    } else {
                        hideViews(topLayout,bottomLayout);
                    }
                }
                scheduleHide();
            }
        });


    }

    /**
     * 格式化点击数量
     * @param number 点击数量
     * @return 格式化后的点击数量
     */
    public final String formatCount(Long number) {
        // Counts of 10000 and up become tens of thousands with one decimal. For example, 12345
        // gives 1.2345, formatted "1.2万", and 100000 gives "10.0万" because "#.0" always prints one
        // decimal. 9999 stays "9999".
        if (number == null) return "0";

        if (number >= 10000) {
            double tenThousands = number / 10000.0;
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            return decimalFormat.format(tenThousands) + "万";
        }
        else {
            return String.valueOf(number);
        }
    }


    public void hideBackButton() {
        hideViews(backButton);
    }


    /**
     * Only makes the button visible; passing false leaves its visibility unchanged.
     */
    public void setLiveScreenVisible(boolean visible) {
        if (liveScreenButton != null && visible) {
            liveScreenButton.setVisibility(View.VISIBLE);
        }
    }


    public final void updateProgress(long position, long duration) {
        // The seek bar shares units with position and duration, so seekTo later uses the bar's
        // progress directly.
        progressSeekBar.setProgress((int) position);
        progressSeekBar.setMax((int) duration);
        currentTimeText.setText(PlayerUtils.formatTime(position));
        totalTimeText.setText(PlayerUtils.formatTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A drag only previews the time text; the seek itself happens in onStopTrackingTouch.
        if (fromUser && controlsShown) {
            // Progress is in the same units as duration, so it is the position itself.
            long newPosition = progress;
            currentTimeText.setText(PlayerUtils.formatTime(newPosition));
        }
    }


    @Override
    public long getMax() {
        if (controlsShown) {
            // Refreshes the inherited duration field from the manager before the base class
            // computes the max.
            duration = PlayerManager.getInstance(name).getDuration();
        }
        return super.getMax();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses for the drag and asks every ancestor not to intercept touches, so a scrolling
        // container cannot take over the thumb drag.
        PlayerManager.getInstance(name).pause();
        cancelHide(); // 开始拖动时取消自动隐藏
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resumes and re-allows ancestor interception before the state check, so both happen even
        // when no seek follows.
        PlayerManager.getInstance(name).resume();
        scheduleHide(); // 重新安排自动隐藏

        /* 恢复父View的触摸事件处理 */
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }

        /* 仅在播放或暂停状态下跳转进度 */
        if (PlayerManager.getInstance(name).getPlayerState() != PlayerManager.PlayerState.PLAYING
                && PlayerManager.getInstance(name).getPlayerState() != PlayerManager.PlayerState.PAUSED){
            return;
        }

        // Seeks to the bar's progress, which is in the player's position units.
        PlayerManager.getInstance(name).seekTo(seekBar.getProgress());
    }

    @Override
    public void onBufferUpdate(int percent) {
        if (percent != 0 && controlsShown) {
            // Scales the percent to the bar's range. For example, 40 percent with a max of 60000
            // gives 40 * 60000 / 100 = 24000. The long cast keeps the product from overflowing
            // int, and a report of 0 leaves the previous secondary progress in place.
            progressSeekBar.setSecondaryProgress((int) ((long) percent * progressSeekBar.getMax() / 100));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending hide so it does not run for a panel that has left the window.
        cancelHide();
    }

    @Override
    public void onClick(View view) {
        // The hide is rescheduled at the end of every branch. Early returns (no videoView, already
        // playing, no network, mobile alert) leave no hide pending.
        cancelHide();

        int vid = view.getId();

        if (vid == R.id.back) {
            if (videoView == null) {
                return;
            }

            // Back first leaves fullscreen, then tiny mode. Only a normal window passes the event
            // on to callback.
            if (videoView.getWindowType() == VideoView.WindowType.FULLSCREEN) {
                videoView.exitFullscreen();
            } else if (videoView.getWindowType() == VideoView.WindowType.TINY) {
                videoView.exitTiny();
            } else {
                if (callback != null) {
                    callback.onBack();
                }
            }
        }
        else if(vid == R.id.screen_full){
            // Entering goes through switchWindow with sensor landscape; if already fullscreen, the
            // click exits instead.
            if (videoView.getWindowType() == VideoView.WindowType.FULLSCREEN) {
                videoView.exitFullscreen();
            } else {
                switchWindow(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else if (vid == R.id.cbBottomPlay) {
            if (videoView == null) {
                return;
            }
            if (playButton.isSelected()) {
                videoView.pause();
            } else {
                // 检查当前播放器状态与网络连接
                if (videoView.isPlaying() && PlayerManager.getInstance(name).isReady()) {
                    return;
                }
                if (!PlayerUtils.isNetworkConnected(getContext())) {
                    onError();
                    return;
                }
                // 判断是否为移动网络且需要提示用户
                if (PlaySettings.remindMobileNetwork && !PlayerUtils.isWifi(getContext())) {
                    showMobileAlert();
                    return;
                }

                videoView.play();
            }
        } else if(vid == R.id.tv_share){
            if (panelListener != null) {
                panelListener.onShareClick();
            }
        }
        else if(vid == R.id.tv_danmaku_btn){
            if(danmakuView != null){
                // The selected state means the danmaku view is hidden, so each click flips both
                // together.
                danmakuButton.setSelected(!danmakuButton.isSelected());
                danmakuView.setVisibility(danmakuButton.isSelected() ? View.GONE : View.VISIBLE);
            }
        }
        else if(vid == R.id.tv_chart_message){
            if (panelListener != null) {
                panelListener.onChartMessageClick();
            }
        }
        else if(vid == R.id.live_screen){
            ScreenCastHost.getInstance().getScreenCallback();
        }
        scheduleHide();

    }

    public void onEnterFullscreen() {
        screenFullButton.setSelected(true);
    }

    public void onExitFullscreen() {
        screenFullButton.setSelected(false);
    }


    private void cancelHide() {
        // getHandler is null while the view is detached, and then there is nothing to remove.
        Handler handler = getHandler();
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    public void onSeekStart() {
        showViews(loadingBar);
    }

    public void setCover(int resId) {
        try {
            // resId is passed for both image arguments, and any load exception is swallowed so a
            // bad cover never breaks the panel.
            ImageLoader.loadWithPlaceholder(getContext(), null, coverImage, resId, resId);
        } catch (Exception ignore) {
        }
    }

    public void setData(HDLive data) {
        // A null item is ignored and keeps the previous liveData. Reading videoView's window type
        // below requires the panel to be attached to a VideoView first.
        if (data == null) {
            return;
        }
        liveData = data;
        if (PlayerManager.getInstance(getName()).getPlayerState() == PlayerManager.PlayerState.PLAYING) {
            coverImage.setVisibility(View.GONE);
        }
        if(videoView.getWindowType() == VideoView.WindowType.FULLSCREEN){
            titleText.setVisibility(VISIBLE);
            titleText.setText(data.getName());
            // A showClicks of exactly 1 hides the count; null or any other value shows the
            // formatted count.
            if (liveData.getShowClicks() != null && liveData.getShowClicks() == 1) {
                clickNumText.setVisibility(GONE);
            }
            else {
                clickNumText.setVisibility(VISIBLE);
                clickNumText.setText(formatCount(liveData.getClicks()));
            }

            // Only an isMainRole of exactly 0 hides share; null counts as showing it.
            if(liveData.getIsMainRole() != null && liveData.getIsMainRole() == 0){
                shareButton.setVisibility(GONE);
            }else {
                shareButton.setVisibility(VISIBLE);
                shareButton.setOnClickListener(this);
            }

            // The danmaku button appears and gets this listener only when ChannelNavigator is
            // enabled.
            if(ChannelNavigator.getInstance().isEnabled()){
                danmakuButton.setVisibility(VISIBLE);
                danmakuButton.setOnClickListener(this);
            }else {
                danmakuButton.setVisibility(GONE);
            }
            chartMessageButton.setOnClickListener(this);
        }
        else {
            // Outside fullscreen, the back button, count and share are always hidden regardless of
            // the data.
            hideBackButton();
            clickNumText.setVisibility(GONE);
            shareButton.setVisibility(GONE);
        }

        ImageLoader.load(getContext(),data.getFirstPhoto(),coverImage);
        // The item's id goes to the gesture listener so gestures refer to the current live item.
        gestureListener.setId(data.getId());
    }

    @Override
    public void showMobileAlert() {
        // Uses the same alert layout as onError, with different texts and a confirm action.
        hideViews(bottomLayout, topLayout,loadingBar);
        if (!coverPinned) {
            hideViews(coverImage);
        }
        showViews(alertLayout);
        alertText.setText("当前为非WiFi环境");
        confirmButton.setText("继续播放");
        confirmButton.setOnClickListener(v -> resumePlayback(v));
    }

    /** 恢复播放 */
    private void resumePlayback(View view){
        // Clears the reminder flag on the shared settings class, so no later play anywhere shows
        // the alert again.
        PlaySettings.remindMobileNetwork = false;

        if (videoView != null) {
            hideViews(alertLayout);
            /* 用户确认后开始播放或从暂停处继续播放 */
            videoView.play();
        }
    }


    public void setPanelListener(PanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public void showControls() {
        // Also sets the state on fullscreenPanel, so both panels stay in the same mode.
        controlsShown = true;
        if (isFullScreen) {
            hideViews(chatBottomLayout);
            showViews(bottomLayout);
        }
        else {
            hideViews(chatBottomLayout);
            // Inline mode keeps bottomLayout in both modes and only hides or shows the seek bar
            // and time texts; fullscreen swaps the whole bottom bar with the chat bar.
            showViews(bottomLayout,progressSeekBar,currentTimeText,totalTimeText);
        }
        if (fullscreenPanel != null) {
            fullscreenPanel.showControls();
        }
    }
    public void hideControls() {
        // Mirrors showControls. Inline, bottomLayout stays visible without the seek bar and times;
        // in fullscreen the chat bar replaces it.
        controlsShown = false;
        if (isFullScreen) {
            hideViews(bottomLayout);
            showViews(chatBottomLayout);
        }
        else{
            showViews(bottomLayout);
            hideViews(chatBottomLayout,progressSeekBar,currentTimeText,totalTimeText);
        }
        if (fullscreenPanel != null) {
            fullscreenPanel.hideControls();
        }
    }

    public final void scheduleHide() {
        // Cancelling first leaves at most one pending hide, and each call restarts the full 3000
        // ms delay.
        cancelHide();
        postDelayed(hideRunnable, hideDelayMillis);
    }
    public void setFullDanmakuView(View danmakuView) {
        this.danmakuView = danmakuView;
    }

    public void setFull(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void syncFullPanel(ActivityHorizontalPanel panel) {
        // Copies mode, live data, listener and danmaku view so the fullscreen panel matches this
        // one.
        if (controlsShown) {
            panel.showControls();
        }
        else {
            panel.hideControls();
        }
        panel.setData(liveData);
        panel.setPanelListener(panelListener);
        panel.setFullDanmakuView(danmakuView);
    }



    /**
     * 切换横竖屏，全屏
     */
    public void switchWindow(int orientation) {
        // Nothing happens without a videoView or when it is already fullscreen, so repeated calls
        // do not stack windows.
        if (videoView == null || videoView.getWindowType() == VideoView.WindowType.FULLSCREEN) {
            return;
        }

        // The fullscreen VideoView copies the name, parent, requested orientation, source, data
        // and screen-change listener from the inline view.
        VideoView winVideoView = new VideoView(getContext());
        this.fullscreenVideoView = winVideoView;
        winVideoView.setName(name);
        winVideoView.setParentVideoView(videoView);
        winVideoView.setReqOrientation(videoView.getReqOrientation());
        winVideoView.open(videoView.getDataSourceObject(), VideoView.WindowType.FULLSCREEN, videoView.getData());
        winVideoView.setChangeScreenListener(videoView.getChangeScreenListener());

        // The fullscreen panel is created once and reused on later switches.
        if (fullscreenPanel == null) {
            fullscreenPanel = new ActivityHorizontalPanel(this.getContext(),name);
            fullscreenPanel.setFull(true);
        }

        // Attaching the panel before syncFullPanel matters, because setData reads the panel's
        // videoView window type.
        winVideoView.setControlPanel(fullscreenPanel);

        syncFullPanel(fullscreenPanel);
        /* 加入弹幕视图 */
        if (danmakuView != null) {
            ViewParent parent = danmakuView.getParent();
            // A view can have only one parent, so the danmaku view is detached before being added
            // full-size to the fullscreen view; addView would throw otherwise.
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(danmakuView);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            winVideoView.addView(danmakuView, params);
        }


        // The orientation change comes last, after the new window has its panel, data and danmaku
        // view.
        winVideoView.setOrientation(orientation);
    }

}
