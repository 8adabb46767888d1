package media;

import android.content.Context;

import com.selveno.bdplayer.player.ExoPlayer;

/**
 * The engine of a time-shift live stream: it plays the stream that VideoView.setUpTimeline gives,
 * from its edge, and can be sought back within the stream's window.
 */
public class TimelinePlayer extends ExoPlayer {

    public TimelinePlayer(Context context, String name) {
        super(context, name);
    }
}
