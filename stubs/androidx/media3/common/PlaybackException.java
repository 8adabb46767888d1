// Stand-in for media3's PlaybackException: the error a player reports to Player.Listener.onPlayerError.
package androidx.media3.common;

public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
