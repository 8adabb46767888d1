/*
 * Provides a control bar for a cast playback session, with the device name, change and exit
 * buttons, a play toggle and a seek bar. Button taps go to a PlayerListener. Dragging the seek bar
 * drives LelinkSourceSDK directly: it pauses playback on touch, then seeks and resumes on release.
 * Each updateProgress call fills the seek bar and infers the play state from whether the position
 * moved.
 */
package com.selveno.bdscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.bdscreen.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

public class PlayerHoverView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    public TextView nameText;
    public ImageView changeButton, exitButton, playButton;
    public SeekBar progressBar;

    public PlayerHoverView(Context context) {
        this(context, null);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_player_hover, this);
        nameText = (TextView) findViewById(R.id.player_hover_name);
        changeButton = (ImageView) findViewById(R.id.player_hover_change);
        exitButton = (ImageView) findViewById(R.id.player_hover_exist);
        playButton = (ImageView) findViewById(R.id.player_hover_play_btn);
        progressBar = (SeekBar) findViewById(R.id.player_hover_seek_progress);

        exitButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
    }


    public PlayerHoverView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerHoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor chains to this one, so initView runs exactly once however the view
     * is created.
     */
    public PlayerHoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    public void showPlaying() {
        playButton.setSelected(true);
    }

    public void setSeekBarVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showPaused() {
        playButton.setSelected(false);
    }


    public long progress;

    /**
     * Both values are cast to int, so positions above Integer.MAX_VALUE wrap. The play button
     * follows the position even while the bar is hidden. Because progress starts at 0, a first
     * call with pos 0 shows paused.
     */
    public void updateProgress(long pos, long duration) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setMax((int) duration);
            progressBar.setProgress((int) pos);
        }

        // A position that moved since the last update shows playing (button selected), an
        // unchanged one paused
        if (pos != progress) {
            showPlaying();
        } else {
            showPaused();
        }
        progress = pos;
    }

    public int getMax() {
        return progressBar.getMax();
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    @Override
    public void onClick(View v) {
        if (v == changeButton) {
            if (listener != null) listener.onChangeClicked();
        } else if (v == exitButton) {
            if (listener != null) listener.disconnect();
        } else if (v == playButton) {
            // The listener receives the selected state from before the flip. Example: a selected
            // (playing) button reports true, then becomes unselected.
            if (listener != null) listener.onPlayToggled(playButton.isSelected());
            playButton.setSelected(!playButton.isSelected());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses the cast session itself when a drag starts, without going through the listener.
        LelinkSourceSDK.getInstance().pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the bar's value on release, which is in the same units as the pos last given to
        // updateProgress.
        LelinkSourceSDK.getInstance().seekTo(seekBar.getProgress());
        LelinkSourceSDK.getInstance().resume();
    }

    public interface PlayerListener {
        void onPlayToggled(boolean isPlaying);

        void onChangeClicked();

        void disconnect();
    }

    public void setDevice(String name) {
        nameText.setText(name);
    }

    public PlayerListener listener;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }
}
