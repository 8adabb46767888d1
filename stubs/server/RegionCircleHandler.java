package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The region circle: its items a page at a time (page from 1, in the seed's order), all of them,
 * those of one type and those of one user, each with the viewer's like, collect and follow (1 or
 * 0, all 0 for a guest); an item liked or collected and no longer, its author followed and no
 * longer, a comment on an item (stored, the item counting one more) and an item deleted by its
 * author.
 */
public class RegionCircleHandler {

    /** The region circle part of the seed ("regionCircle" in seed.json). */
    public static class Data {
        /** The items as CircleItem reads them: id, divcol, userId, userName, userPhoto, title, content, address, videoCover, video, images, typeId, likes, comment. */
        public List<Map<String, Object>> items = new ArrayList<>();
        /** The users who like each item, by item id (not seeded). */
        public Map<String, List<String>> liked = new LinkedHashMap<>();
        /** The users who collected each item, by item id (not seeded). */
        public Map<String, List<String>> collected = new LinkedHashMap<>();
        /** The authors each user follows, by user id (not seeded). */
        public Map<String, List<String>> follows = new LinkedHashMap<>();
        /** The comments on each item, by item id, oldest first: userId, content (not seeded). */
        public Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
    }

    private final State state;

    public RegionCircleHandler(State state) {
        this.state = state;
        if (state.regionCircle == null) {
            state.regionCircle = new Data();
        }
    }

    public void addRoutes(Router router) {
        router.add("GET", "regioncircle/api/item/page", call -> items(call, null, null));
        router.add("GET", "regioncircle/api/item/pageByType", call -> items(call, "typeId", call.query("type")));
        router.add("GET", "regioncircle/api/item/pageByUser", call -> items(call, "userId", call.query("userId")));
        router.add("POST", "regioncircle/api/item/like", call -> toggle(call, state.regionCircle.liked, "like"));
        router.add("POST", "regioncircle/api/item/collect", call -> toggle(call, state.regionCircle.collected, "collect"));
        router.add("POST", "regioncircle/api/user/follow", this::follow);
        router.add("POST", "regioncircle/api/item/delete", this::delete);
        router.add("POST", "regioncircle/api/item/comment", this::comment);
    }

    /** A page of the items whose key has the value (all items when key is null). */
    private synchronized Object items(Call call, String key, String value) {
        String viewer = call.user == null ? null : call.user.id;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : state.regionCircle.items) {
            if (key == null || String.valueOf(item.get(key)).equals(value)) {
                Map<String, Object> shown = new LinkedHashMap<>(item);
                String id = String.valueOf(item.get("id"));
                shown.put("likes", ((Number) item.getOrDefault("likes", 0)).intValue() + users(state.regionCircle.liked, id).size());
                shown.put("myLike", users(state.regionCircle.liked, id).contains(viewer) ? 1 : 0);
                shown.put("collection", users(state.regionCircle.collected, id).contains(viewer) ? 1 : 0);
                shown.put("follow", users(state.regionCircle.follows, viewer).contains(String.valueOf(item.get("userId"))) ? 1 : 0);
                found.add(shown);
            }
        }
        return Router.ok(RegionLiveHandler.page(found, call.intQuery("page", 1), call.intQuery("size", 10)));
    }

    /** Adds the viewer to (flag true) or takes it from the users who like or collected the body's item id. */
    private synchronized Object toggle(Call call, Map<String, List<String>> users, String flag) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject body = call.json();
        return Router.ok(set(users.computeIfAbsent(body.get("id").getAsString(), k -> new ArrayList<>()), call.user.id, body.get(flag).getAsBoolean()));
    }

    /** The viewer follows (follow true) or no longer follows the body's userId. */
    private synchronized Object follow(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject body = call.json();
        return Router.ok(set(state.regionCircle.follows.computeIfAbsent(call.user.id, k -> new ArrayList<>()), body.get("userId").getAsString(), body.get("follow").getAsBoolean()));
    }

    private static Object set(List<String> list, String member, boolean on) {
        list.remove(member);
        if (on) {
            list.add(member);
        }
        return null;
    }

    private synchronized Object delete(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        String id = call.json().get("id").getAsString();
        for (Map<String, Object> item : state.regionCircle.items) {
            if (String.valueOf(item.get("id")).equals(id)) {
                if (!call.user.id.equals(String.valueOf(item.get("userId")))) {
                    return Router.fail(403, "只能删除自己的内容");
                }
                state.regionCircle.items.remove(item);
                return Router.ok(null);
            }
        }
        return Router.fail(404, "内容不存在");
    }

    /** A comment (the body's content) on the body's item id; the item counts one more. */
    private synchronized Object comment(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject body = call.json();
        String id = body.get("id").getAsString();
        String content = body.has("content") ? body.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            return Router.fail(400, "评论内容不能为空");
        }
        for (Map<String, Object> item : state.regionCircle.items) {
            if (String.valueOf(item.get("id")).equals(id)) {
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("userId", call.user.id);
                comment.put("content", content);
                state.regionCircle.comments.computeIfAbsent(id, k -> new ArrayList<>()).add(comment);
                item.put("comment", ((Number) item.getOrDefault("comment", 0)).intValue() + 1);
                return Router.ok(null);
            }
        }
        return Router.fail(404, "内容不存在");
    }

    private static List<String> users(Map<String, List<String>> users, String key) {
        return key == null ? new ArrayList<>() : users.getOrDefault(key, new ArrayList<>());
    }
}
