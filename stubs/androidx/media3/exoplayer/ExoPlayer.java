// Stand-in for media3's ExoPlayer: keeps a playlist and reports prepared, playing, paused, item
// changes and ended with positions, decoding nothing. An item lasts as long as its local file
// says (MediaMetadataRetriever); an item of unknown length plays on until it is paused or stopped.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Simulates playback on a clock: the position is the value saved at the last start, stop or seek
 * plus elapsed uptime times speed, and update() starts or stops that clock and schedules
 * onItemEnded on the main looper, which repeats, advances or ends the playlist. media3's ExoPlayer
 * is an interface, not a class.
 */
public class ExoPlayer implements Player {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final int TRANSITION_REPEAT = 0;
    private static final int TRANSITION_AUTO = 1;
    private static final int TRANSITION_SEEK = 2;
    private static final int TRANSITION_PLAYLIST_CHANGED = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<MediaItem> items = new ArrayList<>();
    private final Runnable itemEnded = this::onItemEnded;
    private int index;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private int repeatMode = REPEAT_MODE_OFF;
    private long duration = TIME_UNSET;
    /** Position when playback last started, stopped or sought; startedAt is the uptime then. */
    private long positionMs;
    private long startedAt;
    private float speed = 1f;

    private ExoPlayer() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            return this;
        }

        /** The stand-in fetches nothing, so it keeps no source factory. */
        public Builder setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
            return this;
        }

        public Builder setBandwidthMeter(DefaultBandwidthMeter bandwidthMeter) {
            return this;
        }

        public ExoPlayer build() {
            // Each call makes a new player; media3's builder throws IllegalStateException on a
            // second build().
            return new ExoPlayer();
        }
    }

    public void setMediaSource(MediaSource mediaSource) {
        setMediaItem(mediaSource.getMediaItem());
    }

    public void addMediaSource(MediaSource mediaSource) {
        addMediaItems(Collections.singletonList(mediaSource.getMediaItem()));
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        setMediaItems(Collections.singletonList(mediaItem));
    }

    @Override
    public void setMediaItems(List<MediaItem> mediaItems) {
        items.clear();
        items.addAll(mediaItems);
        moveTo(0, TRANSITION_PLAYLIST_CHANGED);
        if (state != STATE_IDLE) {
            setState(items.isEmpty() ? STATE_ENDED : STATE_READY);
        }
    }

    @Override
    public void addMediaItems(List<MediaItem> mediaItems) {
        addMediaItems(items.size(), mediaItems);
    }

    @Override
    public void addMediaItems(int index, List<MediaItem> mediaItems) {
        boolean wasEmpty = items.isEmpty();
        items.addAll(index, mediaItems);
        if (wasEmpty) {
            moveTo(0, TRANSITION_PLAYLIST_CHANGED);
        } else if (index <= this.index) {
            // The current item stays current, further down the list.
            this.index += mediaItems.size();
        }
    }

    @Override
    public void clearMediaItems() {
        items.clear();
        moveTo(0, TRANSITION_PLAYLIST_CHANGED);
        if (state != STATE_IDLE) {
            setState(STATE_ENDED);
        }
    }

    @Override
    public void prepare() {
        if (state == STATE_IDLE) {
            // States jump straight to ready or ended; STATE_BUFFERING is never reported here,
            // whereas media3 passes through it.
            setState(items.isEmpty() ? STATE_ENDED : STATE_READY);
        }
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        update();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** The clock of the item runs speed times as fast. */
    public void setPlaybackSpeed(float speed) {
        positionMs = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        // Any speed is accepted; media3 throws IllegalArgumentException for a speed that is not
        // above zero.
        this.speed = speed;
        update();
    }

    /** Nothing is heard, so the volume changes nothing. */
    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void seekToDefaultPosition(int mediaItemIndex) {
        moveTo(mediaItemIndex, TRANSITION_SEEK);
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        // The state is left alone, so a seek after the end stays ended with its clock stopped;
        // media3 moves back to buffering.
        this.positionMs = positionMs;
        startedAt = SystemClock.uptimeMillis();
        update();
    }

    @Override
    public void seekToPreviousMediaItem() {
        if (index > 0) {
            moveTo(index - 1, TRANSITION_SEEK);
        } else if (repeatMode == REPEAT_MODE_ALL && !items.isEmpty()) {
            moveTo(items.size() - 1, TRANSITION_SEEK);
        }
    }

    @Override
    public void seekToNextMediaItem() {
        if (index + 1 < items.size()) {
            moveTo(index + 1, TRANSITION_SEEK);
        } else if (repeatMode == REPEAT_MODE_ALL && !items.isEmpty()) {
            moveTo(0, TRANSITION_SEEK);
        }
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return index;
    }

    @Override
    public int getMediaItemCount() {
        return items.size();
    }

    @Override
    public boolean isCommandAvailable(int command) {
        if (command == COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM) {
            // With repeat-all and one item this is false; in media3 that item counts as its own
            // previous one, and whether other commands are available depends on the player rather
            // than always being true.
            return index > 0 || (repeatMode == REPEAT_MODE_ALL && items.size() > 1);
        }
        if (command == COMMAND_SEEK_TO_PREVIOUS || command == COMMAND_SEEK_TO_NEXT) {
            return !items.isEmpty();
        }
        return true;
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return items.isEmpty() ? null : items.get(index);
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs + (playing ? (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : 0);
        return duration == TIME_UNSET ? position : Math.min(position, duration);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    private void moveTo(int newIndex, int reason) {
        index = newIndex;
        positionMs = 0;
        startedAt = SystemClock.uptimeMillis();
        MediaItem item = getCurrentMediaItem();
        duration = durationOf(item);
        for (Listener listener : listeners) {
            listener.onMediaItemTransition(item, reason);
        }
        update();
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            for (Listener listener : listeners) {
                listener.onPlaybackStateChanged(newState);
            }
        }
        update();
    }

    /** Starts or stops the clock as the state and playWhenReady say, and times the item's end. */
    private void update() {
        boolean nowPlaying = state == STATE_READY && playWhenReady;
        if (nowPlaying != playing) {
            positionMs = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
            playing = nowPlaying;
            for (Listener listener : listeners) {
                listener.onIsPlayingChanged(nowPlaying);
            }
        }
        handler.removeCallbacks(itemEnded);
        if (playing && duration != TIME_UNSET) {
            handler.postDelayed(itemEnded, Math.max(0, (long) ((duration - getCurrentPosition()) / speed)));
        }
    }

    private void onItemEnded() {
        if (repeatMode == REPEAT_MODE_ONE) {
            moveTo(index, TRANSITION_REPEAT);
        } else if (index + 1 < items.size()) {
            moveTo(index + 1, TRANSITION_AUTO);
        } else if (repeatMode == REPEAT_MODE_ALL) {
            moveTo(0, TRANSITION_REPEAT);
        } else {
            positionMs = duration;
            setState(STATE_ENDED);
        }
    }

    /** The length a local file gives, or TIME_UNSET for anything else. */
    private static long durationOf(MediaItem item) {
        if (item == null || item.localConfiguration == null) {
            return TIME_UNSET;
        }
        Uri uri = item.localConfiguration.uri;
        String path = uri.getScheme() == null ? uri.toString()
                : "file".equals(uri.getScheme()) ? uri.getPath() : null;
        if (path == null) {
            return TIME_UNSET;
        }
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? TIME_UNSET : Long.parseLong(value);
        } catch (IOException | RuntimeException e) {
            return TIME_UNSET;
        }
    }
}
