// Stand-in for media3's MediaSession: holds a player and the callback that decides what each
// controller may do and answers its custom commands.
package androidx.media3.session;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.media3.common.Player;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class MediaSession {
    private final String id;
    private final Player player;
    private final Callback callback;
    private PendingIntent sessionActivity;

    private MediaSession(String id, Player player, Callback callback) {
        this.id = id;
        this.player = player;
        this.callback = callback;
    }

    public String getId() {
        return id;
    }

    public Player getPlayer() {
        return player;
    }

    public void setSessionActivity(PendingIntent activityPendingIntent) {
        this.sessionActivity = activityPendingIntent;
    }

    public PendingIntent getSessionActivity() {
        return sessionActivity;
    }

    public void release() {
        // Releases the player as well, unlike media3, whose MediaSession.release leaves the player
        // for the app to stop and release.
        player.release();
    }

    ConnectionResult connect(ControllerInfo controller) {
        return callback.onConnect(this, controller);
    }

    ListenableFuture<SessionResult> customCommand(ControllerInfo controller, SessionCommand command, Bundle args) {
        return callback.onCustomCommand(this, controller, command, args);
    }

    /** A connected controller, as the session's callback sees it. */
    public static final class ControllerInfo {
        ControllerInfo() {
        }
    }

    public static final class ConnectionResult {
        /**
         * Holds only these three commands, while media3's DEFAULT_PLAYER_COMMANDS holds every
         * player command.
         */
        public static final Player.Commands DEFAULT_PLAYER_COMMANDS = new Player.Commands(
                Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, Player.COMMAND_SEEK_TO_PREVIOUS, Player.COMMAND_SEEK_TO_NEXT);

        public final SessionCommands availableSessionCommands;
        public final Player.Commands availablePlayerCommands;

        private ConnectionResult(SessionCommands sessionCommands, Player.Commands playerCommands) {
            this.availableSessionCommands = sessionCommands;
            this.availablePlayerCommands = playerCommands;
        }

        public static ConnectionResult accept(SessionCommands availableSessionCommands, Player.Commands availablePlayerCommands) {
            return new ConnectionResult(availableSessionCommands, availablePlayerCommands);
        }
    }

    public interface Callback {
        default ConnectionResult onConnect(MediaSession session, ControllerInfo controller) {
            return ConnectionResult.accept(SessionCommands.EMPTY, ConnectionResult.DEFAULT_PLAYER_COMMANDS);
        }

        default ListenableFuture<SessionResult> onCustomCommand(MediaSession session, ControllerInfo controller,
                                                                SessionCommand customCommand, Bundle args) {
            // Answers RESULT_ERROR_PERMISSION_DENIED, while media3's default answer is the
            // not-supported error.
            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_PERMISSION_DENIED));
        }
    }

    public static final class Builder {
        private final Player player;
        private String id = "";
        private Callback callback = new Callback() {
        };

        public Builder(Context context, Player player) {
            this.player = player;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public MediaSession build() {
            return new MediaSession(id, player, callback);
        }
    }
}
