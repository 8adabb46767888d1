package websocket;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands what a WebSocketClient without a Handler of its own hears (message 1 with each text
 * message) to every Handler added here, so each open screen gets the pushed messages.
 */
public class WebSocketManager {
    private static final WebSocketManager INSTANCE = new WebSocketManager();

    private final List<Handler> handlers = new ArrayList<>();

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        handlers.add(handler);
    }

    public synchronized void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public synchronized void dispatch(int what, Object obj) {
        for (Handler handler : handlers) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
