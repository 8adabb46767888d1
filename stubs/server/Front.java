package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The stand-in's one address: takes each connection at 127.0.0.1:port and passes it on, as it
 * is, to the HTTP server or, when its first request asks to upgrade to a WebSocket, to Sockets.
 */
public class Front {

    private final ServerSocket server;

    public Front(int port, int httpPort, int socketPort) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> pass(client, httpPort, socketPort), "front-pass").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "front-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
    }

    private static void pass(Socket client, int httpPort, int socketPort) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                head.write(b);
                byte[] bytes = head.toByteArray();
                int n = bytes.length;
                if (n >= 4 && bytes[n - 4] == '\r' && bytes[n - 3] == '\n' && bytes[n - 2] == '\r' && bytes[n - 1] == '\n') {
                    break;
                }
            }
            boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).contains("upgrade: websocket");
            try (Socket target = new Socket(InetAddress.getLoopbackAddress(), upgrade ? socketPort : httpPort)) {
                OutputStream toTarget = target.getOutputStream();
                toTarget.write(head.toByteArray());
                toTarget.flush();
                Thread up = new Thread(() -> copy(in, toTarget, target), "front-up");
                up.setDaemon(true);
                up.start();
                copy(target.getInputStream(), client.getOutputStream(), client);
            }
        } catch (IOException ignored) {
            // the client or the server went away
        }
    }

    private static void copy(InputStream from, OutputStream to, Socket closeAtEnd) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = from.read(buffer)) >= 0) {
                to.write(buffer, 0, n);
                to.flush();
            }
            closeAtEnd.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }
}
