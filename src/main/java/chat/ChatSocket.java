package chat;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The socket of a live room's chat. Its listener hears every text the room sends; a connection
 * the server drops asks for a reconnect, one closed here is closed.
 */
public class ChatSocket extends WebSocketClient {
    public final Listener listener;
    public boolean closing;

    public ChatSocket(URI uri, Listener listener) {
        super(uri);
        this.listener = listener;
    }

    public void release() {
        closing = true;
        close();
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        listener.onMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (closing) {
            listener.onClose();
        } else {
            listener.onReconnect();
        }
    }

    @Override
    public void onError(Exception ex) {
        listener.onError();
    }

    public interface Listener {
        void onMessage(String message);

        void onReconnect();

        void onClose();

        void onError();
    }
}
