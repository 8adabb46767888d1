/*
 * Keeps one PlayerManager per name in a static map, so every VideoView and panel that asks for the
 * same name drives the same engine and state. A screen calls play with a VideoView: that view
 * becomes current, an ExoPlayer is created on first use, and the view's url is prepared. The
 * engine then reports through onPrepared, onPlaying, onPaused, onCompletion and onError. Each of
 * these moves the state, and setState forwards it to the current view's control panel as an
 * ordinal. Looping, mute and speed are held in fields and pushed to any engine set later, and
 * while playing a main-thread Handler reports progress every 500 ms.
 */
package player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;

import java.util.HashMap;
import java.util.Map;

import listener.ReferExpiredListener;
import listener.VideoStatusListener;
import orientation.OrientationListener;
import videoscale.ScreenScale;

/**
 * One player per name (a screen, a list, a dialog): the engine that plays, the VideoView that shows
 * it, its state and the listeners the screen gives it. Every VideoView and panel that carries the
 * same name talks to the same PlayerManager.
 */
public class PlayerManager {

    /**
     * The order is the state code that AbsControlPanel.onStateChanged takes (PLAYING is 6).
     */
    public enum PlayerState {
        /**
         * The panel receives these constants by ordinal, and isReady compares ordinals against
         * PREPARED, so reordering or inserting constants changes both the codes the panel sees and
         * which states count as ready.
         */
        IDLE, PREPARING, PREPARED, BUFFERING_START, BUFFERING_END, RENDER_START, PLAYING, PAUSED, COMPLETE, ERROR
    }

    public interface ErrorListener {
        void onError();
    }

    public interface CompleteListener {
        void onComplete();
    }

    public interface VideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Reached only through the synchronized static methods; an entry lives until release(name,
     * context) removes it.
     */
    private static final Map<String, PlayerManager> instances = new HashMap<>();

    /** How often a playing video reports its progress to its panel. */
    private static final long PROGRESS_INTERVAL = 500;

    private final String name;
    /**
     * Bound to the main looper, so progress reports run on the UI thread whichever thread started
     * the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks find and cancel the pending report; a fresh
     * lambda on each post would not match.
     */
    private final Runnable progressTask = this::reportProgress;

    private ExoPlayer mediaPlayer;
    private VideoView currentVideoView;
    private PlayerState state = PlayerState.IDLE;
    /**
     * Looping, mute and speed are remembered here so that setMediaPlayer can apply them to an
     * engine that arrives later.
     */
    private boolean looping;
    /**
     * Read in onPrepared: when false, a prepared source waits in PREPARED until start is called.
     */
    private boolean autoStart = true;
    private boolean mute;
    private float speed = 1f;
    private ScreenScale screenScale = ScreenScale.DEFAULT;
    private OrientationListener orientationListener;
    private VideoStatusListener videoStatusListener;
    private ErrorListener errorListener;
    private CompleteListener completeListener;
    private VideoSizeChangedListener videoSizeChangedListener;
    private ReferExpiredListener referExpiredListener;

    private PlayerManager(String name) {
        this.name = name;
    }

    /**
     * The first call for a name creates the manager, and later calls return that same object until
     * release removes it.
     */
    public static synchronized PlayerManager getInstance(String name) {
        PlayerManager manager = instances.get(name);
        if (manager == null) {
            manager = new PlayerManager(name);
            instances.put(name, manager);
        }
        return manager;
    }

    /**
     * Releases the named player and forgets it, listeners and all; the next getInstance starts afresh.
     */
    public static synchronized void release(String name, Context context) {
        // Because the entry is removed, the next getInstance for this name builds a new manager
        // with default settings and no listeners.
        PlayerManager manager = instances.remove(name);
        if (manager != null) {
            manager.release();
        }
    }

    public String getName() {
        return name;
    }

    /**
     * The engine that plays from now on. A previous engine is released first.
     */
    public void setMediaPlayer(ExoPlayer player) {
        // Compared by identity, so passing the engine already in use again does not release it.
        if (mediaPlayer != null && mediaPlayer != player) {
            mediaPlayer.release();
        }
        mediaPlayer = player;
        if (player != null) {
            // A setting made before any engine exists still takes effect: setMute(true), then play
            // creates an engine, and this line mutes it.
            player.setLooping(looping);
            player.setMute(mute);
            player.setSpeed(speed);
        }
    }

    public ExoPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public VideoView getCurrentVideoView() {
        return currentVideoView;
    }

    /**
     * Plays the view's source: the view becomes the current one, the engine prepares the source and,
     * with auto start, plays it once prepared.
     */
    public void play(VideoView videoView) {
        // Only one view is current per manager, so the view being replaced is deactivated before
        // the new one takes over.
        if (currentVideoView != null && currentVideoView != videoView) {
            currentVideoView.onDeactivated();
        }
        currentVideoView = videoView;
        if (mediaPlayer == null) {
            // The engine is built from the new view's context and this manager's name, and gets
            // the stored settings through setMediaPlayer.
            setMediaPlayer(new ExoPlayer(videoView.getContext(), name));
        }
        mediaPlayer.setDataSource(videoView.getUrl());
        // PREPARING is set before prepare so that start is ignored until the engine reports
        // onPrepared; the panel receives code 1.
        setState(PlayerState.PREPARING);
        mediaPlayer.prepare();
    }

    /** Plays (or goes on playing) the prepared source. */
    public void start() {
        // While IDLE or PREPARING there is nothing to play yet, so the call does nothing;
        // onPrepared starts playback itself when autoStart is on.
        if (mediaPlayer != null && state != PlayerState.IDLE && state != PlayerState.PREPARING) {
            mediaPlayer.start();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        // Only the engine is asked to pause here; the state becomes PAUSED when the engine reports
        // back through onPaused.
        if (mediaPlayer != null && state == PlayerState.PLAYING) {
            mediaPlayer.pause();
        }
    }

    /** Stops the source; the engine stays for the next play. */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // Set even when no engine exists, so the panel always falls back to code 0.
        setState(PlayerState.IDLE);
    }

    /** Stops, and no view is current any more. */
    public void reset() {
        stop();
        if (currentVideoView != null) {
            currentVideoView.onDeactivated();
            currentVideoView = null;
        }
    }

    /** Stops and lets the engine go; the listeners stay. */
    public void release() {
        // reset deactivates the current view before the engine goes, and the listener fields are
        // left untouched.
        reset();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    /** The source is prepared: it plays, is paused or has ended. */
    public boolean isReady() {
        // Counts every state from PREPARED (2) upward except ERROR (9). For example,
        // BUFFERING_START (3) and PAUSED (7) are ready, while IDLE and PREPARING are not.
        return state.ordinal() >= PlayerState.PREPARED.ordinal() && state != PlayerState.ERROR;
    }

    /** What went wrong, when the engine says; null otherwise. */
    public String getErrorMsg() {
        return null;
    }

    public long getDuration() {
        // Returns 0 without an engine, and reportProgress skips the panel update whenever the
        // duration is 0.
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public long getCurrentPositionWhenPlaying() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            mediaPlayer.setMute(mute);
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
        }
    }

    public void setScreenScale(ScreenScale screenScale) {
        this.screenScale = screenScale;
    }

    public ScreenScale getScreenScale() {
        return screenScale;
    }

    public void setOnOrientationChangeListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public OrientationListener getOrientationListener() {
        return orientationListener;
    }

    public void setVideoStatusListener(VideoStatusListener videoStatusListener) {
        this.videoStatusListener = videoStatusListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setVideoSizeChangedListener(VideoSizeChangedListener videoSizeChangedListener) {
        this.videoSizeChangedListener = videoSizeChangedListener;
    }

    public void setReferExpiredListener(ReferExpiredListener referExpiredListener) {
        this.referExpiredListener = referExpiredListener;
    }

    public ReferExpiredListener getReferExpiredListener() {
        return referExpiredListener;
    }

    /**
     * Back leaves full screen first; true when it did.
     */
    public boolean handleBackPressed() {
        // Back is consumed only when the current view is in the FULLSCREEN window type; otherwise
        // the caller handles it.
        if (currentVideoView != null && currentVideoView.getWindowType() == VideoView.WindowType.FULLSCREEN) {
            currentVideoView.exitFullscreen();
            return true;
        }
        return false;
    }

    public void startProgressTimer() {
        // Removing before posting keeps at most one report pending, however often the timer is
        // started.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    public void cancelProgressTimer() {
        handler.removeCallbacks(progressTask);
    }

    private void reportProgress() {
        AbsControlPanel panel = currentVideoView == null ? null : currentVideoView.getControlPanel();
        long duration = getDuration();
        if (panel != null && duration > 0) {
            long position = getCurrentPositionWhenPlaying();
            // The position is multiplied before dividing so the integer percent keeps its
            // precision. For example, 30000 ms of 120000 ms gives 3000000 / 120000 = 25.
            panel.onProgress((int) (position * 100 / duration), position, duration);
        }
        // The report reschedules itself only while PLAYING. Pause, completion and error also
        // cancel it, so the loop ends once playback stops.
        if (state == PlayerState.PLAYING) {
            handler.postDelayed(progressTask, PROGRESS_INTERVAL);
        }
    }

    // What the engine reports.

    public void onPrepared() {
        setState(PlayerState.PREPARED);
        if (videoStatusListener != null) {
            videoStatusListener.prepared();
        }
        if (autoStart) {
            // With autoStart false, the state stays PREPARED until the screen calls start.
            mediaPlayer.start();
        }
    }

    public void onPlaying() {
        // Only the first play after preparing passes through RENDER_START, so the panel sees 5 and
        // then 6. Resuming from PAUSED sends only 6.
        boolean firstFrame = state == PlayerState.PREPARED;
        if (firstFrame) {
            setState(PlayerState.RENDER_START);
        }
        setState(PlayerState.PLAYING);
        startProgressTimer();
        if (videoStatusListener != null) {
            videoStatusListener.start();
        }
    }

    public void onPaused() {
        setState(PlayerState.PAUSED);
        cancelProgressTimer();
        if (videoStatusListener != null) {
            videoStatusListener.pause();
        }
    }

    public void onCompletion() {
        setState(PlayerState.COMPLETE);
        cancelProgressTimer();
        if (videoStatusListener != null) {
            videoStatusListener.complete();
        }
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    public void onError() {
        setState(PlayerState.ERROR);
        cancelProgressTimer();
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(width, height);
        }
    }

    /**
     * The state changes even when no view is current; the panel is told only when the current view
     * has one.
     */
    private void setState(PlayerState state) {
        this.state = state;
        AbsControlPanel panel = currentVideoView == null ? null : currentVideoView.getControlPanel();
        if (panel != null) {
            panel.onStateChanged(state.ordinal());
        }
    }
}
