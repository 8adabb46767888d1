package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import json.CipherUtils;

/**
 * Finds the route of a request under /cloud/apis/, checks its token and its signature, runs its
 * handler and writes the answer: a Result envelope {code, msg, data} as JSON, or raw bytes.
 * A known token past its time gets HTTP 202 (the app then refreshes its tokens and retries); a
 * wrong or missing signature where one is needed gets HTTP 403, an unknown route HTTP 404, each
 * with an error body {message}.
 */
public class Router implements HttpHandler {

    public static final String PREFIX = "/cloud/apis/";

    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** An answer that is not JSON: a stored file. */
    public record Raw(String contentType, byte[] bytes) {
    }

    /** An answer sent in parts as they come (chunked), a pause between them; with no parts just the status. */
    public record Streamed(int status, String contentType, List<String> parts, long pauseMillis) {
    }

    private record Route(Handler handler, boolean signed, boolean tokenFree) {
    }

    private final Map<String, Route> routes = new HashMap<>();

    private final State state;

    public Router(State state) {
        this.state = state;
    }

    public void add(String method, String path, Handler handler) {
        routes.put(method + " " + path, new Route(handler, false, false));
    }

    /** A route that answers only requests signed as RequestSigner signs them. */
    public void addSigned(String method, String path, Handler handler) {
        routes.put(method + " " + path, new Route(handler, true, false));
    }

    /** A route that takes a token past its time without answering 202 (the token refresh). */
    public void addTokenFree(String method, String path, Handler handler) {
        routes.put(method + " " + path, new Route(handler, false, true));
    }

    public static Map<String, Object> ok(Object data) {
        return result(200, "success", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return result(code, msg, null);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = path.startsWith(PREFIX)
                    ? find(exchange.getRequestMethod(), path.substring(PREFIX.length())) : null;
            if (route == null) {
                sendError(exchange, 404, "No route for " + exchange.getRequestMethod() + " " + path);
                return;
            }
            Call call = new Call(exchange, path.substring(PREFIX.length()));
            String token = call.header("token");
            if (token != null) {
                State.Session session = state.session(token);
                if (session != null && session.accessExpired() && !route.tokenFree) {
                    exchange.sendResponseHeaders(202, -1);
                    return;
                }
                call.user = session == null ? null : state.user(session.userId);
            }
            String sign = call.header("sign");
            if ((route.signed || sign != null) && !signMatches(sign, call.path)) {
                sendError(exchange, 403, "签名错误");
                return;
            }
            Object answer = route.handler.handle(call);
            if (answer instanceof Streamed streamed) {
                stream(exchange, streamed);
            } else if (answer instanceof Raw raw) {
                send(exchange, 200, raw.contentType(), raw.bytes());
            } else {
                send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            sendError(exchange, 500, e.toString());
        } finally {
            exchange.close();
        }
    }

    /** The route of the path, or that of its nearest folder added with a trailing "/*". */
    private Route find(String method, String path) {
        Route route = routes.get(method + " " + path);
        for (int end = path.lastIndexOf('/'); route == null && end > 0; end = path.lastIndexOf('/', end - 1)) {
            route = routes.get(method + " " + path.substring(0, end) + "/*");
        }
        return route;
    }

    /**
     * The sign is the encrypted JSON {"ultra_uri": path}, the path being the called one without
     * its first segment.
     */
    private static boolean signMatches(String sign, String path) {
        if (sign == null) {
            return false;
        }
        try {
            JsonObject signed = JsonParser.parseString(CipherUtils.decrypt(sign)).getAsJsonObject();
            return signed.has("ultra_uri") && signed.get("ultra_uri").getAsString().equals(path.substring(path.indexOf('/')));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        send(exchange, status, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void stream(HttpExchange exchange, Streamed streamed) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", streamed.contentType());
        exchange.sendResponseHeaders(streamed.status(), streamed.parts().isEmpty() ? -1 : 0);
        if (streamed.parts().isEmpty()) {
            return;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            for (String part : streamed.parts()) {
                out.write(part.getBytes(StandardCharsets.UTF_8));
                out.flush();
                try {
                    Thread.sleep(streamed.pauseMillis());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
