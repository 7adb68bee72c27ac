package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's news server, which can't be had here. It answers the paths of the app's
 * ApiService and LivePresent on 127.0.0.1, whatever host the app's URL named (the app's setting
 * "news.server" sends every request here with path and query kept), from the seed data it ships
 * (newsserver/seed.json) and what the app writes while it runs.
 *
 * Run alone: {@code java newsserver.NewsServer [port]} (README); tests call {@link #start(int)}.
 */
public class NewsServer {

    private final HttpServer server;
    private final NewsData data;
    private final Gson gson = new Gson();

    private NewsServer(HttpServer server, NewsData data) {
        this.server = server;
        this.data = data;
    }

    /**
     * Starts on 127.0.0.1 at the port, or at a free one for 0.
     */
    public static NewsServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        NewsServer newsServer = new NewsServer(http, NewsData.load());
        http.createContext("/", newsServer::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return newsServer;
    }

    /**
     * The value of the app's "news.server" setting that reaches this server.
     */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public NewsData data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Object answer = data.answer(request);
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "application/octet-stream";
            } else if (answer == null) {
                status = 404;
                body = gson.toJson(NewsData.fail("no such path: " + request.path)).getBytes(StandardCharsets.UTF_8);
            } else {
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = gson.toJson(NewsData.fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * One request: its method, path, and the parameters of its query, form body or JSON body.
     */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final byte[] body;
        public final String contentType;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            parseForm(exchange.getRequestURI().getRawQuery());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
            } else if (text.startsWith("{")) {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    JsonElement value = entry.getValue();
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int otherwise) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                return otherwise;
            }
            return (int) Double.parseDouble(value);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        NewsServer server = start(port);
        System.out.println("news server stand-in at " + server.address()
                + " (run the app with -D" + "news.server=" + server.address() + ")");
    }

    static JsonObject readSeed() throws IOException {
        try (InputStream in = NewsServer.class.getResourceAsStream("/newsserver/seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
