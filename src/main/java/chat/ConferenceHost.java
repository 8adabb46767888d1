package chat;

import android.os.Handler;
import android.os.Looper;

import com.selveno.bdconnector.ConnectorConfig;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens and keeps the chat sockets of live rooms, one for each listener, at the app's host. A
 * socket the server dropped, or one that failed, is opened again after two
 * seconds until its listener is closed.
 */
public class ConferenceHost {
    public static final Map<CircleHost.Listener, URI> rooms = new HashMap<>();
    public static final Map<CircleHost.Listener, CircleHost> sockets = new HashMap<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Joins the room of a live: ws(s)://{host}/cloud/apis/live/ws/room?liveId=..&userId=..
     */
    public static synchronized void open(String liveId, String userId, CircleHost.Listener listener) {
        ConnectorConfig config = ConnectorConfig.getInstance();
        String scheme = "http".equals(config.getScheme()) ? "ws" : "wss";
        URI uri = URI.create(scheme + "://" + config.getHost() + "/cloud/apis/live/ws/room?liveId="
                + liveId + "&userId=" + (userId == null ? "" : userId));
        rooms.put(listener, uri);
        connect(listener);
    }

    public static synchronized void connect(CircleHost.Listener listener) {
        URI uri = rooms.get(listener);
        if (uri == null) {
            return;
        }
        CircleHost socket = new CircleHost(uri, listener);
        sockets.put(listener, socket);
        socket.connect();
    }

    public static synchronized boolean isOpen(CircleHost.Listener listener) {
        CircleHost socket = sockets.get(listener);
        return socket != null && socket.isOpen();
    }

    /**
     * Leaves the room: the socket is closed and not opened again.
     */
    public static synchronized void close(CircleHost.Listener listener) {
        rooms.remove(listener);
        CircleHost socket = sockets.remove(listener);
        if (socket != null) {
            socket.release();
        }
    }

    public static void onReconnect(CircleHost.Listener listener) {
        handler.postDelayed(() -> connect(listener), 2000);
    }

    public static synchronized void onClose(CircleHost.Listener listener) {
        sockets.remove(listener);
    }

    public static void onError(CircleHost.Listener listener) {
        onReconnect(listener);
    }
}
