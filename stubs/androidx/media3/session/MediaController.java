// Stand-in for media3's MediaController: a connection to a media session that sends it the custom
// commands the session granted on connect (any other is refused) and drives the session's player.
package androidx.media3.session;

import android.content.Context;
import android.os.Bundle;

import androidx.media3.common.MediaItem;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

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

    /** Hears the progress a session reports for a custom command. */
    public interface ProgressListener {
        void onProgress(MediaController mediaController, SessionCommand sessionCommand, Bundle args, Bundle progressData);
    }

    /** Connects to the session of the service the token names, once that service runs. */
    public static final class Builder {
        private final SessionToken token;

        public Builder(Context context, SessionToken token) {
            this.token = token;
        }

        public ListenableFuture<MediaController> buildAsync() {
            SettableFuture<MediaController> future = SettableFuture.create();
            MediaSessionService.whenRunning(token.getComponentName().getClassName(), service -> {
                MediaSession.ControllerInfo info = new MediaSession.ControllerInfo();
                MediaSession session = service.onGetSession(info);
                future.set(new MediaController(session, info, session.connect(info)));
            });
            return future;
        }
    }

    public ListenableFuture<SessionResult> sendCustomCommand(SessionCommand command, Bundle args,
                                                            ProgressListener progressListener) {
        return sendCustomCommand(command, args);
    }

    public void play() {
        session.getPlayer().play();
    }

    public void pause() {
        session.getPlayer().pause();
    }

    public boolean isPlaying() {
        return session.getPlayer().isPlaying();
    }

    public void seekToNextMediaItem() {
        session.getPlayer().seekToNextMediaItem();
    }

    public void seekToPreviousMediaItem() {
        session.getPlayer().seekToPreviousMediaItem();
    }

    public MediaItem getCurrentMediaItem() {
        return session.getPlayer().getCurrentMediaItem();
    }

    /** Ends the connection; the stand-in holds nothing for it beyond this object, so there is nothing more to free. */
    public void release() {
    }

    public ListenableFuture<SessionResult> sendCustomCommand(SessionCommand command, Bundle args) {
        if (!connection.availableSessionCommands.contains(command)) {
            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_PERMISSION_DENIED));
        }
        return session.customCommand(controller, command, args);
    }
}
