package media;

import android.content.Context;

import com.selveno.bdplayer.player.ExoPlayer;

/**
 * The engine for streamed sources (a video whose url type is 1). It plays them as ExoPlayer
 * plays files; it never loops, a live stream having no end to go back from.
 */
public class AlternatePlayer extends ExoPlayer {

    public AlternatePlayer(Context context, String name) {
        super(context, name);
    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(false);
    }
}
