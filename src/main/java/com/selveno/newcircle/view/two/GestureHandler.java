package com.selveno.newcircle.view.two;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selveno.bdplayer.pannel.AbsControlPanel;

import player.PlayerManager;

/**
 * Taps on a player panel: a single tap pauses a playing video or plays a paused one, a double tap
 * goes to the listener (a like).
 */
public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

    public interface DoubleTapListener {
        void onDoubleTap();

        /** After a single tap started playing. */
        default void play() {
        }

        /** After a single tap paused. */
        default void pause() {
        }
    }

    public final AbsControlPanel panel;
    public DoubleTapListener listener;

    public GestureHandler(AbsControlPanel panel) {
        this.panel = panel;
    }

    public void setOnDoubleTapCallBack(DoubleTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (listener != null) {
            listener.onDoubleTap();
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        PlayerManager manager = PlayerManager.getInstance(panel.getName());
        if (manager.getPlayerState() == PlayerManager.PlayerState.PLAYING) {
            manager.pause();
            if (listener != null) {
                listener.pause();
            }
        } else if (manager.getPlayerState() == PlayerManager.PlayerState.PAUSED) {
            manager.resume();
            if (listener != null) {
                listener.play();
            }
        }
        return true;
    }

    /** Touches the detector did not take are left to the panel's views. */
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
