package com.selveno.bdplayer.pannel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.selveno.bdplayer.view.VideoView;

import app.toast.ToastUtil;
import player.PlayerManager;

/**
 * The controls laid over a VideoView. A panel inflates its layout (getResourceId) and hears the
 * state of the player of its name through onStateChanged, which calls the one of its callbacks that
 * the state calls for.
 */
public abstract class AbsControlPanel extends FrameLayout
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public interface BackListener {
        void onBack();

        void onClose();
    }

    public String name;
    public VideoView videoView;
    public BackListener callback;
    /** The length of what plays, in ms, as the panel last read it. */
    public long duration;

    public AbsControlPanel(Context context, String name) {
        super(context);
        initPanel(context, name);
    }

    public AbsControlPanel(Context context, AttributeSet attrs, String name) {
        super(context, attrs);
        initPanel(context, name);
    }

    public AbsControlPanel(Context context, AttributeSet attrs, int defStyleAttr, String name) {
        super(context, attrs, defStyleAttr);
        initPanel(context, name);
    }

    /** The panel's layout. */
    public abstract int getResourceId();

    public void initPanel(Context context, String tag) {
        name = tag;
        LayoutInflater.from(context).inflate(getResourceId(), this, true);
    }

    public String getName() {
        return name;
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setCallback(BackListener callback) {
        this.callback = callback;
    }

    /** state is a PlayerManager.PlayerState's ordinal. */
    public void onStateChanged(int state) {
        switch (PlayerManager.PlayerState.values()[state]) {
            case PREPARING:
            case BUFFERING_START:
                onLoadingStart();
                break;
            case BUFFERING_END:
            case ERROR:
                onLoadingEnd();
                break;
            case RENDER_START:
                onLoadingEnd();
                onRenderStart();
                break;
            case PLAYING:
                onPlaying();
                break;
            case PAUSED:
                onPaused();
                break;
            case COMPLETE:
                onCompletion();
                break;
            default:
                break;
        }
    }

    public void onLoadingStart() {
    }

    public void onLoadingEnd() {
    }

    public void onRenderStart() {
    }

    public void onPlaying() {
    }

    public void onPaused() {
    }

    public void onCompletion() {
    }

    /** The player let this panel's view go. */
    public void onRelease() {
    }

    /** progress in percent of duration, position and duration in ms. */
    public void onProgress(int progress, long position, long duration) {
    }

    public void onBufferUpdate(int bufPercent) {
    }

    public void onSecondaryProgress(int secProgress) {
    }

    /** Asks before playing over mobile data. */
    public void showMobileAlert() {
    }

    public void showNoNetwork() {
        ToastUtil.showToast("网络不可用，请检查网络设置");
    }

    /** The end of the panel's bar. */
    public long getMax() {
        return duration;
    }

    public void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
