// Stand-in for media3's Player: the playlist, play/pause and state interface that ExoPlayer and
// ForwardingPlayer share, with the listener that hears state, playing, item and error changes.
package androidx.media3.common;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Declares the playlist, transport and state calls players share, their codes, and a listener
 * whose callbacks default to nothing.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    int COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM = 6;
    int COMMAND_SEEK_TO_PREVIOUS = 7;
    int COMMAND_SEEK_TO_NEXT = 9;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }

    /** A set of command codes. */
    final class Commands {
        private final Set<Integer> commands;

        /**
         * media3 keeps this constructor private and builds Commands only through its Builder.
         */
        public Commands(Integer... commands) {
            this.commands = new HashSet<>(Arrays.asList(commands));
        }

        public boolean contains(int command) {
            return commands.contains(command);
        }
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void setMediaItems(List<MediaItem> mediaItems);

    void addMediaItems(List<MediaItem> mediaItems);

    void addMediaItems(int index, List<MediaItem> mediaItems);

    void clearMediaItems();

    void prepare();

    void play();

    void pause();

    void stop();

    void release();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    boolean isPlaying();

    int getPlaybackState();

    void setRepeatMode(int repeatMode);

    void setVolume(float volume);

    void seekToDefaultPosition(int mediaItemIndex);

    void seekTo(long positionMs);

    void seekToPreviousMediaItem();

    void seekToNextMediaItem();

    int getCurrentMediaItemIndex();

    int getMediaItemCount();

    boolean isCommandAvailable(int command);

    MediaItem getCurrentMediaItem();

    long getCurrentPosition();

    long getDuration();
}
