package websocket;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A WebSocket to a full ws(s) URL that hands what it hears to a Handler: message 1 with each
 * text message, 200 once open, 204 once closed (the text of the reason), 101 when the open socket
 * drops (the server closes it or the connection fails) and is to be connected again. Without a
 * Handler it hands them to WebSocketManager.
 */
public class WebSocketClient {
    public static final int MESSAGE = 1;
    public static final int OPENED = 200;
    public static final int CLOSED = 204;
    public static final int DROPPED = 101;

    private final OkHttpClient client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    private final Request request;
    private Handler handler;
    private volatile WebSocket socket;

    public WebSocketClient(String url) {
        request = new Request.Builder().url(url).build();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        } else {
            WebSocketManager.getInstance().dispatch(what, obj);
        }
    }

    public void connect() {
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                send(OPENED, null);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                send(MESSAGE, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                dropped(webSocket, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                send(CLOSED, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                dropped(webSocket, String.valueOf(t));
            }
        });
    }

    /** A socket that close() ended is not reported as dropped. */
    private void dropped(WebSocket webSocket, String reason) {
        if (webSocket == socket) {
            send(DROPPED, reason);
        }
    }

    public void close() {
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
        }
    }
}
