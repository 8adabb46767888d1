/*
 * Provides a video player's bottom control panel, with title, source, cover image, seek bar, play
 * button, loading spinner and a mobile-network alert. Player state callbacks from the base panel
 * show and hide these views. A play tap checks the network before starting. Dragging the seek bar
 * pauses the progress timer, and on release it seeks by percentage. Every PlayerManager call uses
 * getInstance(name), so the panel's name decides which player it controls. Touches on the panel go
 * first to a GestureDetector and then to a SeekGestureHandler.
 */
package com.selveno.bdarticles.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.bdarticles.R;
import com.selveno.bdbase.entity.Article;
import player.PlayerManager;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdviews.image.BaseImageView;

import gesture.SeekGestureHandler;

import image.ImageLoader;

import network.NetworkUtils;

public class BottomView extends AbsControlPanel {

    public TextView titleView;
    public TextView sourceView;
    public SeekBar seekBar;
    public BaseImageView playButton;
    public LinearLayout alertLayout;
    public TextView alertText;
    public TextView confirmButton;
    public BaseImageView coverView;
    public ProgressBar loadingBar;

    public BottomView(Context context) {
        super(context, null);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, null);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, null);
    }

    /**
     * The name given here selects the PlayerManager instance that this panel controls.
     */
    public BottomView(Context context, String name) {
        super(context, name);
    }

    public GestureDetector gestureDetector;

    @Override
    public void initPanel(Context context, String tag) {
        super.initPanel(context, tag);
        TextView bucket = findViewById(R.id.bucket);
        titleView = findViewById(R.id.title);
        sourceView = findViewById(R.id.source);
        seekBar = findViewById(R.id.progress);
        playButton = findViewById(R.id.play_btn);
        alertLayout = findViewById(R.id.llAlert);
        alertText = findViewById(R.id.tvAlert);
        confirmButton = findViewById(R.id.tvConfirm);
        LinearLayout bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        coverView = (BaseImageView) findViewById(R.id.cover);
        loadingBar = (ProgressBar) findViewById(R.id.loading);

        // The play button and seek bar report to this panel's own onClick and SeekBar callbacks.
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        final SeekGestureHandler gestureHandler = new SeekGestureHandler(BottomView.this);
        gestureDetector = new GestureDetector(getContext(), gestureHandler);
        // When the gesture detector consumes an event, the touch is handled; otherwise
        // SeekGestureHandler decides whether to consume it.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    return true;
                }
                return gestureHandler.onTouch(view, motionEvent);
            }
        });
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_btn) {
            if (videoView == null) {
                return;
            }
            // Playback starts only when the video view is inactive or its player is not playing. A
            // tap during playback does nothing, since nothing here pauses.
            if (!videoView.isActive() || !PlayerManager.getInstance(name).isPlaying()) {
                // Connectivity is checked before WiFi, so with no network the user sees the
                // no-network state rather than the mobile alert. Every tap away from WiFi goes
                // through the alert.
                if(!NetworkUtils.isConnected(getContext())){
                    showNoNetwork();
                    return;
                }
                if (!NetworkUtils.isWifi(getContext())) {
                    showMobileAlert();
                    return;
                }
                videoView.start();
            }
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        // post runs the update on the view's UI thread, so progress callbacks may come from any
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(progress);
            }
        });
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getResourceId() {
        return R.layout.short_video_player_bottom;
    }

    @Override
    public void onBufferUpdate(int bufPercent) {
        // do nothing
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The timer is stopped while the user drags, so player progress updates do not move the
        // thumb away from the finger.
        PlayerManager.getInstance(name).cancelProgressTimer();
        ViewParent viewParent = getParent();
        // Every ancestor up the chain is told not to intercept touches, so a scrolling parent
        // cannot take over the drag. onStopTrackingTouch undoes this the same way.
        while (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(true);
            viewParent = viewParent.getParent();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PlayerManager.getInstance(name).startProgressTimer();
        ViewParent viewParent = getParent();
        while (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(false);
            viewParent = viewParent.getParent();
        }
        // A seek happens only when the player is playing or paused; in any other state the drag
        // changes only the bar.
        if (PlayerManager.getInstance(name).getPlayerState() == PlayerManager.PlayerState.PLAYING || PlayerManager.getInstance(name).getPlayerState() == PlayerManager.PlayerState.PAUSED) {
            long duration = PlayerManager.getInstance(name).getDuration();
            // The bar value is treated as a percentage. For example, progress 25 with a duration
            // of 200000 gives 25 / 100 × 200000 = 50000.
            long newPosition = (long) (seekBar.getProgress() * 1.0 / 100.0 * duration);
            PlayerManager.getInstance(name).seekTo(newPosition);
        }
    }

    @Override
    public void onSecondaryProgress(int secProgress) {
        // A zero value is ignored, so the previously shown buffered position stays on the bar.
        if (secProgress != 0) {
            seekBar.setSecondaryProgress(secProgress);
        }
    }

    @Override
    public void onCompletion() {
        // When playback completes the video rewinds to the start.
        videoView.seekTo(0);
    }

    @Override
    public void onRenderStart() {
        // When the first frame renders, every overlay including the cover is hidden so that the
        // video itself shows.
        hideViews(playButton, alertLayout, coverView, loadingBar);
    }

    @Override
    public void onPlaying() {
        hideViews(alertLayout, playButton, loadingBar);
    }

    @Override
    public void onPaused() {
        showViews(playButton);
        hideViews(loadingBar);
    }

    @Override
    public void showMobileAlert() {
        hideViews(playButton);
        showViews(alertLayout);
        alertText.setText("当前为非WiFi环境");
        confirmButton.setText("继续播放");
        // The confirm listener is set again each time the alert appears; it starts playback only
        // if the video view is still attached.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    return;
                }
                hideViews(alertLayout);
                // The mobile-data consent is recorded on the video view before start is called.
                videoView.setAgreeMobile(true);
                videoView.start();
            }
        });
    }

    @Override
    public void onLoadingEnd() {
        hideViews(loadingBar);
    }

    @Override
    public void onLoadingStart() {
        hideViews(playButton);
        showViews(loadingBar);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so this panel's own touch callback never consumes an event.
        return false;
    }

    public void setData(Article article) {
        if (article == null) {
            return;
        }
        // A null title becomes empty text rather than leaving the previous title in place.
        titleView.setText(article.getTitle() != null ? article.getTitle().trim() : "");
        String sourceStr = article.getSource();
        // When the source is null or empty, the author is shown instead.
        if (TextUtils.isEmpty(sourceStr)) {
            sourceStr = article.getAuthor();
        }
        sourceView.setText(sourceStr != null ? sourceStr.trim() : "");
        String covers = article.getCovers();
        // Covers are comma separated and only the first is loaded; "a.jpg,b.jpg" loads "a.jpg".
        // With no covers the cover view is left unchanged.
        if (covers != null && covers.length() > 0) {
            covers = covers.split(",")[0];
            ImageLoader.load(getContext(), covers, coverView);
        }
    }
}
