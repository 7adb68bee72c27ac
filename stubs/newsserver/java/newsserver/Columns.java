package newsserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static newsserver.NewsData.array;
import static newsserver.NewsData.listOf;
import static newsserver.NewsData.num;
import static newsserver.NewsData.ok;
import static newsserver.NewsData.page;

/**
 * Columns (the tree of columns.json, special topics with their groups among them), the users'
 * column subscriptions, and the site and global settings the home screen reads.
 */
class Columns {

    private final NewsData data;
    private final Map<Integer, JsonObject> columns = new LinkedHashMap<>();
    /** Column ids each user subscribed to, by uid. */
    private final Map<Integer, Set<Integer>> subscriptions = new HashMap<>();

    Columns(NewsData data, JsonObject seed, JsonObject userSeed) {
        this.data = data;
        for (JsonObject column : NewsData.objects(seed.get("columns"))) {
            columns.put(num(column, "columnID"), NewsData.withDefaults(column, seed.getAsJsonObject("defaults")));
        }
        for (JsonObject subscription : NewsData.objects(userSeed.get("columnSubscriptions"))) {
            subscriptions.computeIfAbsent(num(subscription, "uid"), uid -> new LinkedHashSet<>()).add(num(subscription, "cid"));
        }
        data.route("/api/getColumns", this::getColumns);
        data.route("/api/getColumn", this::getColumn);
        data.route("/api/getSubColumns", this::getSubColumns);
        data.route("/api/getSunColumnList", this::getSunColumnList);
        data.route("/columnSubscribe/mySubscribe", r -> mySubscriptions(r.getInt("uid", 0)));
        data.route("/columnSubscribe/subscribe", r -> subscribe(r, true));
        data.route("/columnSubscribe/unSubscribe", r -> subscribe(r, false));
        data.route("/columnSubscribe/myArticles", this::subscribedArticles);
        data.route("/api/getSiteConfig", r -> ok(data.seed("siteConfig").deepCopy()));
        data.route("/webapi/api/getGlobalConfig", this::globalConfig);
    }

    /**
     * The column's fields as the app's ColumnBean reads them; a bare one for an unknown id.
     */
    JsonObject column(int cid) {
        JsonObject column = columns.get(cid);
        if (column == null) {
            column = new JsonObject();
            column.addProperty("columnID", cid);
            column.addProperty("columnName", "");
            column.addProperty("extField", "");
            return column;
        }
        return column.deepCopy();
    }

    String name(int cid) {
        JsonObject column = columns.get(cid);
        return column == null ? "" : column.get("columnName").getAsString();
    }

    List<JsonObject> children(int cid) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject column : columns.values()) {
            if (num(column, "parentID") == cid && num(column, "columnID") != cid) {
                children.add(column.deepCopy());
            }
        }
        return children;
    }

    /**
     * The column and all columns under it.
     */
    Set<Integer> withDescendants(int cid) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(cid);
        for (JsonObject child : children(cid)) {
            ids.addAll(withDescendants(num(child, "columnID")));
        }
        return ids;
    }

    /**
     * The columns under it that are shown (isHide 0): the home tabs, the sub-column tabs.
     */
    private List<JsonObject> shownChildren(int cid) {
        List<JsonObject> children = children(cid);
        children.removeIf(child -> num(child, "isHide") == 1);
        return children;
    }

    private Object getColumns(NewsServer.Request request) {
        int cid = request.getInt("cid", 0);
        JsonObject answer = new JsonObject();
        answer.add("column", column(cid));
        answer.add("columns", array(shownChildren(cid)));
        return answer;
    }

    private Object getColumn(NewsServer.Request request) {
        JsonObject column = columns.get(request.getInt("cid", 0));
        JsonObject answer = new JsonObject();
        answer.addProperty("parentID", column == null ? 0 : num(column, "parentID"));
        return answer;
    }

    /**
     * A special topic: its column and, for each group under it, the group's column and first
     * page of articles, ordered by time as "order" says (asc or desc).
     */
    private Object getSubColumns(NewsServer.Request request) {
        int cid = request.getInt("cid", 0);
        boolean ascending = "asc".equals(request.get("order"));
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject child : children(cid)) {
            List<JsonObject> rows = data.articles.inColumns(withDescendants(num(child, "columnID")), "");
            if (ascending) {
                Collections.reverse(rows);
            }
            JsonObject group = listOf(page(rows, 0, 20));
            group.add("column", child);
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("column", column(cid));
        answer.add("list", array(groups));
        return answer;
    }

    /**
     * A column's groups (its children), each with its own children.
     */
    private Object getSunColumnList(NewsServer.Request request) {
        int cid = request.getInt("cid", 0);
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject child : shownChildren(cid)) {
            JsonObject group = new JsonObject();
            group.addProperty("isSubScrib", false);
            group.add("column", child);
            group.add("columns", array(shownChildren(num(child, "columnID"))));
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("column", column(cid));
        answer.add("columns", array(groups));
        return answer;
    }

    private JsonObject mySubscriptions(int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (int cid : subscriptions.getOrDefault(uid, Set.of())) {
            JsonObject row = new JsonObject();
            row.addProperty("columnID", cid);
            list.add(row);
        }
        return listOf(list);
    }

    private Object subscribe(NewsServer.Request request, boolean subscribe) {
        int uid = request.getInt("uid", 0);
        int cid = request.getInt("cid", 0);
        if (uid <= 0 || !columns.containsKey(cid)) {
            return NewsData.fail(uid <= 0 ? "请先登录" : "栏目不存在");
        }
        Set<Integer> mine = subscriptions.computeIfAbsent(uid, id -> new LinkedHashSet<>());
        if (subscribe) {
            mine.add(cid);
        } else {
            mine.remove(cid);
        }
        return mySubscriptions(uid);
    }

    /**
     * The articles of the columns the user subscribed to, newest first, from the row offset.
     */
    private Object subscribedArticles(NewsServer.Request request) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (int cid : subscriptions.getOrDefault(request.getInt("uid", 0), Set.of())) {
            ids.addAll(withDescendants(cid));
        }
        List<JsonObject> rows = data.articles.inColumns(ids, "");
        return listOf(page(rows, request.getInt("rowNumber", 0), request.getInt("pageSize", 20)));
    }

    private Object globalConfig(NewsServer.Request request) {
        JsonObject config = data.seed("globalConfig").getAsJsonObject(String.valueOf(request.get("code")));
        if (config == null) {
            config = new JsonObject();
            config.addProperty("show", false);
        }
        return config.deepCopy();
    }
}
