package newsserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The stand-in's data: the seed it ships and what the app writes while it runs. Each path the app
 * calls has a route that computes its answer from them.
 */
public class NewsData {

    private final JsonObject seed;
    private final Map<String, Function<NewsServer.Request, Object>> routes = new HashMap<>();
    private String androidVer;

    private NewsData(JsonObject seed) {
        this.seed = seed;
        androidVer = seed.getAsJsonObject("config").get("androidVer").getAsString();
        routes.put("/api/getConfig", this::getConfig);
    }

    static NewsData load() throws IOException {
        return new NewsData(NewsServer.readSeed());
    }

    /**
     * The answer for the request's path; null for a path the server doesn't know.
     */
    Object answer(NewsServer.Request request) {
        Function<NewsServer.Request, Object> route = routes.get(request.path);
        return route == null ? null : route.apply(request);
    }

    /**
     * Sets the app version that the config offers, so that the update can be tried.
     */
    public void setAndroidVer(String version) {
        androidVer = version;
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

    private Object getConfig(NewsServer.Request request) {
        JsonObject config = seed.getAsJsonObject("config").deepCopy();
        config.addProperty("androidVer", androidVer);
        return ok(config);
    }
}
