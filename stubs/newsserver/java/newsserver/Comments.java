/*
 * Keeps an in-memory list of article comments, loaded from the seed and grown by post, and
 * registers five routes on NewsData that list, rank, add, list by user and delete them; lastId
 * starts at the highest seeded commentID, so each new comment gets a higher id than every earlier
 * one.
 */
package newsserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static newsserver.NewsData.fail;
import static newsserver.NewsData.listOf;
import static newsserver.NewsData.num;
import static newsserver.NewsData.ok;
import static newsserver.NewsData.page;
import static newsserver.NewsData.str;

/**
 * Comments on articles (type 0) and on media accounts' articles (type 2): the seed's
 * (articles.json) and those the app posts. A comment's rootID is its article, parentID the
 * comment it answers.
 */
class Comments {

    private final NewsData data;
    /** Oldest first. */
    private final List<JsonObject> comments = new ArrayList<>();
    private int lastId;

    Comments(NewsData data, JsonObject seed) {
        this.data = data;
        for (JsonObject comment : NewsData.objects(seed.get("comments"))) {
            comments.add(comment);
            lastId = Math.max(lastId, num(comment, "commentID"));
        }
        data.route("/api/getComments", this::getComments);
        data.route("/api/getHotComments", this::getHotComments);
        data.route("/api/submitComment", this::submitComment);
        data.route("/api/getMyComment", this::getMyComment);
        data.route("/api/delMyComment", this::delMyComment);
    }

    int count(int rootId, int type) {
        return of(rootId, type).size();
    }

    /**
     * The article's comments, newest first.
     */
    private List<JsonObject> of(int rootId, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (num(comment, "rootID") == rootId && num(comment, "type") == type) {
                list.add(0, comment.deepCopy());
            }
        }
        return list;
    }

    /**
     * Newest first, 20 from the row offset (rowNumber: the comments the app already shows).
     */
    private Object getComments(NewsServer.Request request) {
        List<JsonObject> list = of(request.getInt("rootID", 0), request.getInt("type", 0));
        return ok(listOf(page(list, request.getInt("rowNumber", 0), 20)));
    }

    /**
     * The three most liked comments that have likes.
     */
    private Object getHotComments(NewsServer.Request request) {
        List<JsonObject> list = of(request.getInt("rootID", 0), request.getInt("type", 0));
        list.removeIf(comment -> num(comment, "countPraise") == 0);
        list.sort(Comparator.comparing((JsonObject comment) -> num(comment, "countPraise")).reversed());
        return ok(listOf(page(list, 0, 3)));
    }

    private Object submitComment(NewsServer.Request request) {
        return post(request.getInt("rootID", 0), request.getInt("type", 0), request.getInt("parentID", 0),
                request.getInt("userID", 0), request.get("userName"), request.get("content"));
    }

    /**
     * Adds a comment; it shows at once (noAudit 1). A user who isn't signed in (uid -1) posts
     * under the name the app sends.
     */
    JsonObject post(int rootId, int type, int parentId, int uid, String userName, String content) {
        if (content == null || content.trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        if (data.row(rootId, type) == null) {
            return fail("稿件不存在");
        }
        JsonObject user = data.accounts.user(uid);
        JsonObject comment = new JsonObject();
        comment.addProperty("commentID", ++lastId);
        comment.addProperty("rootID", rootId);
        comment.addProperty("type", type);
        comment.addProperty("parentID", parentId);
        comment.addProperty("userID", uid);
        comment.addProperty("userName", user != null ? str(user, "nickName") : userName);
        comment.addProperty("faceUrl", user != null ? str(user, "faceUrl") : "");
        comment.addProperty("content", content.trim());
        comment.addProperty("countPraise", 0);
        comment.addProperty("createTime", NewsData.now());
        for (JsonObject parent : comments) {
            if (parentId > 0 && num(parent, "commentID") == parentId) {
                comment.addProperty("parentUserName", str(parent, "userName"));
                comment.addProperty("parentContent", str(parent, "content"));
            }
        }
        comments.add(comment);
        JsonObject answer = ok();
        answer.addProperty("noAudit", 1);
        return answer;
    }

    /**
     * The user's comments, newest first, each with the title of what it is on (topic).
     */
    private Object getMyComment(NewsServer.Request request) {
        int uid = request.getInt("userID", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments) {
            JsonObject row = data.row(num(comment, "rootID"), num(comment, "type"));
            if (uid > 0 && num(comment, "userID") == uid && row != null) {
                JsonObject mine = new JsonObject();
                mine.addProperty("commentID", num(comment, "commentID"));
                mine.addProperty("articleID", num(comment, "rootID"));
                mine.addProperty("type", num(comment, "type"));
                mine.addProperty("userName", str(comment, "userName"));
                mine.addProperty("faceUrl", str(comment, "faceUrl"));
                mine.addProperty("createTime", str(comment, "createTime"));
                mine.addProperty("content", str(comment, "content"));
                mine.addProperty("topic", str(row, "title"));
                list.add(0, mine);
            }
        }
        JsonObject answer = listOf(page(list, request.getInt("rowNumber", 0), 20));
        answer.addProperty("notFind", list.isEmpty());
        return answer;
    }

    /**
     * Deletes the user's comments among the ids (commentID: "12,7").
     */
    private Object delMyComment(NewsServer.Request request) {
        int uid = request.getInt("userID", 0);
        List<String> ids = Arrays.asList(String.valueOf(request.get("commentID")).split(","));
        boolean removed = comments.removeIf(comment -> num(comment, "userID") == uid
                && ids.contains(String.valueOf(num(comment, "commentID"))));
        return removed ? ok() : fail("没有可删除的评论");
    }
}
