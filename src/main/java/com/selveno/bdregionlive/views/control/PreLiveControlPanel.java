/*
 * Loads a cover picture and mirrors the play state on the play button through the onPlaying and
 * onPaused hooks. Taps on the play and full-screen buttons become calls on the attached video
 * view. Touches on the panel go to a GestureDetector that forwards double taps to the
 * GestureHelper.Callback. Once onPlaying hides the cover, nothing in this panel shows it again.
 */
package com.selveno.bdregionlive.views.control;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdregionlive.R;

import image.ImageLoader;
import videocontrol.GestureHelper;

/**
 * The panel over a playback: its cover until it plays, a play/pause button, and the full-screen
 * button (for a wide video only). A double tap likes.
 */
public class PreLiveControlPanel extends AbsControlPanel {
    public ImageView coverImage;
    public ImageView playButton;
    public View fullscreenButton;
    public GestureHelper.Callback gestureCallback;
    public GestureDetector gestureDetector;

    public PreLiveControlPanel(Context context, String name) {
        super(context, name);
        coverImage = findViewById(R.id.control_cover);
        playButton = findViewById(R.id.control_play);
        fullscreenButton = findViewById(R.id.control_fullscreen);
        playButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        // Only the double tap is handled, and it reports true whether or not a gesture callback is
        // set.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureCallback != null) {
                    gestureCallback.onDoubleTap();
                }
                return true;
            }
        });
        // Registers the panel as its own touch listener, so onTouch sees every event on it.
        setOnTouchListener(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.pre_live_control;
    }

    public void setCover(String url) {
        // Only loads the picture; the cover's visibility is left to onPlaying.
        ImageLoader.load(getContext(), url, coverImage);
    }

    public void setGestureCallback(GestureHelper.Callback callback) {
        this.gestureCallback = callback;
    }

    public void onVerticalVideo() {
        fullscreenButton.setVisibility(GONE);
    }

    public void onHorizontalVideo() {
        fullscreenButton.setVisibility(VISIBLE);
    }

    @Override
    public void onPlaying() {
        coverImage.setVisibility(GONE);
        // A selected button means playing; onPaused clears the selection again.
        playButton.setSelected(true);
    }

    @Override
    public void onPaused() {
        playButton.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Without a video view, neither button does anything.
        if (getVideoView() == null) {
            return;
        }
        if (v == playButton) {
            // The toggle follows the video view's own isPlaying and not the button's selected
            // flag, so it stays right even if a state hook was missed.
            if (getVideoView().isPlaying()) {
                getVideoView().pause();
            } else {
                getVideoView().start();
            }
        } else if (v == fullscreenButton) {
            getVideoView().toggleFullScreen();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's verdict, so only events it reports as handled are consumed.
        return gestureDetector.onTouchEvent(event);
    }
}
