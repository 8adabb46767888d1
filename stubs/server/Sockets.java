package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The stand-in's WebSocket side (Java-WebSocket), for the sockets the app opens under
 * /cloud/apis/. A handler takes the sockets opened on its path; Front hands the upgrade requests
 * to this server.
 */
public class Sockets extends WebSocketServer {

    public interface Handler {
        /** A socket opened on the handler's path, with its query (values as sent, '+' kept). */
        void onOpen(WebSocket socket, Map<String, String> query);

        default void onMessage(WebSocket socket, String message) {
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();

    private final CountDownLatch started = new CountDownLatch(1);

    public Sockets() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** path under /cloud/apis/, e.g. nettywebsocket/connect. */
    public void add(String path, Handler handler) {
        handlers.put(Router.PREFIX + path, handler);
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String resource = handshake.getResourceDescriptor();
        int q = resource.indexOf('?');
        Handler handler = handlers.get(q < 0 ? resource : resource.substring(0, q));
        if (handler == null) {
            socket.close(1008, "No route for " + resource);
            return;
        }
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String pair : resource.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
                }
            }
        }
        socket.setAttachment(handler);
        handler.onOpen(socket, query);
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        Handler handler = socket.getAttachment();
        if (handler != null) {
            handler.onMessage(socket, message);
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** The port it listens on, once started. */
    public int awaitPort() throws java.io.IOException {
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new java.io.InterruptedIOException();
        }
        return getPort();
    }
}
