package com.selveno.bdplayer.notify;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

/**
 * A background player that controllers (the notification, an audio screen) drive through a media
 * session. The subclass names the session, may wrap the player, and loads more items when playback
 * reaches either end of the list.
 */
public abstract class MediaSessionPlayerService extends MediaSessionService implements MediaSession.Callback, Player.Listener {

    public static final String TAG = "MediaSessionPlayer";

    public ExoPlayer exoPlayer;
    public MediaSession mediaSession;

    public abstract String getSessionId();

    /**
     * The player the session shows controllers; the ExoPlayer itself unless a subclass wraps it.
     */
    public Player createPlayer(ExoPlayer player) {
        return player;
    }

    /** Called when the last item of the list is reached. */
    public void loadMore() {
    }

    /** Called when the first item of the list is reached. */
    public void loadPrevious() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        exoPlayer = new ExoPlayer.Builder(this).build();
        exoPlayer.addListener(this);
        mediaSession = new MediaSession.Builder(this, createPlayer(exoPlayer))
                .setId(getSessionId())
                .setCallback(this)
                .build();
    }

    @Override
    public MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        return mediaSession;
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        if (mediaItem == null) {
            return;
        }
        int index = exoPlayer.getCurrentMediaItemIndex();
        if (index == exoPlayer.getMediaItemCount() - 1) {
            loadMore();
        }
        if (index == 0) {
            loadPrevious();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onPlayerError(PlaybackException error) {
    }

    @Override
    public void onDestroy() {
        mediaSession.release();
        exoPlayer.release();
        super.onDestroy();
    }
}
