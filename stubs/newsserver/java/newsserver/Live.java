package newsserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static newsserver.NewsData.add;
import static newsserver.NewsData.array;
import static newsserver.NewsData.fail;
import static newsserver.NewsData.listOf;
import static newsserver.NewsData.num;
import static newsserver.NewsData.ok;
import static newsserver.NewsData.page;
import static newsserver.NewsData.str;

/**
 * Live rooms (live.json): the rooms by state (liveStatus 0 coming, 1 live, 2 replay), each
 * room's host messages and audience comments, joins and likes, the reporters' push codes, and
 * the app's start and stop statistics. Page numbers here count from 0.
 */
class Live {

    private final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
    private final List<JsonObject> contents;
    /** Oldest first. */
    private final List<JsonObject> comments;
    private int appStarts;
    private int appStops;

    Live(NewsData data, JsonObject seed) {
        NewsData.objects(seed.get("rooms")).forEach(room -> rooms.put(num(room, "liveID"), room));
        contents = NewsData.objects(seed.get("contents"));
        comments = NewsData.objects(seed.get("comments"));
        data.route("/live/getLiveTopics", this::topics);
        data.route("/live/getLiveTopic", r -> room(r.getInt("id", 0)));
        data.route("/live/getLiveContents", this::contents);
        data.route("/live/getLiveComments", this::comments);
        data.route("/live/comment", this::comment);
        data.route("/live/event", this::event);
        data.route("/live/getLiveByCode", this::byCode);
        data.route("/event/appinit", r -> statistics(++appStarts));
        data.route("/event/columnclick", r -> statistics(++appStops));
    }

    private List<JsonObject> withStatus(int status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            if (num(room, "liveStatus") == status) {
                JsonObject row = room.deepCopy();
                row.remove("code");
                list.add(row);
            }
        }
        return list;
    }

    /**
     * Page 0: the coming rooms, the live ones and the first 10 replays; later pages: the next
     * replays.
     */
    private Object topics(NewsServer.Request request) {
        int pageNumber = request.getInt("pageNumber", 0);
        JsonObject answer = new JsonObject();
        answer.add("preList", array(pageNumber == 0 ? withStatus(0) : List.of()));
        answer.add("liveList", array(pageNumber == 0 ? withStatus(1) : List.of()));
        answer.add("replayList", array(page(withStatus(2), pageNumber * 10, 10)));
        return answer;
    }

    private Object room(int id) {
        JsonObject room = rooms.get(id);
        if (room == null) {
            return new JsonObject();
        }
        JsonObject answer = room.deepCopy();
        answer.remove("code");
        return answer;
    }

    private static int roomOf(NewsServer.Request request) {
        return request.getInt("id", request.getInt("liveID", 0));
    }

    /**
     * The host's messages, 20 a page, oldest first for orderby=asc, else newest first.
     */
    private Object contents(NewsServer.Request request) {
        int id = roomOf(request);
        List<JsonObject> list = new ArrayList<>();
        contents.stream().filter(content -> num(content, "liveID") == id).forEach(list::add);
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject content) -> str(content, "publishTime"));
        list.sort("asc".equals(request.get("orderby")) ? byTime : byTime.reversed());
        return listOf(page(list, request.getInt("pageNumber", 0) * 20, 20));
    }

    /**
     * The audience's comments, newest first, 20 a page.
     */
    private Object comments(NewsServer.Request request) {
        int id = roomOf(request);
        List<JsonObject> list = new ArrayList<>();
        comments.stream().filter(comment -> num(comment, "liveID") == id).forEach(comment -> list.add(0, comment));
        return listOf(page(list, request.getInt("pageNumber", 0) * 20, 20));
    }

    /**
     * A comment from the room (the app's JSON: the room's id or liveID, userName, userImg,
     * content); it shows at once (noAudit 1).
     */
    private Object comment(NewsServer.Request request) {
        int id = roomOf(request);
        String content = request.get("content");
        if (!rooms.containsKey(id) || content == null || content.trim().isEmpty()) {
            return fail(rooms.containsKey(id) ? "评论内容不能为空" : "直播不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("liveID", id);
        comment.addProperty("userName", request.get("userName") == null ? "网友" : request.get("userName"));
        comment.addProperty("userImg", request.get("userImg") == null ? "" : request.get("userImg"));
        comment.addProperty("content", content.trim());
        comment.addProperty("replyContent", "");
        comments.add(comment);
        JsonObject answer = ok();
        answer.addProperty("noAudit", 1);
        return answer;
    }

    /**
     * eventType 0 joins the room, 1 likes it. The answer is the room's counts and carries no
     * "success": LivePresent takes a reply holding "success" or "false" as a failure.
     */
    private Object event(NewsServer.Request request) {
        JsonObject room = rooms.get(roomOf(request));
        JsonObject answer = new JsonObject();
        if (room != null) {
            add(room, request.getInt("eventType", 0) == 1 ? "countPraise" : "countClick", 1);
            answer.addProperty("countClick", num(room, "countClick"));
            answer.addProperty("countPraise", num(room, "countPraise"));
        }
        return answer;
    }

    /**
     * A reporter's code: the room it opens and where to push the stream.
     */
    private Object byCode(NewsServer.Request request) {
        for (JsonObject room : rooms.values()) {
            if (str(room, "code").equalsIgnoreCase(String.valueOf(request.get("code")))) {
                JsonObject answer = ok();
                answer.addProperty("liveID", num(room, "liveID"));
                answer.addProperty("liveStatus", num(room, "liveStatus"));
                answer.addProperty("pushUrl", "{server}/live/push/" + str(room, "code"));
                return answer;
            }
        }
        return fail("直播码无效");
    }

    private static Object statistics(int count) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "0");
        answer.addProperty("Msg", "ok (" + count + ")");
        return answer;
    }
}
