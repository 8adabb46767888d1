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
public class ChatSocketManager {
    public static final Map<ChatSocket.Listener, URI> rooms = new HashMap<>();
    public static final Map<ChatSocket.Listener, ChatSocket> sockets = new HashMap<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Joins the room of a live: ws(s)://{host}/cloud/apis/live/ws/room?liveId=..&userId=..
     */
    public static synchronized void open(String liveId, String userId, ChatSocket.Listener listener) {
        ConnectorConfig config = ConnectorConfig.getInstance();
        String scheme = "http".equals(config.getScheme()) ? "ws" : "wss";
        URI uri = URI.create(scheme + "://" + config.getHost() + "/cloud/apis/live/ws/room?liveId="
                + liveId + "&userId=" + (userId == null ? "" : userId));
        rooms.put(listener, uri);
        connect(listener);
    }

    public static synchronized void connect(ChatSocket.Listener listener) {
        URI uri = rooms.get(listener);
        if (uri == null) {
            return;
        }
        ChatSocket socket = new ChatSocket(uri, listener);
        sockets.put(listener, socket);
        socket.connect();
    }

    public static synchronized boolean isOpen(ChatSocket.Listener listener) {
        ChatSocket socket = sockets.get(listener);
        return socket != null && socket.isOpen();
    }

    /**
     * Leaves the room: the socket is closed and not opened again.
     */
    public static synchronized void close(ChatSocket.Listener listener) {
        rooms.remove(listener);
        ChatSocket socket = sockets.remove(listener);
        if (socket != null) {
            socket.release();
        }
    }

    public static void onReconnect(ChatSocket.Listener listener) {
        handler.postDelayed(() -> connect(listener), 2000);
    }

    public static synchronized void onClose(ChatSocket.Listener listener) {
        sockets.remove(listener);
    }

    public static void onError(ChatSocket.Listener listener) {
        onReconnect(listener);
    }
}
