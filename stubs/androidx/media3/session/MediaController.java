// Stand-in for media3's MediaController: a connection to a media session that sends it the custom
// commands the session granted on connect; any other command is refused.
package androidx.media3.session;

import android.os.Bundle;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class MediaController {
    private final MediaSession session;
    private final MediaSession.ControllerInfo controller;
    private final MediaSession.ConnectionResult connection;

    MediaController(MediaSession session, MediaSession.ControllerInfo controller,
                    MediaSession.ConnectionResult connection) {
        this.session = session;
        this.controller = controller;
        this.connection = connection;
    }

    public ListenableFuture<SessionResult> sendCustomCommand(SessionCommand command, Bundle args) {
        if (!connection.availableSessionCommands.contains(command)) {
            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_PERMISSION_DENIED));
        }
        return session.customCommand(controller, command, args);
    }
}
