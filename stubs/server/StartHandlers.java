package server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * What the app's start asks for: the open-screen, floating and pop-up adverts, the bottom tabs,
 * the newest app version, the channel pages of a bottom tab and the user's channel list, one page's
 * title and configuration, the elements of a page, and the articles shown before the privacy
 * agreement. Pictures are plain colour squares drawn here (advertise/api/pic?color=RRGGBB); a
 * picture address in the seed that is not absolute is taken relative to the API's root.
 */
public class StartHandlers {

    /** The start's part of the seed ("start" in seed.json). */
    public static class Data {
        public Map<String, Object> openScreen;
        public Map<String, Object> floatAdvertise;
        public Map<String, Object> popWindow;
        public List<Map<String, Object>> bottomTabs = new ArrayList<>();
        public Map<String, Object> version;
        /** Channel pages by bottom tab id. */
        public Map<String, List<Map<String, Object>>> tabPages = new LinkedHashMap<>();
        public List<Map<String, Object>> channels = new ArrayList<>();
        /** Pages that no tab lists, opened by their id (a link bdy://page?id=). */
        public List<Map<String, Object>> pages = new ArrayList<>();
        /** Elements by element type; each on the page its pageId names (none: page 0, the app's own pages). */
        public Map<String, List<Map<String, Object>>> elements = new LinkedHashMap<>();
        public Integer beforeAgreeCategory;
        public List<Map<String, Object>> articles = new ArrayList<>();
    }

    private final State state;

    public StartHandlers(State state) {
        this.state = state;
        if (state.start == null) {
            state.start = new Data();
        }
    }

    public void addRoutes(Router router) {
        router.add("GET", "advertise/api/openScreen/one", call -> Router.ok(withPic(call, data().openScreen)));
        router.add("GET", "advertise/api/float/one", call -> Router.ok(withPic(call, data().floatAdvertise)));
        router.add("GET", "advertise/api/popWindow/one", call -> Router.ok(withPic(call, data().popWindow)));
        router.add("GET", "advertise/api/pic", call -> new Router.Raw("image/png", png(call.query("color"))));
        router.add("GET", "background/api/bottomTab/list", call -> Router.ok(data().bottomTabs));
        router.add("GET", "background/api/version/latest", call -> Router.ok(data().version));
        router.add("GET", "elements/api/page/list", this::tabPages);
        router.add("GET", "elements/api/page/channels", call -> Router.ok(data().channels));
        router.add("GET", "elements/api/page/simple", this::pageSimple);
        router.add("GET", "elements/api/element/list", this::elements);
        router.add("GET", "elements/api/article/beforeAgree/category", call -> Router.ok(data().beforeAgreeCategory));
        router.add("GET", "elements/api/article/list", this::articles);
    }

    private Data data() {
        return state.start;
    }

    private Object tabPages(Call call) {
        return Router.ok(data().tabPages.getOrDefault(String.valueOf(call.intQuery("tabId", 0)), List.of()));
    }

    /** The page with the id among the tabs' pages, the channels and the other pages; null when there is none. */
    private Object pageSimple(Call call) {
        int id = call.intQuery("id", 0);
        List<Map<String, Object>> all = new ArrayList<>(data().channels);
        all.addAll(data().pages);
        data().tabPages.values().forEach(all::addAll);
        for (Map<String, Object> page : all) {
            if (page.get("id") instanceof Number number && number.intValue() == id) {
                Map<String, Object> simple = new LinkedHashMap<>();
                simple.put("id", id);
                simple.put("type", page.get("type"));
                simple.put("title", page.get("title"));
                simple.put("config", page.get("config"));
                return Router.ok(simple);
            }
        }
        return Router.ok(null);
    }

    /** The page's elements of the type, the picture addresses in their configurations absolute. */
    private Object elements(Call call) {
        int pageId = call.intQuery("pageId", 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> element : data().elements.getOrDefault(String.valueOf(call.intQuery("type", 0)), List.of())) {
            if (HomeHandler.number(element.get("pageId")) == pageId) {
                Map<String, Object> copy = new LinkedHashMap<>(element);
                copy.put("config", Router.GSON.toJson(HomeHandler.pictures(call, Router.GSON.fromJson((String) element.get("config"), Object.class))));
                found.add(copy);
            }
        }
        return Router.ok(found);
    }

    /** One page (from 1) of the category's articles, with the total. */
    private Object articles(Call call) {
        int page = Math.max(1, call.intQuery("page", 1));
        int size = Math.max(1, call.intQuery("size", 20));
        int category = call.intQuery("categoryId", 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : data().articles) {
            if (article.get("categoryId") instanceof Number number && number.intValue() == category) {
                found.add(withPic(call, article));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("records", found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
        result.put("total", found.size());
        return Router.ok(result);
    }

    private static Map<String, Object> withPic(Call call, Map<String, Object> item) {
        if (item == null || !(item.get("pic") instanceof String pic) || pic.startsWith("http")) {
            return item;
        }
        Map<String, Object> copy = new LinkedHashMap<>(item);
        copy.put("pic", call.apiRoot() + pic);
        return copy;
    }

    /** A 64x64 PNG of one colour (RRGGBB, grey when missing). */
    static byte[] png(String color) {
        int rgb;
        try {
            rgb = Integer.parseInt(color, 16);
        } catch (RuntimeException e) {
            rgb = 0x9E9E9E;
        }
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(deflated)) {
            deflater.write(raw.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
