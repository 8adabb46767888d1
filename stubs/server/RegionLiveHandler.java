package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The personal lives' part of the live module: the personal lives, the coming lives and the
 * products sold in a live room, each a page at a time (page from 1, in the seed's order), and the search of lives (type 1)
 * or coming lives (type 4) by a word of their title or anchor, or of region circle items (type 0,
 * RegionCircleHandler's) by their title, pages from 0 (no word finds all); and a shop's goods for the
 * goods pickers by name, in the picked order (sort 0 as seeded, 1 price rising, 2 price falling,
 * 3 most sold first); the conferences of a channel and one by its id; and a caster's push of its
 * components, started and stopped, with its scene changed while it runs. A personal live's room:
 * the live (fans 1 when the viewer follows its region, a guest gets none) and a playback with the
 * live it was recorded from (an anchor's playbacks a page at a time, one deleted by its anchor), the room's comments a page at a time from the newest (each page
 * oldest first), a comment sent (stored and sent to the room over LiveHandler's socket, type
 * "chat") or deleted by its writer (type "delete"), views counted as viewers join the room (type
 * "look") and likes counted (type "like"), viewers muted by the live's owner (type "mute"), and a
 * region followed or no longer followed.
 */
public class RegionLiveHandler {

    /** The regionlive part of the seed ("regionlive" in seed.json). */
    public static class Data {
        /** The personal lives as LiveItem reads them: id, liveId, title, cover, pullDomain, regionId, regionName, userId, userName. */
        public List<Map<String, Object>> lives = new ArrayList<>();
        /** The coming lives as PreLiveItem reads them: id, title, cover, startTime (millis). */
        public List<Map<String, Object>> prelives = new ArrayList<>();
        /** Recorded lives (playbacks): id, live (the live's id), title, cover, startTime, backUrl, likeNum, lookNum. */
        public List<Map<String, Object>> records = new ArrayList<>();
        /** A live room's products by room id: id, describes, pics, price, sale. */
        public Map<String, List<Map<String, Object>>> products = new LinkedHashMap<>();
        /** A shop's goods by shop id: id, name, pic, price, sale. */
        public Map<String, List<Map<String, Object>>> goods = new LinkedHashMap<>();
        /** Conferences: id, channelId, title, cover, startTime, status, content, memberCount. */
        public List<Map<String, Object>> conferences = new ArrayList<>();
        /** A live room's comments by live id, oldest first (not seeded). */
        public Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
        /** The regions each user follows (not seeded). */
        public Map<String, List<String>> regionFollows = new LinkedHashMap<>();
        /** Muted viewers by live id (not seeded). */
        public Map<String, List<String>> muted = new LinkedHashMap<>();
        /** Casters by id as they are now: pushing, layoutId, componentIdList (not seeded). */
        public Map<String, Map<String, Object>> casters = new LinkedHashMap<>();
    }

    private final State state;
    private final LiveHandler live;
    private final AtomicLong ids = new AtomicLong(5000);

    public RegionLiveHandler(State state, LiveHandler live) {
        this.state = state;
        this.live = live;
        if (state.regionlive == null) {
            state.regionlive = new Data();
        }
        live.joins.add(this::look);
    }

    public void addRoutes(Router router) {
        router.add("GET", "live/api/product/page", this::products);
        router.add("GET", "live/api/anchor/page", this::lives);
        router.add("GET", "live/api/pre/page", this::prelives);
        router.add("GET", "live/api/search", this::search);
        router.add("GET", "live/api/anchor/one", this::live);
        router.add("GET", "live/api/lookback/one", this::playback);
        router.add("GET", "live/api/anchor/comments", this::comments);
        router.add("GET", "live/api/anchor/records", this::records);
        router.add("POST", "live/api/anchor/record/delete", this::deleteRecord);
        router.add("POST", "live/api/anchor/comment/send", this::sendComment);
        router.add("POST", "live/api/anchor/comment/delete", this::deleteComment);
        router.add("POST", "live/api/anchor/like", this::like);
        router.add("POST", "live/api/anchor/mute", this::mute);
        router.add("POST", "live/api/region/follow", this::followRegion);
        router.add("POST", "live/api/goods/byStore", this::goods);
        router.add("GET", "conference/api/list", this::conferences);
        router.add("GET", "conference/api/one", this::conference);
        router.add("POST", "livepush/api/caster/multiPush", this::multiPush);
        router.add("POST", "livepush/api/caster/scene", this::scene);
    }

    private Object products(Call call) {
        List<Map<String, Object>> all;
        synchronized (this) {
            all = new ArrayList<>(state.regionlive.products.getOrDefault(call.query("roomId"), new ArrayList<>()));
        }
        return Router.ok(page(all, call.intQuery("page", 1), call.intQuery("size", 20)));
    }

    private Object lives(Call call) {
        List<Map<String, Object>> all;
        synchronized (this) {
            all = new ArrayList<>(state.regionlive.lives);
        }
        return Router.ok(page(all, call.intQuery("page", 1), call.intQuery("size", 10)));
    }

    private Object prelives(Call call) {
        List<Map<String, Object>> all;
        synchronized (this) {
            all = new ArrayList<>(state.regionlive.prelives);
        }
        return Router.ok(page(all, call.intQuery("page", 1), call.intQuery("size", 10)));
    }

    private Object search(Call call) {
        String keyword = call.query("keyword") == null ? "" : call.query("keyword");
        int type = call.intQuery("type", 1);
        if (type == 0) {
            return Router.ok(page(RegionCircleHandler.search(state, keyword), call.intQuery("page", 0) + 1, call.intQuery("size", 10)));
        }
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (this) {
            for (Map<String, Object> live : type == 1 ? state.regionlive.lives : state.regionlive.prelives) {
                if (String.valueOf(live.get("title")).contains(keyword) || String.valueOf(live.get("userName")).contains(keyword)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("objType", type);
                    item.put("objId", live.get("id"));
                    item.put("objInfo", Router.GSON.toJson(live));
                    found.add(item);
                }
            }
        }
        return Router.ok(page(found, call.intQuery("page", 0) + 1, call.intQuery("size", 10)));
    }

    private Object goods(Call call) throws IOException {
        JsonObject param = call.json();
        String shopId = param.has("id") ? param.get("id").getAsString() : "";
        String name = param.has("name") ? param.get("name").getAsString() : "";
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (this) {
            for (Map<String, Object> goods : state.regionlive.goods.getOrDefault(shopId, new ArrayList<>())) {
                if (String.valueOf(goods.get("name")).contains(name)) {
                    found.add(goods);
                }
            }
        }
        Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(g -> Double.parseDouble(String.valueOf(g.get("price"))));
        switch (param.has("sort") ? param.get("sort").getAsInt() : 0) {
            case 1:
                found.sort(byPrice);
                break;
            case 2:
                found.sort(byPrice.reversed());
                break;
            case 3:
                found.sort(Comparator.comparingDouble((Map<String, Object> g) -> ((Number) g.get("sale")).doubleValue()).reversed());
                break;
            default:
                break;
        }
        int page = param.has("pageNum") ? param.get("pageNum").getAsInt() : 1;
        int size = param.has("pageSize") ? param.get("pageSize").getAsInt() : 10;
        return Router.ok(page(found, page, size));
    }

    private synchronized Object conferences(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> conference : state.regionlive.conferences) {
            if (String.valueOf(conference.get("channelId")).equals(call.query("channelId"))) {
                found.add(conference);
            }
        }
        return Router.ok(found);
    }

    private synchronized Object conference(Call call) {
        for (Map<String, Object> conference : state.regionlive.conferences) {
            if (String.valueOf(conference.get("id")).equals(call.query("id"))) {
                return Router.ok(conference);
            }
        }
        return Router.fail(404, "会议不存在");
    }

    /** Type 1 starts the caster's push (answering the pushed stream's name), 0 stops it. */
    private synchronized Object multiPush(Call call) throws IOException {
        JsonObject param = call.json();
        String id = param.get("id").getAsString();
        Map<String, Object> caster = state.regionlive.casters.computeIfAbsent(id, key -> new LinkedHashMap<>());
        boolean start = param.get("type").getAsInt() == 1;
        caster.put("pushing", start);
        if (start) {
            caster.put("layoutId", param.get("layoutId").getAsString());
            caster.put("componentIdList", Router.GSON.fromJson(param.get("componentIdList"), List.class));
        }
        return Router.ok(start ? "caster-" + id : null);
    }

    private synchronized Object scene(Call call) throws IOException {
        Map<String, Object> caster = state.regionlive.casters.get(call.query("id"));
        if (caster == null || !Boolean.TRUE.equals(caster.get("pushing"))) {
            return Router.fail(400, "导播台未在推流");
        }
        JsonObject param = call.json();
        caster.put("layoutId", param.get("layoutId").getAsString());
        caster.put("componentIdList", Router.GSON.fromJson(param.get("componentIdList"), List.class));
        return Router.ok(null);
    }

    /** One page as PageItem reads it: records and total. */
    private Map<String, Object> findLive(String id) {
        for (Map<String, Object> item : state.regionlive.lives) {
            if (String.valueOf(item.get("id")).equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** A live as its room reads it: fans 1 or 0 for a viewer, none for a guest. */
    private Map<String, Object> roomLive(Map<String, Object> item, State.User user) {
        Map<String, Object> found = new LinkedHashMap<>(item);
        if (user != null) {
            boolean follows = state.regionlive.regionFollows.getOrDefault(user.id, List.of()).contains(String.valueOf(item.get("regionId")));
            found.put("fans", follows ? 1 : 0);
        }
        return found;
    }

    private synchronized Object live(Call call) {
        Map<String, Object> item = findLive(call.query("id"));
        return item == null ? Router.fail(404, "直播不存在") : Router.ok(roomLive(item, call.user));
    }

    /** A recorded live with the live it was recorded from. */
    private Map<String, Object> record(Map<String, Object> item, State.User user) {
        Map<String, Object> found = new LinkedHashMap<>(item);
        Map<String, Object> anchor = findLive(String.valueOf(item.get("live")));
        found.put("anchor", anchor == null ? null : roomLive(anchor, user));
        return found;
    }

    private synchronized Object playback(Call call) {
        for (Map<String, Object> item : state.regionlive.records) {
            if (String.valueOf(item.get("id")).equals(call.query("id"))) {
                return Router.ok(record(item, call.user));
            }
        }
        return Router.fail(404, "回放不存在");
    }

    /** The recorded lives of the anchor whose user id is given, newest first as seeded. */
    private List<Map<String, Object>> anchorRecords(String anchorId, State.User user) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : state.regionlive.records) {
            Map<String, Object> live = findLive(String.valueOf(item.get("live")));
            if (live != null && String.valueOf(live.get("userId")).equals(anchorId)) {
                found.add(record(item, user));
            }
        }
        return found;
    }

    private synchronized Object records(Call call) {
        return Router.ok(page(anchorRecords(call.query("anchorId"), call.user), call.intQuery("page", 1), call.intQuery("size", 10)));
    }

    private synchronized Object deleteRecord(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        String id = call.json().get("id").getAsString();
        for (Map<String, Object> item : state.regionlive.records) {
            Map<String, Object> live = findLive(String.valueOf(item.get("live")));
            if (String.valueOf(item.get("id")).equals(id)) {
                if (live == null || !call.user.id.equals(live.get("userId"))) {
                    return Router.fail(403, "无权操作");
                }
                state.regionlive.records.remove(item);
                return Router.ok(anchorRecords(call.user.id, call.user));
            }
        }
        return Router.fail(404, "回放不存在");
    }

    private synchronized Object comments(Call call) {
        List<Map<String, Object>> all = state.regionlive.comments.getOrDefault(call.query("liveId"), List.of());
        int page = Math.max(1, call.intQuery("page", 1));
        int size = call.intQuery("size", 15);
        int to = Math.max(0, all.size() - (page - 1) * size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("records", new ArrayList<>(all.subList(Math.max(0, to - size), to)));
        result.put("total", all.size());
        return Router.ok(result);
    }

    private Object sendComment(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject body = call.json();
        String liveId = body.get("liveId").getAsString();
        String content = body.has("content") ? body.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            return Router.fail(400, "不能发送空内容");
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        synchronized (this) {
            if (state.regionlive.muted.getOrDefault(liveId, List.of()).contains(call.user.id)) {
                return Router.fail(403, "您已被禁言");
            }
            comment.put("id", String.valueOf(ids.incrementAndGet()));
            comment.put("type", 0);
            comment.put("content", content);
            comment.put("createTime", System.currentTimeMillis());
            comment.put("userId", call.user.id);
            comment.put("userName", call.user.name);
            comment.put("userPhoto", call.user.photo);
            comment.put("divcol", liveId);
            state.regionlive.comments.computeIfAbsent(liveId, k -> new ArrayList<>()).add(comment);
        }
        live.broadcast(liveId, "chat", comment);
        return Router.ok(comment);
    }

    private Object deleteComment(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject body = call.json();
        String id = body.get("id").getAsString();
        String liveId = body.get("divcol").getAsString();
        Map<String, Object> removed = null;
        synchronized (this) {
            for (Map<String, Object> comment : state.regionlive.comments.getOrDefault(liveId, new ArrayList<>())) {
                if (id.equals(comment.get("id")) && call.user.id.equals(comment.get("userId"))) {
                    removed = comment;
                }
            }
            if (removed == null) {
                return Router.fail(404, "评论不存在");
            }
            state.regionlive.comments.get(liveId).remove(removed);
        }
        live.broadcast(liveId, "delete", removed);
        return Router.ok(null);
    }

    /** One more like of a live, and its room hears the likes ("like", {likeNum}). */
    private synchronized Object like(Call call) throws IOException {
        String id = call.json().get("id").getAsString();
        for (Map<String, Object> item : state.regionlive.lives) {
            if (id.equals(item.get("liveId")) || id.equals(item.get("id"))) {
                live.broadcast(String.valueOf(item.get("id")), "like", count(item, "likeNum"));
            }
        }
        return Router.ok(null);
    }

    /** A viewer joined a personal live's room: one more view, and the room hears the views ("look", {lookNum}). */
    private synchronized void look(String liveId) {
        Map<String, Object> item = findLive(liveId);
        if (item != null) {
            live.broadcast(liveId, "look", count(item, "lookNum"));
        }
    }

    /** Adds one to a count of the live's running session (anchorLive) and answers it alone. */
    private Map<String, Object> count(Map<String, Object> item, String key) {
        Map<String, Object> anchorLive = (Map<String, Object>) item.computeIfAbsent("anchorLive", k -> new LinkedHashMap<>());
        long value = ((Number) anchorLive.getOrDefault(key, 0)).longValue() + 1;
        anchorLive.put(key, value);
        return Map.of(key, value);
    }

    private synchronized Object mute(Call call) throws IOException {
        JsonObject body = call.json();
        Map<String, Object> item = findLive(body.get("liveId").getAsString());
        if (item == null) {
            return Router.fail(404, "直播不存在");
        }
        if (call.user == null || !call.user.id.equals(item.get("userId"))) {
            return Router.fail(403, "无权操作");
        }
        List<String> muted = state.regionlive.muted.computeIfAbsent(String.valueOf(item.get("id")), k -> new ArrayList<>());
        String target = body.get("userId").getAsString();
        muted.remove(target);
        if (body.get("state").getAsInt() == 0) {
            muted.add(target);
        }
        live.broadcast(String.valueOf(item.get("id")), "mute", Map.of("userId", target, "state", body.get("state").getAsInt()));
        return Router.ok(null);
    }

    private synchronized Object followRegion(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        String regionId = call.json().get("regionId").getAsString();
        List<String> follows = state.regionlive.regionFollows.computeIfAbsent(call.user.id, k -> new ArrayList<>());
        if (!follows.remove(regionId)) {
            follows.add(regionId);
        }
        return Router.ok(null);
    }

    static Map<String, Object> page(List<Map<String, Object>> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("records", all.subList(from, Math.min(all.size(), from + size)));
        result.put("total", all.size());
        return result;
    }
}
