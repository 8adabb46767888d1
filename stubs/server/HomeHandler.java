package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home page's lists: a channel's articles page by page (optionally only those with given
 * tags), the mixed list of a page's elements and articles paged by order time, the article search,
 * and the channels a user subscribes to, with subscribing. Seeded from "home" in seed.json; a
 * picture address there that is not absolute is taken relative to the API's root.
 */
public class HomeHandler {

    /** The home part of the seed. */
    public static class Data {
        /** Article channels: id, name, icon, type. */
        public List<Map<String, Object>> channels = new ArrayList<>();
        /** Articles as the lists show them, with their channelId and tags. */
        public List<Map<String, Object>> articles = new ArrayList<>();
        /** The channel ids each user subscribes to, by user id ("guest": not signed in). */
        public Map<String, List<Integer>> subscriptions = new HashMap<>();
        /** The pages of mixed lists by page id: the channel whose articles they list and their elements. */
        public Map<String, MixedPage> mixedPages = new HashMap<>();
    }

    public static class MixedPage {
        public int channelId;
        public List<Map<String, Object>> elements = new ArrayList<>();
    }

    /** The size of one page of a mixed list. */
    public static final int MIXED_PAGE = 10;

    private final Data data;

    public HomeHandler() throws IOException {
        try (Reader reader = Files.newBufferedReader(State.SEED, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            data = Router.GSON.fromJson(seed.get("home"), Data.class);
        }
    }

    /** The articles every list of the stand-in shows (the video handler's too). */
    public List<Map<String, Object>> articles() {
        return data.articles;
    }

    public void addRoutes(Router router) {
        router.add("POST", "content/api/article/list", call -> articlePage(call, false));
        router.add("POST", "content/api/article/page", call -> articlePage(call, true));
        router.add("GET", "content/api/article/mixed", this::mixed);
        router.add("GET", "content/api/article/filter", this::filter);
        router.add("GET", "content/api/channel/mine", this::myChannels);
        router.add("POST", "content/api/channel/subscribe", this::subscribe);
    }

    /** A channel's articles (channel 0: all), newest first. */
    private List<Map<String, Object>> channelArticles(int channelId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : data.articles) {
            if (channelId == 0 || number(article.get("channelId")) == channelId) {
                found.add(article);
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> article) -> number(article.get("ordertime"))).reversed());
        return found;
    }

    /**
     * One page (from 1) of a channel's articles, with the total; withTags: only those with all of
     * tagids. A page of videos (divcol "video") holds size + 5 of them, the count that the short
     * video list reads as a full page.
     */
    private synchronized Object articlePage(Call call, boolean withTags) throws IOException {
        JsonObject param = call.json();
        int page = Math.max(1, param.has("page") ? param.get("page").getAsInt() : 1);
        int size = Math.max(1, param.has("size") ? param.get("size").getAsInt() : 10);
        List<Map<String, Object>> found = channelArticles(param.has("channelid") ? param.get("channelid").getAsInt() : 0);
        if (withTags && param.has("tagids")) {
            List<?> tags = Router.GSON.fromJson(param.get("tagids"), List.class);
            found.removeIf(article -> !(article.get("tags") instanceof List<?> own) || !own.containsAll(tags));
        }
        boolean videos = !found.isEmpty() && found.stream().allMatch(article -> "video".equals(article.get("divcol")));
        return Router.ok(pageItem(call, found, page, videos ? size + 5 : size));
    }

    /**
     * A page's mixed list: from the newest (lastId -1) its elements, then its channel's articles;
     * after an order time, the articles older than it; MIXED_PAGE articles each time.
     */
    private synchronized Object mixed(Call call) {
        MixedPage page = data.mixedPages.get(String.valueOf(call.intQuery("id", 0)));
        if (page == null) {
            return Router.ok(List.of());
        }
        long lastId = Long.parseLong(call.query("lastId") == null ? "-1" : call.query("lastId"));
        List<Object> items = new ArrayList<>();
        if (lastId < 0) {
            for (Map<String, Object> element : page.elements) {
                Map<String, Object> item = new LinkedHashMap<>(element);
                item.put("elementid", element.get("id"));
                item.put("config", Router.GSON.toJson(pictures(call, element.get("config"))));
                items.add(item);
            }
        }
        int articles = 0;
        for (Map<String, Object> article : channelArticles(page.channelId)) {
            if ((lastId < 0 || number(article.get("ordertime")) < lastId) && articles < MIXED_PAGE) {
                items.add(pictures(call, article));
                articles++;
            }
        }
        return Router.ok(items);
    }

    /** Articles whose title holds the keyword; none for a blank keyword. */
    private synchronized Object filter(Call call) {
        String keyword = call.query("keyword") == null ? "" : call.query("keyword").trim();
        int page = Math.max(1, call.intQuery("page", 1));
        int size = Math.max(1, call.intQuery("size", 20));
        List<Map<String, Object>> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Map<String, Object> article : channelArticles(call.intQuery("channelId", 0))) {
                if (String.valueOf(article.get("title")).contains(keyword)) {
                    found.add(article);
                }
            }
        }
        return Router.ok(pageItem(call, found, page, size).get("records"));
    }

    private String subscriber(Call call) {
        return call.user == null ? "guest" : call.user.id;
    }

    private synchronized Object myChannels(Call call) {
        List<Integer> mine = data.subscriptions.getOrDefault(subscriber(call), List.of());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> channel : data.channels) {
            if (mine.contains((int) number(channel.get("id")))) {
                Map<String, Object> item = new LinkedHashMap<>(channel);
                item.put("subscribed", true);
                found.add(item);
            }
        }
        return Router.ok(pageItem(call, found, Math.max(1, call.intQuery("page", 1)), Math.max(1, call.intQuery("size", 15))));
    }

    /** operate 1 subscribes the caller to the channel, 0 unsubscribes; 404 for no such channel. */
    private synchronized Object subscribe(Call call) {
        int channelId = call.intQuery("channelId", 0);
        if (data.channels.stream().noneMatch(channel -> number(channel.get("id")) == channelId)) {
            return Router.fail(404, "频道不存在");
        }
        List<Integer> mine = new ArrayList<>(data.subscriptions.getOrDefault(subscriber(call), List.of()));
        mine.remove(Integer.valueOf(channelId));
        if (call.intQuery("operate", 1) == 1) {
            mine.add(channelId);
        }
        data.subscriptions.put(subscriber(call), mine);
        return Router.ok(null);
    }

    static Map<String, Object> pageItem(Call call, List<Map<String, Object>> found, int page, int size) {
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> item : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            records.add(pictures(call, item));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("records", records);
        result.put("total", found.size());
        return result;
    }

    /** A copy whose picture addresses (pic, icon, covers, bgmpic, anywhere inside) are absolute. */
    @SuppressWarnings("unchecked")
    static Object pictures(Call call, Object value) {
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            map.forEach((key, item) -> copy.put((String) key, List.of("pic", "icon", "covers", "bgmpic").contains(key)
                    && item instanceof String text ? absolute(call, text) : pictures(call, item)));
            return copy;
        }
        if (value instanceof List<?> list) {
            List<Object> copy = new ArrayList<>();
            list.forEach(item -> copy.add(pictures(call, item)));
            return copy;
        }
        return value;
    }

    private static String absolute(Call call, String pictures) {
        List<String> all = new ArrayList<>();
        for (String picture : pictures.split(",")) {
            all.add(picture.isEmpty() || picture.startsWith("http") ? picture : call.apiRoot() + picture);
        }
        return String.join(",", all);
    }

    static long number(Object value) {
        return value instanceof Number number ? number.longValue() : 0;
    }
}
