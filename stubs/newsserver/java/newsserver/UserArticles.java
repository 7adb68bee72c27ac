package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static newsserver.NewsData.add;
import static newsserver.NewsData.array;
import static newsserver.NewsData.fail;
import static newsserver.NewsData.listOf;
import static newsserver.NewsData.num;
import static newsserver.NewsData.ok;
import static newsserver.NewsData.page;
import static newsserver.NewsData.str;

/**
 * What each user keeps of the articles: favourites, reading history (both of news articles,
 * type 0, and media accounts' articles, type 2) and the articles the user publishes.
 */
class UserArticles {

    private final NewsData data;
    /** Favourites and reading history: uid, aid, type, time; newest first. */
    private final List<JsonObject> favorites = new ArrayList<>();
    private final List<JsonObject> history = new ArrayList<>();

    UserArticles(NewsData data, JsonObject userSeed) {
        this.data = data;
        favorites.addAll(NewsData.objects(userSeed.get("favorites")));
        data.route("/api/readArticle", this::readArticle);
        data.route("/api/getMyReadArticle", r -> userList(history, r.getInt("userID", 0), "createTime", r));
        data.route("/api/favoriteArticle", this::favorite);
        data.route("/api/isFavoriteArticle", this::isFavorite);
        data.route("/api/getMyFavoriteArticle", r -> userList(favorites, r.getInt("uid", 0), "favoriteTime", r));
        data.route("/api/getMyArticles", this::myArticles);
        data.route("/cmsapi/appSaveArticle", this::saveArticle);
    }

    /**
     * Counts a read and, for a signed-in user, puts the article first in the user's history.
     */
    private Object readArticle(NewsServer.Request request) {
        int aid = request.getInt("aid", 0);
        int type = request.getInt("type", 0);
        int uid = request.getInt("userID", 0);
        if (data.row(aid, type) == null) {
            return fail("稿件不存在");
        }
        if (type == 2) {
            data.media.event(aid, 0);
        } else {
            add(data.articles.article(aid), "countClick", 1);
        }
        if (uid > 0) {
            history.removeIf(read -> num(read, "uid") == uid && num(read, "aid") == aid && num(read, "type") == type);
            history.add(0, record(uid, aid, type));
        }
        return ok();
    }

    private static JsonObject record(int uid, int aid, int type) {
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        record.addProperty("aid", aid);
        record.addProperty("type", type);
        record.addProperty("time", NewsData.now());
        return record;
    }

    /**
     * A user's favourites or history as article rows, the record's time under timeKey.
     */
    private Object userList(List<JsonObject> records, int uid, String timeKey, NewsServer.Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : records) {
            JsonObject row = num(record, "uid") == uid ? data.row(num(record, "aid"), num(record, "type")) : null;
            if (row != null) {
                row.addProperty(timeKey, str(record, "time"));
                rows.add(row);
            }
        }
        return ok(listOf(page(rows, request.getInt("rowNumber", 0), request.getInt("pageSize", 20))));
    }

    private boolean isFavorite(int uid, int aid, int type) {
        return favorites.stream().anyMatch(f -> num(f, "uid") == uid && num(f, "aid") == aid && num(f, "type") == type);
    }

    /**
     * operate 1 adds the article to the user's favourites, 0 takes it out.
     */
    private Object favorite(NewsServer.Request request) {
        int aid = request.getInt("aid", 0);
        int uid = request.getInt("uid", 0);
        int type = request.getInt("type", 0);
        if (uid <= 0) {
            return fail("请先登录");
        }
        if (data.row(aid, type) == null) {
            return fail("稿件不存在");
        }
        favorites.removeIf(f -> num(f, "uid") == uid && num(f, "aid") == aid && num(f, "type") == type);
        if (request.getInt("operate", 1) == 1) {
            favorites.add(0, record(uid, aid, type));
        }
        return ok();
    }

    private Object isFavorite(NewsServer.Request request) {
        JsonObject answer = ok();
        answer.addProperty("isFavorite", isFavorite(request.getInt("uid", 0), request.getInt("aid", 0), request.getInt("type", 0)));
        return answer;
    }

    private Object myArticles(NewsServer.Request request) {
        int uid = request.getInt("uid", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : data.articles.all()) {
            if (uid > 0 && num(article, "authorID") == uid) {
                rows.add(data.articles.row(num(article, "fileID")));
            }
        }
        return ok(listOf(page(Articles.ordered(rows, ""), request.getInt("rowNumber", 0), request.getInt("pageSize", 20))));
    }

    /**
     * A user's article for a column: with a video it is a video article, with photos a photo set
     * (its first three photos as the list's pictures), else of the type the app sends.
     */
    private Object saveArticle(NewsServer.Request request) {
        int uid = request.getInt("userID", 0);
        JsonObject user = data.accounts.user(uid);
        String title = request.get("title");
        if (user == null) {
            return fail("请先登录");
        }
        if (title == null || title.trim().isEmpty()) {
            return fail("标题不能为空");
        }
        JsonObject article = new JsonObject();
        article.addProperty("columnID", request.getInt("columnID", 0));
        article.addProperty("title", title.trim());
        article.addProperty("abstract", String.valueOf(request.get("content")));
        article.addProperty("articleType", request.getInt("articleType", 0));
        article.addProperty("authorID", uid);
        article.addProperty("createUser", str(user, "nickName"));
        article.addProperty("publishTime", NewsData.now());
        List<JsonObject> images = parts(request.get("images"));
        List<JsonObject> videos = parts(request.get("videos"));
        if (!videos.isEmpty()) {
            article.addProperty("articleType", 2);
            article.addProperty("videoUrl", str(videos.get(0), "videoUrl"));
            article.addProperty("pic1", str(videos.get(0), "picPath"));
            JsonObject video = new JsonObject();
            video.addProperty("url", str(videos.get(0), "videoUrl"));
            article.add("videos", array(List.of(video)));
        } else if (!images.isEmpty()) {
            article.addProperty("articleType", 1);
            List<JsonObject> photos = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                if (i < 3) {
                    article.addProperty("pic" + (i + 1), str(images.get(i), "picPath"));
                }
                JsonObject photo = new JsonObject();
                photo.addProperty("imageUrl", str(images.get(i), "picPath"));
                photo.addProperty("summary", str(images.get(i), "description"));
                photos.add(photo);
            }
            article.add("images", array(photos));
        }
        JsonObject answer = ok();
        answer.addProperty("articleID", data.articles.publish(article));
        return answer;
    }

    private static List<JsonObject> parts(String json) {
        if (json == null) {
            return new ArrayList<>();
        }
        JsonElement element = JsonParser.parseString(json);
        return NewsData.objects(element);
    }
}
