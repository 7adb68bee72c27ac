/*
 * Holds media catalogs, accounts, articles and per-user follow sets loaded from two seed objects,
 * and registers routes that list accounts and articles by catalog, account or follows, change
 * follow and count state in place, and post type 2 comments through data.comments. Account and
 * article rows it returns are copies with isSubscribed and comment counts added, while follow and
 * event calls change the stored account and article objects themselves.
 */
package newsserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static newsserver.NewsData.add;
import static newsserver.NewsData.array;
import static newsserver.NewsData.fail;
import static newsserver.NewsData.listOf;
import static newsserver.NewsData.num;
import static newsserver.NewsData.ok;
import static newsserver.NewsData.page;
import static newsserver.NewsData.str;

/**
 * Media accounts (自媒体, media.json): their catalogs (each with child catalogs), the accounts,
 * their articles, who follows whom, and the articles' likes, reads and comments.
 */
class Media {

    private final NewsData data;
    private final List<JsonObject> catalogs;
    private final Map<Integer, JsonObject> media = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    /** The media ids each user follows, by uid. */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();

    Media(NewsData data, JsonObject seed, JsonObject userSeed) {
        this.data = data;
        catalogs = NewsData.objects(seed.get("catalogs"));
        NewsData.objects(seed.get("media")).forEach(account -> media.put(num(account, "mediaID"), account));
        NewsData.objects(seed.get("articles")).forEach(article -> articles.put(num(article, "articleID"), article));
        for (JsonObject follow : NewsData.objects(userSeed.get("mediaSubscriptions"))) {
            follows.computeIfAbsent(num(follow, "uid"), uid -> new LinkedHashSet<>()).add(num(follow, "mediaID"));
        }
        data.route("/media/catalogTree", r -> listOf(catalogs));
        data.route("/media/getCatalogTopMedia", this::catalogTop);
        data.route("/media/catalogMedia", r -> listOf(accounts(accountsIn(catalogIds(r.getInt("catalogID", 0))), r.getInt("userID", 0))));
        data.route("/media/recommendMedia", this::recommended);
        data.route("/media/mySubscribedMedia", r -> listOf(accounts(followed(r.getInt("userID", 0)), r.getInt("userID", 0))));
        data.route("/media/myArticles", this::followedArticles);
        data.route("/media/media", this::details);
        data.route("/media/articles", this::articleList);
        data.route("/media/articleStat", r -> stat(articles.get(r.getInt("articleID", 0))));
        data.route("/media/subscribeMedia", r -> follow(r, true));
        data.route("/media/unsubscribeMedia", r -> follow(r, false));
        data.route("/media/comment", r -> data.comments.post(r.getInt("articleID", 0), 2, r.getInt("parentID", 0),
                r.getInt("userID", 0), r.get("userName"), r.get("content")));
        data.route("/media/event", r -> event(r.getInt("articleID", 0), r.getInt("eventType", 0)));
        data.route("/media/cityMedia", this::cityMedia);
    }

    /**
     * The catalog's own id and its child catalogs' ids (0: every catalog).
     */
    private Set<Integer> catalogIds(int catalogId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject catalog : catalogs) {
            for (JsonObject child : NewsData.objects(catalog.get("children"))) {
                if (catalogId <= 0 || catalogId == num(catalog, "catalogID") || catalogId == num(child, "catalogID")) {
                    ids.add(num(child, "catalogID"));
                }
            }
        }
        return ids;
    }

    private List<JsonObject> accountsIn(Set<Integer> catalogIds) {
        List<JsonObject> list = new ArrayList<>();
        media.values().stream().filter(account -> catalogIds.contains(num(account, "catalogID"))).forEach(list::add);
        return list;
    }

    private List<JsonObject> followed(int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : follows.getOrDefault(uid, Set.of())) {
            if (media.containsKey(id)) {
                list.add(media.get(id));
            }
        }
        return list;
    }

    private boolean follows(int uid, int mediaId) {
        return follows.getOrDefault(uid, Set.of()).contains(mediaId);
    }

    /**
     * The accounts as the app's lists read them, isSubscribed for the user.
     */
    private List<JsonObject> accounts(List<JsonObject> list, int uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject account : list) {
            JsonObject row = account.deepCopy();
            row.addProperty("isSubscribed", follows(uid, num(account, "mediaID")) ? 1 : 0);
            rows.add(row);
        }
        return rows;
    }

    /**
     * The catalog's accounts, each with its "top" newest articles and the other accounts of its
     * catalog (childs).
     */
    private Object catalogTop(NewsServer.Request request) {
        int uid = request.getInt("userID", 0);
        int top = request.getInt("top", 2);
        List<JsonObject> rows = accounts(accountsIn(catalogIds(request.getInt("catalogID", 0))), uid);
        for (JsonObject row : rows) {
            int mediaId = num(row, "mediaID");
            row.add("articles", array(page(articleRows(a -> num(a, "mediaID") == mediaId, uid), 0, top)));
            List<JsonObject> others = accounts(accountsIn(Set.of(num(row, "catalogID"))), uid);
            others.removeIf(other -> num(other, "mediaID") == mediaId);
            row.add("childs", array(others));
        }
        return listOf(rows);
    }

    private Object recommended(NewsServer.Request request) {
        List<JsonObject> rows = accounts(accountsIn(catalogIds(request.getInt("catalogID", 0))), request.getInt("userID", 0));
        rows.removeIf(row -> num(row, "recommend") != 1);
        if (rows.isEmpty()) {
            rows = accounts(accountsIn(catalogIds(0)), request.getInt("userID", 0));
            rows.removeIf(row -> num(row, "recommend") != 1);
        }
        return listOf(rows);
    }

    private Object details(NewsServer.Request request) {
        JsonObject account = media.get(request.getInt("mediaID", 0));
        JsonObject answer = new JsonObject();
        if (account != null) {
            answer.add("media", accounts(List.of(account), request.getInt("userID", 0)).get(0));
        }
        return answer;
    }

    /**
     * The articles as the app's ArticlesBean reads them, newest first.
     */
    private List<JsonObject> articleRows(Predicate<JsonObject> which, int uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : articles.values()) {
            if (which.test(article)) {
                JsonObject row = article.deepCopy();
                JsonObject account = media.get(num(article, "mediaID"));
                for (String key : new String[]{"mediaName", "mediaFace", "shortDescription"}) {
                    row.addProperty(key, str(account, key));
                }
                row.addProperty("isSubscribed", follows(uid, num(article, "mediaID")) ? 1 : 0);
                row.addProperty("commentCount", data.comments.count(num(article, "articleID"), 2));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> str(row, "publishTime")).reversed());
        return rows;
    }

    /**
     * A page of articles (rowNumber: the rows the app shows already; pageNumber: how many more),
     * of one account or catalog (0: any), or of a sub-catalog.
     */
    private Object articleList(NewsServer.Request request) {
        int mediaId = request.getInt("mediaID", 0);
        Set<Integer> catalogIds = catalogIds(request.getInt("catalogID", 0));
        int subCatalog = request.getInt("subCatalogID", 0);
        List<JsonObject> rows = articleRows(article -> {
            JsonObject account = media.get(num(article, "mediaID"));
            return (mediaId <= 0 || num(article, "mediaID") == mediaId)
                    && catalogIds.contains(num(account, "catalogID"))
                    && (subCatalog <= 0 || num(account, "catalogID") == subCatalog);
        }, request.getInt("userID", 0));
        List<JsonObject> list = page(rows, request.getInt("rowNumber", 0), request.getInt("pageNumber", 20));
        JsonObject answer = ok(listOf(list));
        if (list.isEmpty()) {
            answer.addProperty("msg", "没有更多稿件");
        }
        return answer;
    }

    private Object followedArticles(NewsServer.Request request) {
        int uid = request.getInt("userID", 0);
        List<JsonObject> rows = articleRows(article -> follows(uid, num(article, "mediaID")), uid);
        return ok(listOf(page(rows, request.getInt("rowNumber", 0), request.getInt("pageNumber", 20))));
    }

    private Object follow(NewsServer.Request request, boolean follow) {
        int uid = request.getInt("userID", 0);
        JsonObject account = media.get(request.getInt("mediaID", 0));
        if (uid <= 0 || account == null) {
            return fail(uid <= 0 ? "请先登录" : "没有这个号");
        }
        Set<Integer> mine = follows.computeIfAbsent(uid, id -> new LinkedHashSet<>());
        if (follow ? mine.add(num(account, "mediaID")) : mine.remove(num(account, "mediaID"))) {
            add(account, "fansCount", follow ? 1 : -1);
        }
        return ok();
    }

    /**
     * The counts of a media article (no "success" in it, as for the news articles).
     */
    private JsonObject stat(JsonObject article) {
        JsonObject stat = new JsonObject();
        if (article != null) {
            stat.addProperty("praiseCount", num(article, "praiseCount"));
            stat.addProperty("countPraise", num(article, "praiseCount"));
            stat.addProperty("readCount", num(article, "readCount"));
            stat.addProperty("shareCount", num(article, "shareCount"));
            stat.addProperty("commentCount", data.comments.count(num(article, "articleID"), 2));
        }
        return stat;
    }

    /**
     * eventType 0 a read, 1 a share, 2 a like.
     */
    JsonObject event(int articleId, int eventType) {
        JsonObject article = articles.get(articleId);
        if (article != null) {
            add(article, eventType == 2 ? "praiseCount" : eventType == 1 ? "shareCount" : "readCount", 1);
        }
        return stat(article);
    }

    /**
     * The text of a media article to read aloud, and the account's next (older) article, -1 when
     * there is none; empty if there is no such article.
     */
    JsonObject voice(int id) {
        JsonObject article = articles.get(id);
        JsonObject answer = new JsonObject();
        if (article == null) {
            return answer;
        }
        answer.addProperty("content", str(article, "title") + "。" + str(media.get(num(article, "mediaID")), "description"));
        answer.addProperty("columnID", 0);
        List<JsonObject> rows = articleRows(a -> num(a, "mediaID") == num(article, "mediaID"), 0);
        int next = -1;
        for (int i = 0; i < rows.size() - 1; i++) {
            if (num(rows.get(i), "articleID") == id) {
                next = num(rows.get(i + 1), "articleID");
            }
        }
        answer.addProperty("nextArticleID", next);
        return answer;
    }

    /**
     * A media article in the shape of the news lists' rows (type 2), for favourites, history and
     * comments; null if there is none.
     */
    JsonObject articleRow(int id) {
        JsonObject article = articles.get(id);
        if (article == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("fileID", id);
        row.addProperty("type", 2);
        row.addProperty("articleType", num(article, "articleType"));
        row.addProperty("title", str(article, "title"));
        row.addProperty("pic1", str(article, "titlePic1"));
        row.addProperty("pic2", str(article, "titlePic2"));
        row.addProperty("pic3", str(article, "titlePic3"));
        row.addProperty("videoUrl", str(article, "videoUrl"));
        row.addProperty("publishTime", str(article, "publishTime"));
        row.addProperty("columnName", str(media.get(num(article, "mediaID")), "mediaName"));
        row.addProperty("countPraise", num(article, "praiseCount"));
        row.addProperty("countDiscuss", data.comments.count(id, 2));
        return row;
    }

    private Object cityMedia(NewsServer.Request request) {
        String city = String.valueOf(request.get("city")).replaceAll("[省市]$", "");
        List<JsonObject> list = new ArrayList<>(media.values());
        list.removeIf(account -> city.isEmpty() || !str(account, "city").startsWith(city));
        return ok(listOf(accounts(list, 0)));
    }
}
