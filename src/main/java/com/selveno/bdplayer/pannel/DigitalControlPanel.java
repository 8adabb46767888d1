/*
 * Drives the promotional video's controls: top and bottom bars, two play/pause buttons, a seek bar
 * whose scale setMax chooses, and the loading spinner. initLayout finds the views and
 * initListeners then hooks them, and the panel itself, to this panel, so the two must run in that
 * order before any callback. Clicks go to the named PlayerManager or the VideoView. The seek bar
 * maps its own scale onto the player's duration. The state callbacks keep the bottom button's
 * selected state and the centre button's visibility in step with playback.
 */
package com.selveno.bdplayer.pannel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selveno.bdplayer.R;
import com.selveno.bdplayer.view.VideoView;

import formatting.DurationUtils;

import player.PlayerManager;

/**
 * The panel of the digital (promotional) video: back at the top; play/pause, time, seek bar and
 * the full-screen button at the bottom, and a play button in the middle while it is not playing.
 * A tap on the video shows or hides the bars.
 */
public class DigitalControlPanel extends AbsControlPanel {

    /** The listener slot of the full-screen button. */
    public static final int SCREEN_BUTTON = 1;

    public interface WindowChangeListener {
        /** Called with the view before it changes its window type. */
        void onWindowChanged(VideoView videoView);
    }

    public View topBar;
    public View bottomBar;
    public ImageView backButton;
    public ImageView playButton;
    public ImageView centerPlay;
    public ImageView screenButton;
    public TextView currentTime;
    public TextView totalTime;
    public SeekBar seekBar;
    public ProgressBar loadingBar;
    public WindowChangeListener windowChangeListener;

    public DigitalControlPanel(Context context, String name) {
        super(context, name);
    }

    @Override
    public int getResourceId() {
        return R.layout.bdplayer_layout_video_control_panel;
    }

    public void initLayout() {
        topBar = findViewById(R.id.layout_top);
        bottomBar = findViewById(R.id.layout_bottom);
        backButton = findViewById(R.id.back);
        playButton = findViewById(R.id.cbBottomPlay);
        centerPlay = findViewById(R.id.center_play);
        screenButton = findViewById(R.id.screen_full);
        currentTime = findViewById(R.id.current);
        totalTime = findViewById(R.id.total);
        seekBar = findViewById(R.id.bottom_seek_progress);
        loadingBar = findViewById(R.id.loading);
    }

    public void initListeners() {
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        centerPlay.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // The panel itself takes clicks, which onClick reads as a tap on the video that shows or
        // hides the bars.
        setOnClickListener(this);
    }

    public void setWindowChangeListener(int button, WindowChangeListener listener) {
        // Any other slot number is ignored and leaves the current listener in place.
        if (button == SCREEN_BUTTON) {
            windowChangeListener = listener;
        }
    }

    public void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        topBar.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
    }

    public void setMax(long max) {
        // The bar holds an int, so the long is narrowed; onProgress and onStopTrackingTouch both
        // scale by this max.
        seekBar.setMax((int) max);
    }

    @Override
    public void onClick(View v) {
        PlayerManager manager = PlayerManager.getInstance(name);
        if (v == backButton) {
            if (callback != null) {
                callback.onBack();
            }
        } else if (v == playButton || v == centerPlay) {
            if (manager.isPlaying()) {
                manager.pause();
            } else if (videoView != null) {
                videoView.start();
            }
        } else if (v == screenButton) {
            // The listener runs first, while the view still has its old window type, and only then
            // does the view toggle.
            if (windowChangeListener != null && videoView != null) {
                windowChangeListener.onWindowChanged(videoView);
            }
            if (videoView != null) {
                videoView.toggleFullScreen();
            }
        } else if (v == this) {
            // The bottom bar's visibility decides for both bars, so the two end up in the same
            // state.
            setControlsVisible(bottomBar.getVisibility() != View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PlayerManager manager = PlayerManager.getInstance(name);
        long duration = manager.getDuration();
        // While the length is unknown (0), releasing the bar does nothing. Otherwise the bar's
        // fraction maps onto the length: a bar of max 1000 released at 250 on an 80000 ms video
        // seeks to 80000 * 250 / 1000 = 20000.
        if (duration > 0) {
            manager.seekTo(duration * seekBar.getProgress() / seekBar.getMax());
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        // progress is in percent and is scaled to the bar's own max: with max 1000, 40 percent
        // sets the bar to 400.
        seekBar.setProgress(progress * seekBar.getMax() / 100);
        currentTime.setText(DurationUtils.formatDuration(position / 1000));
        totalTime.setText(DurationUtils.formatDuration(duration / 1000));
    }

    @Override
    public void onLoadingStart() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingEnd() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onPlaying() {
        playButton.setSelected(true);
        centerPlay.setVisibility(View.GONE);
    }

    @Override
    public void onPaused() {
        playButton.setSelected(false);
        centerPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompletion() {
        // An ended video looks paused: the bottom button is unselected and the centre button comes
        // back.
        onPaused();
    }
}
