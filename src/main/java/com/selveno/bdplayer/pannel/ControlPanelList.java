/*
 * Drives a video inside a list row, using a layout of cover, centre button, seek bar with two
 * times, and full-screen button. The no-argument initPanel finds these views and makes this panel
 * their listener, so it has to run before any state or progress callback touches the fields. The
 * centre button pauses the named PlayerManager or has the VideoView start. Releasing the seek bar
 * seeks the player by percent. onCompletion and onRelease both restore the look from before
 * playing through refreshPanel.
 */
package com.selveno.bdplayer.pannel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selveno.bdplayer.R;

import formatting.DurationUtils;
import image.ImageLoader;
import player.PlayerManager;

/**
 * The panel of a video playing inside a list row: the cover until the first frame, a centre
 * play/pause button, the seek bar with its times and the full-screen button.
 */
public class ControlPanelList extends AbsControlPanel {

    /**
     * Told when the full-screen button is clicked; the panel does not change the window itself.
     */
    public interface ScreenInterface {
        void onScreenChange();
    }

    public String cover;
    public ImageView coverView;
    public ImageView centerPlay;
    public ImageView screenButton;
    public SeekBar seekBar;
    public TextView currentTime;
    public TextView totalTime;
    public ProgressBar loadingBar;
    public ScreenInterface screenInterface;

    public ControlPanelList(Context context, String name) {
        super(context, name);
    }

    @Override
    public int getResourceId() {
        return R.layout.bdplayer_layout_video_control_panel;
    }

    /** The first of the comma-separated covers. */
    public void setCover(String covers) {
        // Only the text before the first comma is kept, and a string with no comma is kept whole.
        // Null clears the cover, so refreshPanel then loads no image.
        cover = covers == null ? null : covers.split(",")[0];
    }

    public void initPanel() {
        coverView = findViewById(R.id.video_cover);
        centerPlay = findViewById(R.id.center_play);
        screenButton = findViewById(R.id.screen_full);
        seekBar = findViewById(R.id.bottom_seek_progress);
        currentTime = findViewById(R.id.current);
        totalTime = findViewById(R.id.total);
        loadingBar = findViewById(R.id.loading);
        // The bar works in percent, which both onProgress and onStopTrackingTouch assume.
        seekBar.setMax(100);
        centerPlay.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /** Shows the cover and the play button again, as before playing. */
    public void refreshPanel() {
        // With no cover, the cover view keeps whatever image it last showed.
        if (cover != null) {
            ImageLoader.load(getContext(), cover, coverView);
        }
        showViews(coverView, centerPlay);
        hideViews(loadingBar);
        seekBar.setProgress(0);
    }

    /** A stream has no length to seek in: no seek bar and no times. */
    public void adaptForAlternatePlayer() {
        hideViews(seekBar, currentTime, totalTime);
    }

    public void setScreenInterface(ScreenInterface screenInterface) {
        this.screenInterface = screenInterface;
    }

    @Override
    public void onClick(View v) {
        if (v == centerPlay) {
            PlayerManager manager = PlayerManager.getInstance(name);
            // A playing player is paused; otherwise start resumes a paused or prepared source of
            // this view, or plays it anew.
            if (manager.isPlaying()) {
                manager.pause();
            } else if (videoView != null) {
                videoView.start();
            }
        } else if (v == screenButton && screenInterface != null) {
            screenInterface.onScreenChange();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PlayerManager manager = PlayerManager.getInstance(name);
        // Percent back to ms: on a 200000 ms video with the bar at 25, this seeks to 200000 * 25 /
        // 100 = 50000. Multiplying before dividing keeps the ms that integer division would
        // otherwise drop.
        manager.seekTo(manager.getDuration() * seekBar.getProgress() / 100);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        seekBar.setProgress(progress);
        // Both times reach the formatter in whole seconds; the ms remainder is dropped.
        currentTime.setText(DurationUtils.formatDuration(position / 1000));
        totalTime.setText(DurationUtils.formatDuration(duration / 1000));
    }

    @Override
    public void onLoadingStart() {
        showViews(loadingBar);
    }

    @Override
    public void onLoadingEnd() {
        hideViews(loadingBar);
    }

    @Override
    public void onRenderStart() {
        hideViews(coverView);
    }

    @Override
    public void onPlaying() {
        hideViews(centerPlay);
    }

    @Override
    public void onPaused() {
        showViews(centerPlay);
    }

    @Override
    public void onCompletion() {
        refreshPanel();
    }

    @Override
    public void onRelease() {
        refreshPanel();
    }
}
