/*
 * Keeps one shared playing flag and a list of listeners, and setLiveNoticePlaying stores the flag
 * and tells each listener.
 */
package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether one of the app's background players is playing, so other players can stay quiet.
 */
public class PlaybackState {

    public interface PlayStateListener {
        void onPlayStateChanged(boolean playing);
    }

    private static PlaybackState instance;

    private final List<PlayStateListener> listeners = new ArrayList<>();

    private boolean playing;

    public static synchronized PlaybackState getInstance() {
        if (instance == null) {
            instance = new PlaybackState();
        }
        return instance;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLiveNoticePlaying(boolean playing) {
        this.playing = playing;
        // Iterating over a copy lets a listener add or remove itself during the callback.
        // Listeners hear every call, even when the value did not change.
        for (PlayStateListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(playing);
        }
    }

    public void addListener(PlayStateListener listener) {
        // Null and already-present listeners are ignored, so each listener is called once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayStateListener listener) {
        listeners.remove(listener);
    }
}
