/*
 * Runs a channel player's controls once setup has found the views of the top bar and bottom bar
 * and set the tap gesture. The bar has two modes. By default it shows a recorded program's
 * position against its duration, scaled to max. After showTimeline, progress is read as a percent
 * of max, and the two texts become clock times counted from startTime. The play and full-screen
 * buttons act through the named PlayerManager and the VideoView, and releasing the bar seeks the
 * player to the same fraction of its duration.
 */
package com.selveno.bdplayer.pannel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selveno.bdplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import image.ImageLoader;
import player.PlayerManager;
import playerutil.PlayerUtils;

/**
 * The controls of a channel's player: back, title, a cover until the picture comes, play and
 * pause, full screen, and a bar that is either the progress of a recorded program (max 100) or,
 * for a live time-shift stream, a timeline read as clock times from its start.
 */
public class LiveControlPanel extends AbsControlPanel {
    public ImageView backButton;
    public ImageView coverView;
    public ProgressBar loadingView;
    public View topLayout;
    public View bottomLayout;
    public ImageView playButton;
    public ImageView fullButton;
    public SeekBar seekBar;
    public TextView currentText;
    public TextView totalText;
    public boolean free;
    /**
     * Set by showTimeline and cleared by hideProgress; it selects how onProgress reads its
     * arguments.
     */
    public boolean timeline;
    public long startTime;
    /**
     * The bar's scale, 100 until setMax changes it; both modes of onProgress scale by it.
     */
    public long max = 100;

    public LiveControlPanel(Context context, String name) {
        super(context, name);
    }

    @Override
    public int getResourceId() {
        return R.layout.bdplayer_layout_video_control_panel;
    }

    public void setup() {
        initTopBar();
        initBottomBar();
        // The tap listener reads both bars when clicked, so it relies on the two calls above
        // having found them.
        initGesture();
    }

    public void initTopBar() {
        topLayout = findViewById(R.id.layout_top);
        backButton = findViewById(R.id.back);
        coverView = findViewById(R.id.video_cover);
        loadingView = findViewById(R.id.loading);
        backButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onBack();
            }
        });
    }

    public void initBottomBar() {
        bottomLayout = findViewById(R.id.layout_bottom);
        playButton = findViewById(R.id.cbBottomPlay);
        fullButton = findViewById(R.id.screen_full);
        seekBar = findViewById(R.id.bottom_seek_progress);
        currentText = findViewById(R.id.current);
        totalText = findViewById(R.id.total);
        playButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * A tap on the picture shows or hides the bars.
     */
    public void initGesture() {
        setOnClickListener(v -> {
            // Both bars follow the bottom bar's state, so they show and hide together.
            int visibility = bottomLayout.getVisibility() == VISIBLE ? GONE : VISIBLE;
            bottomLayout.setVisibility(visibility);
            topLayout.setVisibility(visibility);
        });
    }

    public void setCover(int resId) {
        coverView.setImageResource(resId);
        showViews(coverView);
    }

    public void setCoverUrl(String url, Boolean isReplay) {
        ImageLoader.load(getContext(), url, coverView);
        showViews(coverView);
    }

    /**
     * A free stream is a live one; a recorded program plays with its key.
     */
    public void setFree(boolean free) {
        this.free = free;
    }

    public void showTimeline() {
        timeline = true;
        // showProgress alone shows the bar without switching onProgress to clock times.
        showProgress();
    }

    /**
     * The clock time (ms) where the timeline starts.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setMax(long max) {
        this.max = max;
        seekBar.setMax((int) max);
    }

    public void showProgress() {
        showViews(seekBar, currentText, totalText);
    }

    public void hideProgress() {
        timeline = false;
        hideViews(seekBar, currentText, totalText);
    }

    public String clock(long time) {
        // Shows a 24-hour clock in the device's default time zone, since the format is given none;
        // the locale does not shift the time.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    @Override
    public void onLoadingStart() {
        showViews(loadingView);
    }

    @Override
    public void onLoadingEnd() {
        hideViews(loadingView);
    }

    @Override
    public void onPlaying() {
        playButton.setSelected(true);
        // Playing means the picture is up, so the cover and the spinner go.
        hideViews(coverView, loadingView);
    }

    @Override
    public void onPaused() {
        playButton.setSelected(false);
    }

    @Override
    public void onCompletion() {
        playButton.setSelected(false);
    }

    @Override
    public void onRelease() {
        playButton.setSelected(false);
        // The cover comes back once the player lets the view go, as it was before playing.
        showViews(coverView);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        if (timeline) {
            // In timeline mode progress is a percent, so with max 3600 and progress 25 the bar
            // sits at 900. The texts show startTime plus the position, and startTime plus the
            // duration, as clock times.
            seekBar.setProgress((int) (progress * max / 100));
            currentText.setText(clock(startTime + position));
            totalText.setText(clock(startTime + duration));
        } else {
            // In program mode the bar shows the position's share of the duration: 30000 of 120000
            // ms on a bar of 100 gives 25. A duration below 1 is taken as 1, so the divisor is
            // never zero while the length is unknown.
            seekBar.setProgress((int) (position * max / Math.max(duration, 1)));
            currentText.setText(PlayerUtils.formatTime(position));
            totalText.setText(PlayerUtils.formatTime(duration));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playButton && videoView != null) {
            // A playing player pauses; otherwise the view resumes its source or plays it.
            if (PlayerManager.getInstance(name).isPlaying()) {
                PlayerManager.getInstance(name).pause();
            } else {
                videoView.start();
            }
        } else if (v == fullButton && videoView != null) {
            videoView.toggleFullScreen();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = PlayerManager.getInstance(name).getDuration();
        // The bar's fraction of its max becomes the same fraction of the player's duration: 50 of
        // 100 on 600000 ms seeks to 300000. A max of at least 1 keeps the divisor from being zero.
        PlayerManager.getInstance(name).seekTo(duration * seekBar.getProgress() / Math.max(seekBar.getMax(), 1));
    }
}
