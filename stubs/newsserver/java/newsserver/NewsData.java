package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The stand-in's data: the seed it ships and what the app writes while it runs. Each path the app
 * calls has a route that computes its answer from them; the routes are kept by area (columns,
 * articles, comments, accounts, files, media accounts, live rooms), each area holding its own
 * data. Paths are matched exactly, then by prefix (files and images).
 */
public class NewsData {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject seed;
    private final Map<String, Function<NewsServer.Request, Object>> routes = new HashMap<>();
    private final Map<String, Function<NewsServer.Request, Object>> prefixRoutes = new HashMap<>();
    private String androidVer;
    private int forceUpdate;

    final Columns columns;
    final Articles articles;
    final UserArticles userArticles;
    final Comments comments;
    final Accounts accounts;
    final Files files;
    final Media media;
    final Live live;

    private NewsData(JsonObject seed) throws IOException {
        this.seed = seed;
        androidVer = seed.getAsJsonObject("config").get("androidVer").getAsString();
        forceUpdate = seed.getAsJsonObject("config").get("forceUpdate").getAsInt();
        routes.put("/api/getConfig", this::getConfig);
        JsonObject userSeed = NewsServer.readSeed("users.json");
        columns = new Columns(this, NewsServer.readSeed("columns.json"), userSeed);
        JsonObject articleSeed = NewsServer.readSeed("articles.json");
        articles = new Articles(this, articleSeed);
        userArticles = new UserArticles(this, userSeed);
        comments = new Comments(this, articleSeed);
        accounts = new Accounts(this, userSeed);
        files = new Files(this);
        media = new Media(this, NewsServer.readSeed("media.json"), userSeed);
        live = new Live(this, NewsServer.readSeed("live.json"));
    }

    static NewsData load() throws IOException {
        return new NewsData(NewsServer.readSeed("seed.json"));
    }

    void route(String path, Function<NewsServer.Request, Object> route) {
        routes.put(path, route);
    }

    void routePrefix(String prefix, Function<NewsServer.Request, Object> route) {
        prefixRoutes.put(prefix, route);
    }

    /**
     * The answer for the request's path; null for a path the server doesn't know. One request at
     * a time, as the data changes.
     */
    synchronized Object answer(NewsServer.Request request) {
        Function<NewsServer.Request, Object> route = routes.get(request.path);
        if (route == null) {
            for (Map.Entry<String, Function<NewsServer.Request, Object>> entry : prefixRoutes.entrySet()) {
                if (request.path.startsWith(entry.getKey())) {
                    route = entry.getValue();
                }
            }
        }
        return route == null ? null : route.apply(request);
    }

    /**
     * Sets the app version that the config offers, so that the update can be tried.
     */
    public synchronized void setAndroidVer(String version) {
        androidVer = version;
    }

    /**
     * Sets whether the config's version must be installed (1) or may be put off (0).
     */
    public synchronized void setForceUpdate(int force) {
        forceUpdate = force;
    }

    /**
     * The SMS code last sent to the mobile (what the user reads on the phone), or null.
     */
    public synchronized String smsCode(String mobile) {
        return accounts.smsCode(mobile);
    }

    JsonObject seed(String key) {
        return seed.getAsJsonObject(key);
    }

    private Object getConfig(NewsServer.Request request) {
        JsonObject config = seed.getAsJsonObject("config").deepCopy();
        config.addProperty("androidVer", androidVer);
        config.addProperty("forceUpdate", forceUpdate);
        return ok(config);
    }

    /**
     * An article as the lists show it, by its id and kind (0 the news articles, 2 the media
     * accounts' articles); null if there is none.
     */
    JsonObject row(int id, int type) {
        return type == 2 ? media.articleRow(id) : articles.row(id);
    }

    static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return answer;
    }

    static JsonObject ok(JsonObject answer) {
        answer.addProperty("success", true);
        answer.addProperty("msg", "");
        return answer;
    }

    static JsonObject ok() {
        return ok(new JsonObject());
    }

    /**
     * The object with one list under "list".
     */
    static JsonObject listOf(List<JsonObject> list) {
        JsonObject answer = new JsonObject();
        answer.add("list", array(list));
        return answer;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            array.getAsJsonArray().forEach(element -> list.add(element.getAsJsonObject()));
        }
        return list;
    }

    /**
     * The rows from the offset on, at most size of them.
     */
    static <T> List<T> page(List<T> all, int offset, int size) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(size, 0))));
    }

    static int num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static void add(JsonObject object, String key, int amount) {
        object.addProperty(key, num(object, key) + amount);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /**
     * Fills the keys the seed leaves out with their defaults.
     */
    static JsonObject withDefaults(JsonObject object, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> entry : defaults.entrySet()) {
            if (!object.has(entry.getKey())) {
                object.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return object;
    }

    /**
     * Holds bytes to answer as they are, with their content type.
     */
    static final class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }
}
