/*
 * A control overlay for a video player that shows or hides its loading spinner, centre play
 * button, cover image and alert box in response to the state callbacks inherited from
 * AbsControlPanel. It reaches the player through the inherited videoView and through
 * PlayerManager, keyed by the panel's name. Taps on the volume and centre buttons go to onClick.
 * The alert box offers either a retry or a continue action, depending on which alert set its
 * listener last. keepCover, set by updateCover, decides whether the cover stays visible while
 * playing, paused or showing an alert.
 */
package com.selveno.bdlive.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.events.Router;

import player.PlayerManager;
import player.PlaySettings;

import com.aliyun.player.bean.InfoBean;
import com.selveno.bdlive.R;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdviews.image.BaseImageView;

import listener.ReferExpiredListener;

import image.ImageLoader;
import utils.PlayerUtils;

/**
 * 播放控制面板
 */
public class TVLiveControlPanel extends AbsControlPanel {
    ImageView centerPlayButton;
    ImageView volumeButton;
    ProgressBar loadingBar;
    BaseImageView coverView;
    LinearLayout alertLayout;
    TextView alertText, confirmButton;
    /**
     * When true, the playing, paused and alert handlers leave the cover showing; onIdle shows it
     * either way.
     */
    boolean keepCover = false;

    public TVLiveControlPanel(Context context, String name) {
        super(context, name);
    }

    @Override
    public int getResourceId() {
        return R.layout.tv_live_control_panel;
    }

    @Override
    public void initView(Context context, String name) {
        super.initView(context, name);
        LinearLayout controlView = findViewById(R.id.start_layout);
        // Both branches set the centring rule explicitly, so the result depends only on the
        // setting and not on what the layout file declares.
        if (PlaySettings.getInstance().isStartCentered()) {
            RelativeLayout.LayoutParams startParams = (RelativeLayout.LayoutParams) controlView.getLayoutParams();
            startParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            RelativeLayout.LayoutParams startParams = (RelativeLayout.LayoutParams) controlView.getLayoutParams();
            startParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        }
        controlView.setVisibility(VISIBLE);
        centerPlayButton = findViewById(R.id.center_play);
        volumeButton = findViewById(R.id.ivVolume);
        loadingBar = findViewById(R.id.loading);
        coverView = findViewById(R.id.video_cover);
        alertLayout = findViewById(R.id.llAlert);
        alertText = findViewById(R.id.tvAlert);
        confirmButton = findViewById(R.id.tvConfirm);

        // Both buttons go to onClick, which tells them apart by view id.
        volumeButton.setOnClickListener(this);
        centerPlayButton.setOnClickListener(this);
    }

    @Override
    public void showError() {
        hideViews(centerPlayButton, loadingBar);
        if (!keepCover) {
            hideViews(coverView);
        }
        showViews(alertLayout);
        alertText.setText("播放失败，请检查网络");
        confirmButton.setText("重试");
        // The confirm listener is replaced whenever an alert is shown, so it always runs the
        // action for the alert currently displayed.
        confirmButton.setOnClickListener(this::onRetryClick);
    }

    /**
     * With no videoView, nothing happens and the alert stays up. Otherwise the alert closes, and a
     * ReferExpiredListener registered for this name handles the retry; without one, the current
     * view simply plays again.
     */
    private void onRetryClick(View v) {
        if (videoView != null) {
            hideViews(alertLayout);
            ReferExpiredListener listener = PlayerManager.getInstance(name).getReferExpiredListener();
            if (listener != null) {
                listener.onReferExpired();
            } else {
                videoView.play();
            }
        }
    }

    @Override
    public void onIdle() {
        hideViews(loadingBar, alertLayout, centerPlayButton);
        showViews(coverView);
        // The selected state means sound on, the inverse of mute.
        volumeButton.setSelected(!PlayerManager.getInstance(name).isMute());
    }

    @Override
    public void onBuffering() {
        showViews(loadingBar);
    }

    @Override
    public void onPaused() {
        // onClick reads this flag: selected means playing, so a tap pauses, and unselected means a
        // tap tries to play.
        centerPlayButton.setSelected(false);
        hideViews(loadingBar, alertLayout);
        showViews(centerPlayButton);
        if (!keepCover) {
            hideViews(coverView);
        }
    }

    @Override
    public void onCompleted() {
        centerPlayButton.setSelected(false);
        hideViews(loadingBar);
        showViews(centerPlayButton);
    }

    @Override
    public void onPlaying() {
        Router.notifyPlaying(getContext());
        centerPlayButton.setSelected(true);
        // The centre button is hidden but stays selected, so a tap after it reappears would pause.
        hideViews(loadingBar, alertLayout, centerPlayButton);
        if (!keepCover) {
            hideViews(coverView);
        }
    }

    @Override
    public void onPreparing() {
        hideViews(centerPlayButton);
        showViews(loadingBar);
    }

    @Override
    public void showMobileNetworkAlert() {
        hideViews(centerPlayButton, loadingBar);
        if (!keepCover) {
            hideViews(coverView);
        }
        showViews(alertLayout);
        alertText.setText("当前为非WiFi环境");
        confirmButton.setText("继续播放");
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared reminder flag, so onClick skips the mobile-network alert as
                // long as the flag stays false.
                PlaySettings.remindMobileNetwork = false;
                if (videoView != null) {
                    hideViews(alertLayout);
                    videoView.play();
                }
            }
        });
    }

    @Override
    public void onBufferingUpdate(int position) {

    }

    @Override
    public void onSeekTo(int position) {

    }

    @Override
    public void onInfo(InfoBean infoBean) {

    }

    @Override
    public void onMuteChanged() {
        updateVolumeState();
    }

    @Override
    public void onPlayerChanged() {
        updateVolumeState();
    }

    @Override
    public long getMax() {
        return super.getMax();
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onBufferingEnd() {
        hideViews(loadingBar);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onProgressUpdate(int status, long position, long duration) {
    }

    @Override
    public void onDurationUpdate(int current, int total) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivVolume) {
            // Selected means sound on. For example, a selected button sends setMute(true) and then
            // becomes unselected.
            PlayerManager.getInstance(name).setMute(volumeButton.isSelected());
            volumeButton.setSelected(!volumeButton.isSelected());
            return;
        }
        if (id != R.id.center_play || videoView == null) {
            return;
        }
        // Selected was set in onPlaying, so this tap pauses.
        if (centerPlayButton.isSelected()) {
            videoView.pause();
            return;
        }
        // Ignores taps while the player has started and is already playing.
        if (videoView.isStarted() && PlayerManager.getInstance(name).isPlaying()) {
            return;
        }
        // The checks run in order: no connection shows the error alert, then a non-WiFi connection
        // shows the confirmation alert while the reminder is on, and only then does playback
        // start.
        if (!PlayerUtils.isNetworkConnected(getContext())) {
            showError();
            return;
        }
        if (PlaySettings.remindMobileNetwork && !PlayerUtils.isWifi(getContext())) {
            showMobileNetworkAlert();
            return;
        }
        videoView.play();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Always returns false, so touches are never consumed here; no switch branch does
        // anything.
        return false;
    }

    /**
     * Any exception from ImageLoader is swallowed, and the cover keeps what it showed before.
     */
    public void setCover(String url) {
        try {
            ImageLoader.load(getContext(), url, coverView);
        } catch (Exception e) {

        }
    }

    public void setCover(int resId) {
        try {
            // With a null url, only the resource is shown, as both placeholder and error image.
            ImageLoader.loadWithPlaceholder(getContext(), null, coverView, resId, resId);
        } catch (Exception e) {

        }
    }

    /**
     * Stores isLive as keepCover before deciding visibility. The cover shows for live content or
     * when the player is neither PLAYING nor PAUSED; otherwise it is hidden so the video
     * underneath stays visible.
     */
    public void updateCover(String url, boolean isLive) {
        this.keepCover = isLive;
        boolean isPlaying = PlayerManager.getInstance(name).getPlayerState() == PlayerManager.PlayerState.PLAYING
                || PlayerManager.getInstance(name).getPlayerState() == PlayerManager.PlayerState.PAUSED;
        if (isLive || !isPlaying) {
            showViews(coverView);
        } else {
            hideViews(coverView);
        }
        try {
            ImageLoader.load(getContext(), url, this.coverView);
        } catch (Exception e) {
            // 加载图片出错就算了
        }
    }

    /**
     * Uses the same inverse-of-mute mapping as onIdle; called on mute changes and player changes.
     */
    public void updateVolumeState() {
        volumeButton.setSelected(!PlayerManager.getInstance(name).isMute());
    }
}
