package com.selveno.bdregioncircle.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selveno.bdregion.entity.circle.CircleItem;

import java.util.List;

import player.PlayerManager;

/**
 * The region circle's pages with one player (named by the page's tag): the selected page's video
 * plays, its neighbours get their sources ready, and the player pauses, goes on and is let go as
 * the page comes and goes.
 */
public class VideoPlayAdapter2 extends VideoPlayAdapter {
    public final String playerTag;
    public int playingIndex;

    public VideoPlayAdapter2(Context context, int position, String playerTag, ItemListener listener, List<CircleItem> list,
                             int screenWidth, int screenHeight) {
        super(context, listener, list, screenWidth, screenHeight);
        this.playingIndex = position;
        this.playerTag = playerTag;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.player.setName(playerTag);
        // A rebind of the selected page starts it only when nothing plays, so it does not restart.
        if (position == playingIndex && !PlayerManager.getInstance(playerTag).isPlaying()) {
            playBound(position);
        }
    }

    /** Selects the page and plays its video from the start (once the page is bound, if not yet). */
    public void play(int position) {
        playingIndex = position;
        playBound(position);
    }

    /** Readies the source of a neighbouring page that is bound already. */
    public void preload(int position) {
        ViewHolder holder = holders.get(position);
        if (holder != null && position < items.size() && items.get(position).isVideo()) {
            holder.player.setUp(items.get(position).getVideo());
        }
    }

    /** Goes on with the selected page's video. */
    public void playCurrent() {
        ViewHolder holder = holders.get(playingIndex);
        if (holder != null && playingIndex < items.size() && items.get(playingIndex).isVideo()) {
            holder.player.start();
        }
    }

    public void pauseVideo() {
        PlayerManager.getInstance(playerTag).pause();
    }

    public void release() {
        PlayerManager.getInstance(playerTag).release();
    }

    private void playBound(int position) {
        ViewHolder holder = holders.get(position);
        if (holder != null && position >= 0 && position < items.size() && items.get(position).isVideo()) {
            holder.player.setUp(items.get(position).getVideo());
            PlayerManager.getInstance(playerTag).setAutoStart(true);
            holder.player.play();
        }
    }
}
