/*
 * Binds a LiveItem's title and follow state to the panel and sends taps on the follow button, the
 * latest-comment line and the full-screen button to the LiveControlCallback given by setCallback.
 * Touches on the panel itself go through a GestureDetector, whose double taps reach the
 * GestureHelper.Callback. The comment line is refilled from the callback's message list each time
 * onMessagesChanged runs, so the callback must be set first or the line is cleared. Following
 * needs a login in AppConfig; without one the callback's login hook runs instead.
 */
package com.selveno.bdregionlive.views.control;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.entity.CoversationItem;

import java.util.List;

import app.state.AppConfig;
import videocontrol.GestureHelper;

/**
 * The panel over a playing live: its title, the follow button, the room's latest comment (a tap
 * opens its menu) and the full-screen button (for a wide video only). A double tap likes.
 */
public class LiveControl extends AbsControlPanel {
    public TextView titleText;
    public TextView followButton;
    public TextView lastMessage;
    public View fullscreenButton;
    public LiveItem item;
    public LiveControlCallbacks.LiveControlCallback liveCallback;
    public GestureHelper.Callback gestureCallback;
    public GestureDetector gestureDetector;

    public LiveControl(Context context, String name) {
        super(context, name);
        titleText = findViewById(R.id.control_title);
        followButton = findViewById(R.id.control_follow);
        lastMessage = findViewById(R.id.control_message);
        fullscreenButton = findViewById(R.id.control_fullscreen);
        followButton.setOnClickListener(this);
        lastMessage.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        // Only the double tap is overridden, and it returns true even when no gesture callback is
        // set, so the detector counts the tap as handled either way.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureCallback != null) {
                    gestureCallback.onDoubleTap();
                }
                return true;
            }
        });
        // The panel is its own touch listener, so onTouch feeds every event on it to the detector.
        setOnTouchListener(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.live_control;
    }

    public void setGestureCallback(GestureHelper.Callback callback) {
        this.gestureCallback = callback;
    }

    public void setCallback(LiveControlCallbacks.LiveControlCallback callback) {
        this.liveCallback = callback;
    }

    public void setData(LiveItem item) {
        this.item = item;
        titleText.setText(item.getTitle());
        // Fans counts as followed only when it is non-null and equal to 1; null or any other value
        // shows the button as not followed.
        setFollowed(item.getFans() != null && item.getFans() == 1);
    }

    public void setFollowed(boolean followed) {
        followButton.setSelected(followed);
        // The selected state drives the button's look, and the label switches between the followed
        // and follow texts to match.
        followButton.setText(followed ? "已关注" : "关注");
    }

    /** Another viewer: whether they follow is known once the live loads again. */
    public void onUserChanged() {
        setFollowed(false);
    }

    public void onMessagesChanged() {
        // A missing callback is treated like an empty list, so the line is blanked rather than
        // left stale.
        List messages = liveCallback == null ? null : liveCallback.getMessages();
        if (messages == null || messages.isEmpty()) {
            lastMessage.setText("");
            return;
        }
        // The last element is taken as the latest comment, and the cast expects every element to
        // be a CoversationItem; any other type throws ClassCastException.
        CoversationItem last = (CoversationItem) messages.get(messages.size() - 1);
        lastMessage.setText(last.getContent());
    }

    public void onVerticalVideo() {
        fullscreenButton.setVisibility(GONE);
    }

    public void onHorizontalVideo() {
        fullscreenButton.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // This check comes before the view test, so without a callback even the full-screen button
        // does nothing.
        if (liveCallback == null) {
            return;
        }
        if (v == followButton) {
            if (AppConfig.getInstance(getContext()).isLogin()) {
                // With no item loaded, a null user id is passed on to the callback.
                liveCallback.onFollow(item == null ? null : item.getUserId());
            } else {
                liveCallback.onLogin();
            }
        } else if (v == lastMessage) {
            List messages = liveCallback.getMessages();
            if (messages != null && !messages.isEmpty()) {
                liveCallback.onConversationClick((CoversationItem) messages.get(messages.size() - 1));
            }
        } else if (v == fullscreenButton && getVideoView() != null) {
            getVideoView().toggleFullScreen();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned, so the panel consumes the events that the detector
        // reports as handled.
        return gestureDetector.onTouchEvent(event);
    }
}
