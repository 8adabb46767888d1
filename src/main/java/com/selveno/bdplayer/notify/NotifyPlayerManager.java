package com.selveno.bdplayer.notify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.aliyun.player.source.LiveShift;

/**
 * The one player behind the notification: plays a channel's stream while its page is closed and
 * reports its state to one listener, with the progress once a second. A live stream's progress is
 * stream time (epoch ms, its cached part in epoch seconds) and it is sought in epoch seconds; any
 * other stream's progress and seeks are in ms from its start.
 */
public class NotifyPlayerManager {
    public static NotifyPlayerManager instance;

    public final ExoPlayer player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public OnMediaHelperListener listener;
    public boolean live;
    public boolean liveSeekEnable = true;
    /** How far a live stream plays behind its edge, in ms. */
    public long liveOffset;
    public boolean seeking;
    public boolean prepared;

    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null && !seeking) {
                if (live) {
                    long now = System.currentTimeMillis();
                    listener.onProgress(now - liveOffset, now, now / 1000);
                } else {
                    listener.onProgress(player.getCurrentPosition(), Math.max(player.getDuration(), 0), player.getCurrentPosition());
                }
            }
            if (player.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public NotifyPlayerManager(Context context) {
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (listener == null) {
                    return;
                }
                if (playbackState == Player.STATE_READY && !prepared) {
                    prepared = true;
                    listener.onPrepared();
                } else if (playbackState == Player.STATE_ENDED) {
                    listener.onComplete();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                handler.removeCallbacks(progressTask);
                if (isPlaying) {
                    handler.post(progressTask);
                }
                if (listener != null) {
                    if (isPlaying) {
                        listener.onStart();
                    } else {
                        listener.onPause();
                    }
                }
            }
        });
    }

    public static NotifyPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyPlayerManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setOnMediaHelperListener(OnMediaHelperListener listener) {
        this.listener = listener;
    }

    public void setLiveSeekEnable(boolean liveSeekEnable) {
        this.liveSeekEnable = liveSeekEnable;
    }

    /**
     * Plays url from its start, or a live stream at its edge. authUrl is where the stream's key is
     * checked; this player sends none.
     */
    public void playUrl(String url, boolean isLive, String authUrl) {
        live = isLive;
        liveOffset = 0;
        prepared = false;
        player.setMediaItem(new MediaItem.Builder().setUri(url).build());
        player.prepare();
        player.play();
    }

    /**
     * Plays a time-shift live stream at its edge.
     */
    public void playLiveShift(LiveShift liveShift, boolean isLive, String authUrl) {
        playUrl(liveShift.getUrl(), isLive, authUrl);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void start() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void togglePlay() {
        if (player.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * A live stream is sought to a moment (epoch seconds, not past its edge) when seeking is on;
     * any other stream to a position in ms.
     */
    public void seekTo(long position) {
        if (live) {
            if (liveSeekEnable) {
                liveOffset = Math.max(0, System.currentTimeMillis() - position * 1000);
                player.seekTo(Math.max(0, Math.max(player.getDuration(), 0) - liveOffset));
            }
        } else {
            player.seekTo(position);
        }
    }

    public void onSeekStart() {
        seeking = true;
    }

    public void onSeekEnd() {
        seeking = false;
    }

    /**
     * Stops what the notification plays, as a page with its own player opens.
     */
    public void clear() {
        handler.removeCallbacks(progressTask);
        player.stop();
        player.clearMediaItems();
        prepared = false;
    }

    public interface OnMediaHelperListener {
        void onPrepared();

        void onComplete();

        void onProgress(long currentMillis, long totalMillis, long secondaryMillis);

        void onAuthExpired();

        void onStart();

        void onPause();
    }
}
