package com.selveno.bdplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selveno.bdplayer.pannel.AbsControlPanel;

import orientation.OrientationListener;
import player.PlayerManager;
import videocontrol.ChangeScreenListener;

/**
 * Where a video shows: it holds the source and the control panel, and plays through the
 * PlayerManager of its name.
 */
public class VideoView extends FrameLayout {

    public enum WindowType {
        NORMAL, LIST, FULLSCREEN, TINY
    }

    public String name;
    public String url;
    public WindowType windowType = WindowType.NORMAL;
    public AbsControlPanel controlPanel;
    /** The user agreed to play over mobile data. */
    public boolean agreeMobile;
    /** What the screen keeps with the source (e.g. its item). */
    public Object data;
    public String timelineUrl;
    public String title;
    /** The screen turns with the sensor while this view plays. */
    public boolean reqOrientation;
    public ChangeScreenListener changeScreenListener;
    public VideoView parent;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUp(String url) {
        this.url = url;
    }

    public void setUp(Uri uri) {
        setUp(uri == null ? null : uri.toString());
    }

    public void setUp(String url, WindowType windowType) {
        setUp(url);
        this.windowType = windowType;
    }

    public WindowType getWindowType() {
        return windowType;
    }

    public void setWindowType(WindowType windowType) {
        this.windowType = windowType;
    }

    /**
     * A time-shift source: the stream, where its playable parts are listed, and its title.
     */
    public void setUpTimeline(String url, String timelineUrl, String title) {
        setUp(url);
        this.timelineUrl = timelineUrl;
        this.title = title;
    }

    /**
     * Plays another source in this view, keeping its window.
     */
    public void switchSource(String url, WindowType windowType, Object data) {
        setUp(url, windowType);
        this.data = data;
        play();
    }

    public Object getData() {
        return data;
    }

    public void setChangeScreenListener(ChangeScreenListener changeScreenListener) {
        this.changeScreenListener = changeScreenListener;
    }

    public ChangeScreenListener getChangeScreenListener() {
        return changeScreenListener;
    }

    public void setReqOrientation(boolean reqOrientation) {
        this.reqOrientation = reqOrientation;
    }

    public boolean getReqOrientation() {
        return reqOrientation;
    }

    /**
     * Takes its place in the page: the width it is given, 16:9.
     */
    public void applyLayout() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        setVideoSize(width, width * 9 / 16);
    }

    public void setVideoSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * Back from full screen to the page; the screen's listener hears it.
     */
    public void exitFullscreen() {
        if (windowType == WindowType.FULLSCREEN) {
            toggleFullScreen();
            if (changeScreenListener != null) {
                changeScreenListener.onChangeScreen();
            }
        }
    }

    public void setControlPanel(AbsControlPanel panel) {
        if (controlPanel != null) {
            removeView(controlPanel);
        }
        controlPanel = panel;
        if (panel != null) {
            if (panel.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            panel.setVideoView(this);
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public AbsControlPanel getControlPanel() {
        return controlPanel;
    }

    /** This view is the one its player shows. */
    public boolean isActive() {
        return name != null && PlayerManager.getInstance(name).getCurrentVideoView() == this;
    }

    /** Plays the source from the start. */
    public void play() {
        PlayerManager.getInstance(name).play(this);
    }

    public void playFrom(long position) {
        play();
        PlayerManager.getInstance(name).seekTo(position);
    }

    /** Goes on with the source this view already plays, or plays it. */
    public void start() {
        PlayerManager manager = PlayerManager.getInstance(name);
        PlayerManager.PlayerState state = manager.getPlayerState();
        if (isActive() && (state == PlayerManager.PlayerState.PAUSED || state == PlayerManager.PlayerState.PREPARED)) {
            manager.start();
        } else {
            play();
        }
    }

    public void seekTo(long position) {
        if (isActive()) {
            PlayerManager.getInstance(name).seekTo(position);
        }
    }

    public boolean isPlaying() {
        return isActive() && PlayerManager.getInstance(name).isPlaying();
    }

    public void pause() {
        if (isActive()) {
            PlayerManager.getInstance(name).pause();
        }
    }

    /**
     * A view standing in for parent (e.g. the full-screen copy of a page's view).
     */
    public void setParentVideoView(VideoView parent) {
        this.parent = parent;
    }

    /**
     * Shows source in this view, in the window type given, and plays it.
     */
    public void open(Object source, WindowType windowType, Object data) {
        switchSource(source == null ? null : source.toString(), windowType, data);
    }

    public Object getDataSourceObject() {
        return url;
    }

    public void exitTiny() {
        if (windowType == WindowType.TINY) {
            windowType = WindowType.NORMAL;
        }
    }

    /**
     * Turns the screen for this view (an ActivityInfo orientation).
     */
    public void setOrientation(int orientation) {
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public void setAgreeMobile(boolean agreeMobile) {
        this.agreeMobile = agreeMobile;
    }

    /** Back to its first look: the panel shows no state, and the view is no player's. */
    public void reset() {
        if (isActive()) {
            PlayerManager.getInstance(name).reset();
        }
        onDeactivated();
    }

    /** Its player has moved to another view or stopped showing this one. */
    public void onDeactivated() {
        if (controlPanel != null) {
            controlPanel.onRelease();
        }
    }

    /**
     * Goes to full screen, or back. The player's orientation listener, if it has one, turns the
     * screen.
     */
    public void toggleFullScreen() {
        windowType = windowType == WindowType.FULLSCREEN ? WindowType.NORMAL : WindowType.FULLSCREEN;
        OrientationListener listener = name == null ? null : PlayerManager.getInstance(name).getOrientationListener();
        Activity activity = findActivity(getContext());
        if (listener != null && activity != null) {
            listener.onWindowTypeChanged(activity, windowType == WindowType.FULLSCREEN);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
