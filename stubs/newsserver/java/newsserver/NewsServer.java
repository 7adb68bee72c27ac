package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's news server, which can't be had here. It answers the paths of the app's
 * ApiService and LivePresent on 127.0.0.1, whatever host the app's URL named (the app's setting
 * "news.server" sends every request here with path and query kept), from the seed data it ships
 * (newsserver/*.json) and what the app writes while it runs. Every "{server}" in an answer (the
 * seed's image, video and download links) becomes this server's own address.
 *
 * Run alone: {@code java newsserver.NewsServer [port] [androidVer]} (README); tests call
 * {@link #start(int)}.
 */
public class NewsServer {

    private final HttpServer server;
    private final NewsData data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();
    private volatile java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(0);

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

    /**
     * Whether a request is being answered now.
     */
    public boolean busy() {
        return answering.get() > 0;
    }

    /**
     * Keeps the requests that come from now on waiting, as a slow server does, until
     * {@link #release()}.
     */
    public void hold() {
        held = new java.util.concurrent.CountDownLatch(1);
    }

    public void release() {
        held.countDown();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            held.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Object answer = data.answer(request);
            if (answer instanceof NewsData.Bytes) {
                body = ((NewsData.Bytes) answer).data;
                type = ((NewsData.Bytes) answer).type;
            } else if (answer == null) {
                status = 404;
                body = gson.toJson(NewsData.fail("no such path: " + request.path)).getBytes(StandardCharsets.UTF_8);
            } else {
                body = gson.toJson(answer).replace("{server}", address()).getBytes(StandardCharsets.UTF_8);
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
     * One request: its method, path, and the parameters of its query, form body or JSON body (a
     * JSON array or object value is kept as its JSON text), and the files of a multipart body.
     */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Part> parts = new HashMap<>();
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
            } else if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9));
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

        /**
         * Splits the body at the boundary; each part's headers name it (and its file), and its
         * bytes run to the CRLF before the next boundary.
         */
        private void parseMultipart(String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, mark, 0);
            while (start >= 0) {
                int headersStart = start + mark.length + 2;
                int next = indexOf(body, mark, headersStart);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                if (next < 0 || headersEnd < 0) {
                    return;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                String name = headerValue(headers, "name");
                if (name != null) {
                    parts.put(name, new Part(headerValue(headers, "filename"), Arrays.copyOfRange(body, headersEnd + 4, next - 2)));
                }
                start = next;
            }
        }

        private static String headerValue(String headers, String key) {
            int at = headers.indexOf(" " + key + "=\"");
            if (at < 0) {
                return null;
            }
            int from = at + key.length() + 3;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            for (int i = from; i <= data.length - what.length; i++) {
                int j = 0;
                while (j < what.length && data[i + j] == what[j]) {
                    j++;
                }
                if (j == what.length) {
                    return i;
                }
            }
            return -1;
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

    /**
     * One file of a multipart body: the file name its headers give, and its bytes.
     */
    public static class Part {
        public final String filename;
        public final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /**
     * Arguments: the port (8765 if none) and the app version the config offers (the seed's if
     * none), so that the app's update can be tried.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        NewsServer server = start(port);
        if (args.length > 1) {
            server.data().setAndroidVer(args[1]);
        }
        System.out.println("news server stand-in at " + server.address()
                + " (run the app with -D" + "news.server=" + server.address() + ")");
    }

    static JsonObject readSeed(String file) throws IOException {
        try (InputStream in = NewsServer.class.getResourceAsStream("/newsserver/" + file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
