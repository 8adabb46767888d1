package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The video screens' part of the API: media accounts (their groups, the cities, their videos,
 * subscribing to them), approving and collecting a content, a channel's articles paged by order
 * time (the players), a video's co-creators and counts, the short plays of a channel group and
 * recommended contents. The articles are the home lists' own (HomeHandler.articles()), so a count
 * changed here shows there. Seeded from "video" in seed.json.
 */
public class VideoHandler {

    /** The video part of the seed. */
    public static class Data {
        /** The city groups: id, name. */
        public List<Map<String, Object>> cities = new ArrayList<>();
        /** The media groups: id, name and the media type they belong to (typeId). */
        public List<Map<String, Object>> groups = new ArrayList<>();
        /** The media: id, name, groupId, logo, mediaPic, describes, showName. */
        public List<Map<String, Object>> media = new ArrayList<>();
        /** The media ids each user subscribes to, by user id. */
        public Map<String, Set<String>> subscriptions = new HashMap<>();
        /** The channels of each channel group (a short play series is a channel). */
        public Map<String, List<Integer>> channelGroups = new HashMap<>();
        /** The co-creators of a video, by its clientContentId. */
        public Map<String, List<Map<String, Object>>> coCreators = new HashMap<>();
        /** The contents each user approved / collected, by user id. */
        public Map<String, Set<String>> approvals = new HashMap<>();
        public Map<String, Set<String>> collections = new HashMap<>();
    }

    private final Data data;
    private final List<Map<String, Object>> articles;

    public VideoHandler(List<Map<String, Object>> articles) throws IOException {
        this.articles = articles;
        try (Reader reader = Files.newBufferedReader(State.SEED, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            data = Router.GSON.fromJson(seed.get("video"), Data.class);
        }
    }

    public Data data() {
        return data;
    }

    public void addRoutes(Router router) {
        router.add("GET", "background/api/media/cities", call -> Router.ok(HomeHandler.pictures(call, data.cities)));
        router.add("GET", "background/api/media/groups", this::groups);
        router.add("GET", "background/api/media/list", this::mediaList);
        router.add("GET", "background/api/media/articles", this::mediaArticles);
        router.add("POST", "background/api/media/subscribe", this::subscribe);
        router.add("POST", "background/api/article/approve", call -> toggle(call, data.approvals, "approveNum"));
        router.add("POST", "background/api/article/collect", call -> toggle(call, data.collections, "collectNum"));
        router.add("GET", "background/api/article/stats", this::stats);
        router.add("GET", "background/api/article/commend", this::commend);
        router.add("POST", "background/api/channel/groupPage", this::groupPage);
        router.add("GET", "content/api/article/pageList", this::pageList);
        router.add("GET", "content/api/article/contents", this::coCreators);
    }

    private synchronized Object groups(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> group : data.groups) {
            if (String.valueOf(group.get("typeId")).equals(call.query("typeId"))) {
                found.add(group);
            }
        }
        return Router.ok(found);
    }

    /** The media of the comma-separated groupIds, each with subscribe 1 when the caller subscribes to it. */
    private synchronized Object mediaList(Call call) {
        List<String> groupIds = Arrays.asList(String.valueOf(call.query("groupIds")).split(","));
        Set<String> mine = call.user == null ? Set.of() : data.subscriptions.getOrDefault(call.user.id, Set.of());
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> media : data.media) {
            if (groupIds.contains(String.valueOf(media.get("groupId")))) {
                Map<String, Object> item = new LinkedHashMap<>(media);
                item.put("subscribe", mine.contains(String.valueOf(media.get("id"))) ? 1 : 0);
                item.put("logo", call.apiRoot() + media.get("logo"));
                found.add(item);
            }
        }
        return Router.ok(found);
    }

    /** One page (from 1) of a media's contents of a type, newest first. */
    private synchronized Object mediaArticles(Call call) {
        String mediaId = call.query("mediaId");
        int type = call.intQuery("type", 2);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : articles) {
            if (String.valueOf(article.get("mediaId")).equals(mediaId) && HomeHandler.number(article.get("type")) == type) {
                found.add(withState(call, article));
            }
        }
        found.sort(newestFirst());
        return Router.ok(HomeHandler.pageItem(call, found, Math.max(1, call.intQuery("page", 1)), Math.max(1, call.intQuery("size", 10))));
    }

    /** Subscribes the caller to the media, or ends the subscription; 401 without a user, 404 for no such media. */
    private synchronized Object subscribe(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        String mediaId = call.query("mediaId");
        if (data.media.stream().noneMatch(media -> String.valueOf(media.get("id")).equals(mediaId))) {
            return Router.fail(404, "媒体号不存在");
        }
        Set<String> mine = data.subscriptions.computeIfAbsent(call.user.id, id -> new HashSet<>());
        if (!mine.remove(mediaId)) {
            mine.add(mediaId);
        }
        return Router.ok(null);
    }

    /**
     * operate 0 approves (collects) the content for the caller and counts it, 1 takes that back;
     * 401 without a user, 404 for no such content, 205 when it is already so.
     */
    private synchronized Object toggle(Call call, Map<String, Set<String>> marks, String count) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        Map<String, Object> article = find(call.query("id"));
        if (article == null) {
            return Router.fail(404, "稿件不存在");
        }
        Set<String> mine = marks.computeIfAbsent(call.user.id, id -> new HashSet<>());
        boolean undo = call.intQuery("operate", 0) == 1;
        boolean changed = undo ? mine.remove(call.query("id")) : mine.add(call.query("id"));
        if (!changed) {
            return Router.fail(205, undo ? "未操作过" : "已操作过");
        }
        article.put(count, Math.max(0, HomeHandler.number(article.get(count)) + (undo ? -1 : 1)));
        return Router.ok(null);
    }

    /** A content's counts; each call is one more read. */
    private synchronized Object stats(Call call) {
        Map<String, Object> article = find(call.query("id"));
        if (article == null) {
            return Router.fail(404, "稿件不存在");
        }
        article.put("readedNum", HomeHandler.number(article.get("readedNum")) + 1);
        Map<String, Object> counts = new LinkedHashMap<>();
        for (String key : List.of("approveNum", "commentNum", "collectNum", "readedNum")) {
            counts.put(key, HomeHandler.number(article.get(key)));
        }
        return Router.ok(counts);
    }

    /** The contents of the comma-separated ids, in that order; unknown ids are left out. */
    private synchronized Object commend(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : String.valueOf(call.query("ids")).split(",")) {
            Map<String, Object> article = find(id.trim());
            if (article != null) {
                found.add(withState(call, article));
            }
        }
        return Router.ok(HomeHandler.pictures(call, found));
    }

    /**
     * A page of a channel group's contents of a type: the first episode of each series, newest
     * (orderType 0) or most read (1) first.
     */
    private synchronized Object groupPage(Call call) throws IOException {
        JsonObject param = call.json();
        List<Integer> channels = data.channelGroups.getOrDefault(param.has("groupId") ? param.get("groupId").getAsString() : "", List.of());
        long type = param.has("type") ? param.get("type").getAsLong() : 0;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : articles) {
            if (channels.contains((int) HomeHandler.number(article.get("channelId")))
                    && HomeHandler.number(article.get("type")) == type && HomeHandler.number(article.get("episode")) == 1) {
                found.add(withState(call, article));
            }
        }
        found.sort(param.has("orderType") && param.get("orderType").getAsInt() == 1
                ? Comparator.comparingLong((Map<String, Object> article) -> HomeHandler.number(article.get("readedNum"))).reversed()
                : newestFirst());
        int page = Math.max(1, param.has("page") ? param.get("page").getAsInt() : 1);
        int size = Math.max(1, param.has("size") ? param.get("size").getAsInt() : 12);
        return Router.ok(HomeHandler.pageItem(call, found, page, size));
    }

    /**
     * size of a channel's articles after the order time lastId: newer ones (isRefresh), nearest
     * first; otherwise older ones, newest first. With tagIds only those with all of them.
     */
    private synchronized Object pageList(Call call) {
        long lastId = Long.parseLong(call.query("lastId") == null ? "0" : call.query("lastId"));
        int channelId = call.intQuery("channelId", 0);
        boolean newer = Boolean.parseBoolean(call.query("isRefresh"));
        List<String> tags = call.query("tagIds") == null || call.query("tagIds").isEmpty()
                ? List.of() : Arrays.asList(call.query("tagIds").split(","));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : articles) {
            long ordertime = HomeHandler.number(article.get("ordertime"));
            if (HomeHandler.number(article.get("channelId")) == channelId && (newer ? ordertime > lastId : ordertime < lastId)
                    && (tags.isEmpty() || article.get("tags") instanceof List<?> own && own.stream().map(String::valueOf).toList().containsAll(tags))) {
                found.add(withState(call, article));
            }
        }
        found.sort(newer ? newestFirst().reversed() : newestFirst());
        return Router.ok(HomeHandler.pictures(call, found.subList(0, Math.min(found.size(), Math.max(1, call.intQuery("size", 5))))));
    }

    /** The co-creators of a video, their photos' addresses absolute. */
    private synchronized Object coCreators(Call call) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> reporter : data.coCreators.getOrDefault(call.query("artId"), List.of())) {
            Map<String, Object> item = new LinkedHashMap<>(reporter);
            item.put("reporterPhoto", call.apiRoot() + reporter.get("reporterPhoto"));
            found.add(item);
        }
        return Router.ok(found);
    }

    private Map<String, Object> find(String clientContentId) {
        for (Map<String, Object> article : articles) {
            if (String.valueOf(article.get("clientContentId")).equals(clientContentId)) {
                return article;
            }
        }
        return null;
    }

    /** A copy that says whether the caller approved and collected it. */
    private Map<String, Object> withState(Call call, Map<String, Object> article) {
        Map<String, Object> item = new LinkedHashMap<>(article);
        String id = String.valueOf(article.get("clientContentId"));
        item.put("approved", call.user != null && data.approvals.getOrDefault(call.user.id, Set.of()).contains(id));
        item.put("collected", call.user != null && data.collections.getOrDefault(call.user.id, Set.of()).contains(id));
        return item;
    }

    private static Comparator<Map<String, Object>> newestFirst() {
        return Comparator.comparingLong((Map<String, Object> article) -> HomeHandler.number(article.get("ordertime"))).reversed();
    }
}
