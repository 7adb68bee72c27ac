package newsserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static newsserver.NewsData.add;
import static newsserver.NewsData.fail;
import static newsserver.NewsData.listOf;
import static newsserver.NewsData.num;
import static newsserver.NewsData.ok;
import static newsserver.NewsData.page;
import static newsserver.NewsData.str;

/**
 * Articles (articles.json, and those users publish through UserArticles): the column lists, the
 * detail, statistics and events, the hot list, the pushed list, search and the voice text.
 */
class Articles {

    /** The order names the app sends, and the counts they order by (most first). */
    private static final Map<String, String> ORDERS = Map.of(
            "praiseCount", "countPraise", "countPraise", "countPraise",
            "clickCount", "countClick", "countClick", "countClick",
            "shareCount", "countShare", "countShare", "countShare",
            "commentCount", "countDiscuss", "countDiscuss", "countDiscuss");

    private final NewsData data;
    private final JsonObject defaults;
    private final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    private final List<Integer> hotList = new ArrayList<>();
    private final List<Integer> pushList = new ArrayList<>();

    Articles(NewsData data, JsonObject seed) {
        this.data = data;
        defaults = seed.getAsJsonObject("defaults");
        for (JsonObject article : NewsData.objects(seed.get("articles"))) {
            articles.put(num(article, "fileID"), NewsData.withDefaults(article, defaults));
        }
        seed.getAsJsonArray("hotList").forEach(id -> hotList.add(id.getAsInt()));
        seed.getAsJsonArray("pushList").forEach(id -> pushList.add(id.getAsInt()));
        data.route("/api/getArticles", this::getArticles);
        data.route("/api/getArticle", this::getArticle);
        data.route("/api/getArticleStat", r -> stat(articles.get(r.getInt("aid", 0))));
        data.route("/api/event", this::event);
        data.route("/api/getHotList", this::hotList);
        data.route("/api/searchAll", this::searchAll);
        data.route("/api/searchKeyword", this::searchKeyword);
        data.route("/api/getVoiceArticle", r -> voice(r.getInt("aid", 0)));
        data.route("/epaper/getVoiceArticle", r -> voice(r.getInt("id", 0)));
        data.route("/api/getPushArticles", this::pushArticles);
    }

    JsonObject article(int id) {
        return articles.get(id);
    }

    Collection<JsonObject> all() {
        return articles.values();
    }

    /**
     * Adds a user's article under the next free id, the defaults filling what it leaves out.
     */
    int publish(JsonObject article) {
        int id = articles.keySet().stream().mapToInt(Integer::intValue).max().orElse(1000) + 1;
        article.addProperty("fileID", id);
        articles.put(id, NewsData.withDefaults(article, defaults));
        return id;
    }

    /**
     * The article as the lists show it (flat: no photo or video lists), with its column's name
     * and its comment count; null if there is none.
     */
    JsonObject row(int id) {
        JsonObject article = articles.get(id);
        if (article == null) {
            return null;
        }
        JsonObject row = article.deepCopy();
        row.remove("images");
        row.remove("videos");
        int cid = num(article, "columnID");
        row.addProperty("columnName", data.columns.name(cid));
        row.addProperty("srcColumnID", cid);
        row.addProperty("srcColumnName", data.columns.name(cid));
        row.addProperty("countDiscuss", data.comments.count(id, 0));
        return row;
    }

    /**
     * The rows of the columns' articles, newest first, or by the count the order names.
     */
    List<JsonObject> inColumns(Set<Integer> columnIds, String orderby) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : articles.values()) {
            if (columnIds.contains(num(article, "columnID"))) {
                rows.add(row(num(article, "fileID")));
            }
        }
        return ordered(rows, orderby);
    }

    static List<JsonObject> ordered(List<JsonObject> rows, String orderby) {
        rows.sort(Comparator.comparing((JsonObject row) -> str(row, "publishTime")).reversed());
        String count = ORDERS.get(orderby == null ? "" : orderby);
        if (count != null) {
            rows.sort(Comparator.comparing((JsonObject row) -> num(row, count)).reversed());
        }
        return rows;
    }

    /**
     * A column's page: rowNumber is the number of rows the app already shows, pageSize how many
     * more it wants; the column and its sub-columns are listed.
     */
    private Object getArticles(NewsServer.Request request) {
        int cid = request.getInt("cid", 0);
        List<JsonObject> rows = inColumns(data.columns.withDescendants(cid), request.get("orderby"));
        JsonObject answer = listOf(page(rows, request.getInt("rowNumber", 0), request.getInt("pageSize", 20)));
        answer.add("column", data.columns.column(cid));
        return answer;
    }

    /**
     * The detail: the row's fields with the photo set's images and the video's videos (0 where
     * the article has none).
     */
    private Object getArticle(NewsServer.Request request) {
        int aid = request.getInt("aid", 0);
        JsonObject detail = row(aid);
        if (detail == null) {
            return fail("稿件不存在");
        }
        JsonObject article = articles.get(aid);
        detail.add("images", article.has("images") ? article.get("images").deepCopy() : JsonParser.parseString("0"));
        detail.add("videos", article.has("videos") ? article.get("videos").deepCopy() : JsonParser.parseString("0"));
        return detail;
    }

    /**
     * The counts of an article. The answer carries no "success": LivePresent.postShareEvent
     * takes a reply holding "success" or "false" as a failure.
     */
    JsonObject stat(JsonObject article) {
        JsonObject stat = new JsonObject();
        if (article != null) {
            stat.addProperty("countPraise", num(article, "countPraise"));
            stat.addProperty("praiseCount", num(article, "countPraise"));
            stat.addProperty("countClick", num(article, "countClick"));
            stat.addProperty("countShare", num(article, "countShare"));
            stat.addProperty("countDiscuss", data.comments.count(num(article, "fileID"), 0));
        }
        return stat;
    }

    /**
     * An event on an article: eventType 0 is a read, 1 a share, 2 a like; type 2 means a media
     * account's article. The answer is the new counts.
     */
    private Object event(NewsServer.Request request) {
        int id = request.getInt("id", 0);
        int eventType = request.getInt("eventType", 0);
        if (request.getInt("type", 0) == 2) {
            return data.media.event(id, eventType);
        }
        JsonObject article = articles.get(id);
        if (article != null) {
            add(article, eventType == 2 ? "countPraise" : eventType == 1 ? "countShare" : "countClick", 1);
        }
        return stat(article);
    }

    private Object hotList(NewsServer.Request request) {
        List<JsonObject> rows = new ArrayList<>();
        hotList.forEach(id -> rows.add(row(id)));
        JsonObject answer = listOf(rows);
        answer.addProperty("notFind", rows.isEmpty());
        return answer;
    }

    private List<JsonObject> search(String keyword, Set<Integer> columnIds) {
        List<JsonObject> rows = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return rows;
        }
        String word = keyword.trim().toLowerCase();
        for (JsonObject article : articles.values()) {
            boolean inColumn = columnIds == null || columnIds.contains(num(article, "columnID"));
            String text = (str(article, "title") + " " + str(article, "abstract")).toLowerCase();
            if (inColumn && text.contains(word)) {
                rows.add(row(num(article, "fileID")));
            }
        }
        return ordered(rows, "");
    }

    private static JsonObject searchAnswer(List<JsonObject> rows) {
        JsonObject answer = listOf(rows);
        JsonObject column = new JsonObject();
        column.addProperty("columnID", 0);
        column.addProperty("columnName", "搜索");
        column.addProperty("extField", "");
        answer.add("column", column);
        return answer;
    }

    /**
     * Every article whose title or abstract holds the keyword, newest first, 20 rows from the
     * row offset.
     */
    private Object searchAll(NewsServer.Request request) {
        List<JsonObject> rows = search(request.get("keyword"), null);
        return searchAnswer(page(rows, request.getInt("rowNumber", 0), 20));
    }

    /**
     * The keyword search in one column (0: all; with includeSubNode=1 also its sub-columns), by
     * time (orderType 1) or with title hits first (2), by 1-based page number and page size.
     */
    private Object searchKeyword(NewsServer.Request request) {
        int cid = request.getInt("columnID", 0);
        Set<Integer> columnIds = cid <= 0 ? null
                : request.getInt("includeSubNode", 1) == 1 ? data.columns.withDescendants(cid) : Set.of(cid);
        String keyword = request.get("keyWord");
        List<JsonObject> rows = search(keyword, columnIds);
        if (request.getInt("orderType", 1) == 2) {
            rows.sort(Comparator.comparing((JsonObject row) -> !str(row, "title").contains(keyword.trim())));
        }
        int size = request.getInt("pageSize", 20);
        return searchAnswer(page(rows, (Math.max(request.getInt("pageNumber", 1), 1) - 1) * size, size));
    }

    /**
     * The text to read aloud, and the next article of the same column (-1 when there is none;
     * for a media article: of the same account).
     */
    private Object voice(int aid) {
        JsonObject article = articles.get(aid);
        JsonObject answer = new JsonObject();
        if (article == null) {
            return data.media.voice(aid);
        }
        int cid = num(article, "columnID");
        answer.addProperty("content", str(article, "title") + "。" + str(article, "abstract"));
        answer.addProperty("columnID", cid);
        List<JsonObject> rows = inColumns(Set.of(cid), "");
        int next = -1;
        for (int i = 0; i < rows.size() - 1; i++) {
            if (num(rows.get(i), "fileID") == aid) {
                next = num(rows.get(i + 1), "fileID");
            }
        }
        answer.addProperty("nextArticleID", next);
        return answer;
    }

    private Object pushArticles(NewsServer.Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (int id : pushList) {
            JsonObject row = row(id);
            row.addProperty("pushTime", str(row, "publishTime"));
            rows.add(row);
        }
        return ok(listOf(page(rows, request.getInt("rowNumber", 0), request.getInt("pageSize", 20))));
    }
}
