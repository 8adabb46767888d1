/*
 * Wraps a media3 player for one named PlayerManager. setDataSource and prepare load a source, and
 * media3's callbacks are passed on as the manager's onPrepared, onPlaying, onPaused, onCompletion
 * and onError. Each callback first checks that the manager still holds this engine, so an engine
 * that has been replaced reports nothing. The prepared flag makes only the first ready state after
 * each new source, prepare or stop count as prepared, and a local file's size is reported just
 * before that. Requests carry whatever referer is set when each data source is made.
 */
package com.selveno.bdplayer.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import java.util.Collections;

import player.PlayerManager;

/**
 * The engine of a PlayerManager: media3's ExoPlayer playing one source, telling the PlayerManager
 * of its name when it is prepared, plays, pauses, ends or fails.
 */
public class ExoPlayer implements Player.Listener {

    public final Context context;
    public final String name;
    public final androidx.media3.exoplayer.ExoPlayer player;
    /** Sent as the Referer of the source's requests; null sends none. */
    public String referer;
    private String source;
    /**
     * False until the first ready state after the last setDataSource, prepare or stop. It keeps
     * later ready states, such as after buffering or a seek, from reporting prepared again.
     */
    private boolean prepared;

    @androidx.annotation.OptIn(markerClass = UnstableApi.class)
    public ExoPlayer(Context context, String name) {
        this.context = context;
        this.name = name;
        // The factory calls createDataSource for each data source it needs, so a referer set later
        // reaches every source made after it.
        player = new androidx.media3.exoplayer.ExoPlayer.Builder(context)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(this::createDataSource))
                .build();
        player.addListener(this);
    }

    public void setReffer(String referer) {
        this.referer = referer;
    }

    /** A data source sending the current referer, if any, with its requests. */
    @androidx.annotation.OptIn(markerClass = UnstableApi.class)
    private DataSource createDataSource() {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        // Read once so that the null check and the header use the same value.
        String current = referer;
        if (current != null) {
            http.setDefaultRequestProperties(Collections.singletonMap("Referer", current));
        }
        return new DefaultDataSource.Factory(context, http).createDataSource();
    }

    /** A new source starts from idle, so that preparing it reports it prepared again. */
    public void setDataSource(String source) {
        this.source = source;
        prepared = false;
        // Stopping returns the player to idle before the new item is set, so the item then needs
        // prepare to load.
        player.stop();
        player.setMediaItem(new MediaItem.Builder().setUri(source).build());
    }

    /** The thread the engine reports on. */
    public android.os.Looper getLooper() {
        return android.os.Looper.getMainLooper();
    }

    public String getDataSource() {
        return source;
    }

    public void prepare() {
        prepared = false;
        player.prepare();
    }

    public void start() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        prepared = false;
        player.stop();
    }

    public void release() {
        player.release();
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** 0 while the length is unknown. */
    public long getDuration() {
        // media3 reports an unknown length as a negative constant, which is clamped to 0 here.
        return Math.max(0, player.getDuration());
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setLooping(boolean looping) {
        // REPEAT_MODE_ONE replays the single item with no end.
        player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    public void setMute(boolean mute) {
        player.setVolume(mute ? 0f : 1f);
    }

    public void setSpeed(float speed) {
        player.setPlaybackSpeed(speed);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        PlayerManager manager = PlayerManager.getInstance(name);
        // Events from an engine the manager no longer holds are dropped.
        if (manager.getMediaPlayer() != this) {
            return;
        }
        if (playbackState == Player.STATE_READY && !prepared) {
            prepared = true;
            // The size goes out before onPrepared, so the manager already has it when it hears the
            // source is ready.
            reportVideoSize(manager);
            manager.onPrepared();
        } else if (playbackState == Player.STATE_ENDED) {
            manager.onCompletion();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        PlayerManager manager = PlayerManager.getInstance(name);
        if (manager.getMediaPlayer() != this) {
            return;
        }
        if (isPlaying) {
            manager.onPlaying();
        } else if (player.getPlaybackState() == Player.STATE_READY) {
            manager.onPaused();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        PlayerManager manager = PlayerManager.getInstance(name);
        if (manager.getMediaPlayer() == this) {
            manager.onError();
        }
    }

    /** The size a local file gives; a remote source tells nothing before it is decoded. */
    private void reportVideoSize(PlayerManager manager) {
        if (source == null) {
            return;
        }
        Uri uri = Uri.parse(source);
        // Only a plain path or a file URI is read; any other scheme reports no size.
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            return;
        }
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            // A file URI gives its path, while a string with no scheme is already a path.
            retriever.setDataSource(uri.getScheme() == null ? source : uri.getPath());
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                manager.onVideoSizeChanged(Integer.parseInt(width), Integer.parseInt(height));
            }
        } catch (Exception e) {
            // no size to report
        }
    }
}
