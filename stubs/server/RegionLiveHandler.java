package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The personal lives' part of the live module: the personal lives and the products sold in a live
 * room, each a page at a time (page from 1, in the seed's order), and the search of lives (type 1)
 * or coming lives (type 4) by a word of their title or anchor, pages from 0 (no word finds all); and a shop's goods for the
 * goods pickers by name, in the picked order (sort 0 as seeded, 1 price rising, 2 price falling,
 * 3 most sold first); the conferences of a channel and one by its id; and a caster's push of its
 * components, started and stopped, with its scene changed while it runs.
 */
public class RegionLiveHandler {

    /** The regionlive part of the seed ("regionlive" in seed.json). */
    public static class Data {
        /** The personal lives as LiveItem reads them: id, liveId, title, cover, pullDomain, regionId, regionName, userId, userName. */
        public List<Map<String, Object>> lives = new ArrayList<>();
        /** The coming lives as PreLiveItem reads them: id, title, cover, startTime (millis). */
        public List<Map<String, Object>> prelives = new ArrayList<>();
        /** A live room's products by room id: id, describes, pics, price, sale. */
        public Map<String, List<Map<String, Object>>> products = new LinkedHashMap<>();
        /** A shop's goods by shop id: id, name, pic, price, sale. */
        public Map<String, List<Map<String, Object>>> goods = new LinkedHashMap<>();
        /** Conferences: id, channelId, title, cover, startTime, status, content, memberCount. */
        public List<Map<String, Object>> conferences = new ArrayList<>();
        /** Casters by id as they are now: pushing, layoutId, componentIdList (not seeded). */
        public Map<String, Map<String, Object>> casters = new LinkedHashMap<>();
    }

    private final State state;

    public RegionLiveHandler(State state) {
        this.state = state;
        if (state.regionlive == null) {
            state.regionlive = new Data();
        }
    }

    public void addRoutes(Router router) {
        router.add("GET", "live/api/product/page", this::products);
        router.add("GET", "live/api/anchor/page", this::lives);
        router.add("GET", "live/api/search", this::search);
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

    private Object search(Call call) {
        String keyword = call.query("keyword") == null ? "" : call.query("keyword");
        int type = call.intQuery("type", 1);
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
    static Map<String, Object> page(List<Map<String, Object>> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("records", all.subList(from, Math.min(all.size(), from + size)));
        result.put("total", all.size());
        return result;
    }
}
