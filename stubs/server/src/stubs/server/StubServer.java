// Stand-in for the app's own server (it can't be had): a small JDK HttpServer on 127.0.0.1 that
// answers the paths the app's service interfaces call, over data it keeps in memory (seeded from
// stubs/server/data). Tests start it in-process; the start command (AppStart) starts it too.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class StubServer {
    /** The port that the asset TMBaseConfig.geojson names as the app's domain. */
    public static final int PORT = 18080;
    private static StubServer running;

    private final HttpServer http;
    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();
    /** Every request received, in order: path and parameters. */
    public final List<Request> received = new CopyOnWriteArrayList<>();

    /** A request: its path, its query and form parameters, and its body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** Starts the server once per JVM on PORT, or starts the running one again from its seed data, and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer(PORT);
        } else {
            running.received.clear();
            Routes.register(running);
        }
        return running;
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Routes.register(this);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Answers path (and any path that ends with it) with the handler's result as JSON. */
    public void route(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        parse(request.params, exchange.getRequestURI().getRawQuery());
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        request.body = readAll(exchange.getRequestBody());
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.params, new String(request.body, StandardCharsets.UTF_8));
        } else if (type.startsWith("application/json") && request.body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> request.params.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
        }
        received.add(request);
        Function<Request, Object> handler = find(request.path);
        int status = 200;
        Object result;
        if (handler == null) {
            status = 404;
            result = Reply.fail(404, "no such path: " + request.path);
        } else {
            try {
                result = handler.apply(request);
            } catch (RuntimeException e) {
                status = 500;
                result = Reply.fail(500, String.valueOf(e));
            }
        }
        byte[] out = result instanceof byte[] ? (byte[]) result
                : (result instanceof String ? (String) result : new Gson().toJson(result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", result instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Function<Request, Object> find(String path) {
        Function<Request, Object> handler = routes.get(path);
        if (handler == null) {
            for (Map.Entry<String, Function<Request, Object>> e : routes.entrySet()) {
                if (path.endsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return handler;
    }

    private static void parse(Map<String, String> into, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Reads a seed file from stubs/server/data. */
    static JsonObject seed(String name) {
        try {
            Path path = Paths.get("stubs/server/data", name);
            return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("missing seed file " + name, e);
        }
    }
}
