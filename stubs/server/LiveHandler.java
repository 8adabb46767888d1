package server;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * The live module: channels (domains) by group, each channel's program list for a day within its
 * time-shift days (from the seed's day schedule), what a channel plays now, the auth key of its
 * streams, the live rooms with their anchor messages and chat, the chat messages users send
 * (stored and sent to everyone in the room over its socket, live/ws/room, which tells each newcomer
 * that it joined), each room's lucky packet
 * (sent to who joins the room, joined, then drawn when its time is up), match schedules and the
 * articles of a themed page's channels (channel 0 is all of them), a page at a time, and the live
 * of a place by its house code.
 */
public class LiveHandler {

    /** The live part of the seed ("live" in seed.json). */
    public static class Data {
        public List<Map<String, Object>> domains = new ArrayList<>();
        /** A day's programs: start time (HH:mm) and name, in order. */
        public List<Map<String, String>> schedule = new ArrayList<>();
        public List<Map<String, Object>> lives = new ArrayList<>();
        /** Messages by live id: "anchor" and "chat" lists. */
        public Map<String, Map<String, List<Map<String, Object>>>> messages = new LinkedHashMap<>();
        /** A live's lucky packet: id, taskType, taskConfig, adImageUrl, seconds (from joining to the draw), win, prize. */
        public Map<String, Map<String, Object>> redpacks = new LinkedHashMap<>();
        public List<Map<String, Object>> schedules = new ArrayList<>();
        /** Articles of the themed pages' channels, each with its channelId. */
        public List<Map<String, Object>> articles = new ArrayList<>();
        /** The live of a place by its house code. */
        public Map<String, Map<String, Object>> positions = new LinkedHashMap<>();
    }

    private final State state;
    private final AtomicLong ids = new AtomicLong(1000);
    /** Open room sockets by live id. */
    private final Map<String, List<WebSocket>> rooms = new HashMap<>();
    /** Who joined which lucky packet. */
    private final Map<Object, List<String>> attendees = new HashMap<>();
    /** Told the live id of each room that a socket joins (RegionLiveHandler counts its views). */
    final List<Consumer<String>> joins = new ArrayList<>();

    public LiveHandler(State state, Sockets sockets) {
        this.state = state;
        if (state.live == null) {
            state.live = new Data();
        }
        sockets.add("live/ws/room", this::openRoom);
    }

    public void addRoutes(Router router) {
        router.add("GET", "live/api/domain/list", call -> Router.ok(domains(call.query("groupId"))));
        router.add("GET", "live/api/domain/one", call -> Router.ok(domain(call.query("id"))));
        router.add("GET", "live/api/domain/playable", this::playable);
        router.add("GET", "live/api/program/list", this::programs);
        router.add("GET", "live/api/domain/auth", this::auth);
        router.add("GET", "live/api/hdlive/one", call -> Router.ok(live(call.query("id"))));
        router.add("GET", "live/api/hdlive/preview", call -> Router.ok(lives(true)));
        router.add("GET", "live/api/hdlive/review", this::reviews);
        router.add("GET", "live/api/hdlive/messages", this::messages);
        router.add("POST", "live/api/hdlive/message/send", this::send);
        router.add("POST", "live/api/redpack/attend", this::attend);
        router.add("POST", "live/api/redpack/draw", this::draw);
        router.add("GET", "live/api/schedule/list", this::schedules);
        router.add("POST", "live/api/article/list", this::articles);
        router.add("POST", "live/api/position", this::position);
    }

    private Data data() {
        return state.live;
    }

    private synchronized List<Map<String, Object>> domains(String groupId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> domain : data().domains) {
            if (groupId == null || groupId.equals(domain.get("groupId"))) {
                found.add(domain);
            }
        }
        return found;
    }

    private synchronized Map<String, Object> domain(String id) {
        for (Map<String, Object> domain : data().domains) {
            if (String.valueOf(domain.get("id")).equals(id)) {
                return domain;
            }
        }
        return null;
    }

    private static String stream(Map<String, Object> domain) {
        return String.valueOf(domain.get("stream"));
    }

    /**
     * The day's programs of a channel: a Program with parallel lists; an empty list for a day
     * outside the channel's time-shift days or in the future.
     */
    private Object programs(Call call) {
        Map<String, Object> domain = domain(call.query("id"));
        if (domain == null) {
            return Router.fail(404, "频道不存在");
        }
        Date day = parseDay(call.query("date"));
        if (day == null) {
            return Router.fail(400, "日期错误");
        }
        int shiftDays = ((Number) domain.getOrDefault("timeShiftDays", 1)).intValue();
        Date today = parseDay(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        long back = (today.getTime() - day.getTime()) / 86_400_000L;
        if (back < 0 || back >= shiftDays) {
            return Router.ok(List.of());
        }
        return Router.ok(List.of(program(domain, day)));
    }

    private Map<String, Object> program(Map<String, Object> domain, Date day) {
        List<String> names = new ArrayList<>();
        List<String> times = new ArrayList<>();
        List<String> pulls = new ArrayList<>();
        List<String> starts = new ArrayList<>();
        List<String> ends = new ArrayList<>();
        List<Map<String, String>> schedule = data().schedule;
        for (int i = 0; i < schedule.size(); i++) {
            long start = at(day, schedule.get(i).get("time"));
            long end = i + 1 < schedule.size() ? at(day, schedule.get(i + 1).get("time")) : day.getTime() / 1000 + 86_400;
            names.add(schedule.get(i).get("name"));
            times.add(schedule.get(i).get("time"));
            pulls.add(stream(domain));
            starts.add(String.valueOf(start));
            ends.add(String.valueOf(end));
        }
        Map<String, Object> program = new LinkedHashMap<>();
        program.put("day", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day));
        program.put("name", names);
        program.put("time", times);
        program.put("pullDomain", pulls);
        program.put("startTimeStamp", starts);
        program.put("endTimeStamp", ends);
        return program;
    }

    /** Epoch seconds of the day at HH:mm. */
    private static long at(Date day, String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        String[] parts = time.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        return calendar.getTimeInMillis() / 1000;
    }

    private static Date parseDay(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** What the channel plays now: its stream and the program on air. */
    private Object playable(Call call) {
        Map<String, Object> domain = domain(call.query("domainId"));
        if (domain == null) {
            return Router.fail(404, "频道不存在");
        }
        Map<String, Object> today = program(domain, parseDay(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
        @SuppressWarnings("unchecked") List<String> starts = (List<String>) today.get("startTimeStamp");
        @SuppressWarnings("unchecked") List<String> names = (List<String>) today.get("name");
        long now = System.currentTimeMillis() / 1000;
        String name = null;
        for (int i = 0; i < starts.size(); i++) {
            if (Long.parseLong(starts.get(i)) <= now) {
                name = names.get(i);
            }
        }
        Map<String, Object> playable = new LinkedHashMap<>();
        playable.put("playableUrl", "{\"m3u8\":\"" + stream(domain) + "\"}");
        playable.put("programName", name);
        playable.put("playableType", "live");
        return Router.ok(playable);
    }

    /** The key of a channel's streams, the referrer its players send and where keys are checked. */
    private Object auth(Call call) {
        Map<String, Object> domain = domain(call.query("id"));
        if (domain == null) {
            return Router.fail(404, "频道不存在");
        }
        Map<String, String> auth = new LinkedHashMap<>();
        auth.put("auth", "key-" + domain.get("id") + "-" + System.currentTimeMillis() / 1000);
        auth.put("referrer", call.apiRoot());
        auth.put("authUrl", call.apiRoot() + "live/api/domain/auth");
        return Router.ok(auth);
    }

    private synchronized Map<String, Object> live(String id) {
        for (Map<String, Object> live : data().lives) {
            if (String.valueOf(live.get("id")).equals(id)) {
                return live;
            }
        }
        return null;
    }

    /** Lives not started yet (status 0), or the others, newest first. */
    private synchronized List<Map<String, Object>> lives(boolean coming) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> live : data().lives) {
            boolean notStarted = ((Number) live.get("status")).intValue() == 0;
            if (notStarted == coming) {
                found.add(live);
            }
        }
        found.sort((a, b) -> Long.compare(((Number) b.get("startTime")).longValue(), ((Number) a.get("startTime")).longValue()));
        return found;
    }

    private Object reviews(Call call) {
        List<Map<String, Object>> all = lives(false);
        int size = call.intQuery("size", 10);
        int from = Math.min(all.size(), (call.intQuery("page", 1) - 1) * size);
        return Router.ok(all.subList(from, Math.min(all.size(), from + size)));
    }

    private synchronized List<Map<String, Object>> messageList(String liveId, String kind) {
        return data().messages.computeIfAbsent(liveId, id -> new LinkedHashMap<>())
                .computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private Object messages(Call call) {
        return Router.ok(messageList(call.query("liveId"), call.intQuery("type", 2) == 1 ? "anchor" : "chat"));
    }

    /** A signed-in user's chat message: stored, then sent to the room. */
    private Object send(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject body = call.json();
        String liveId = body.get("liveId").getAsString();
        String content = body.has("content") ? body.get("content").getAsString().trim() : "";
        if (live(liveId) == null) {
            return Router.fail(404, "直播不存在");
        }
        if (content.isEmpty()) {
            return Router.fail(400, "不能发送空内容");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", String.valueOf(ids.incrementAndGet()));
        message.put("userId", call.user.id);
        message.put("userName", call.user.name);
        message.put("userPhoto", call.user.photo);
        message.put("content", content);
        message.put("createTime", System.currentTimeMillis());
        synchronized (this) {
            messageList(liveId, "chat").add(message);
        }
        broadcast(liveId, "chat", message);
        return Router.ok(message);
    }

    static String event(String type, Object data) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("type", type);
        event.put("data", data);
        return Router.GSON.toJson(event);
    }

    void broadcast(String liveId, String type, Object data) {
        String text = event(type, data);
        List<WebSocket> sockets;
        synchronized (rooms) {
            sockets = new ArrayList<>(rooms.getOrDefault(liveId, List.of()));
        }
        for (WebSocket socket : sockets) {
            if (socket.isOpen()) {
                socket.send(text);
            }
        }
    }

    /** Joins the room and tells the newcomer so ("join"); a room with a lucky packet tells the newcomer of it. */
    private void openRoom(WebSocket socket, Map<String, String> query) {
        String liveId = query.get("liveId");
        synchronized (rooms) {
            List<WebSocket> room = rooms.computeIfAbsent(liveId, id -> new ArrayList<>());
            room.removeIf(open -> !open.isOpen());
            room.add(socket);
        }
        socket.send(event("join", Map.of("liveId", liveId)));
        for (Consumer<String> join : joins) {
            join.accept(liveId);
        }
        Map<String, Object> packet = redpack(liveId);
        if (packet != null) {
            socket.send(event("redpack", packet));
        }
    }

    /** The live's lucky packet as the app reads it; its draw time is set when it is first sent. */
    private synchronized Map<String, Object> redpack(String liveId) {
        Map<String, Object> seed = data().redpacks.get(liveId);
        if (seed == null) {
            return null;
        }
        seed.computeIfAbsent("endTime", k -> System.currentTimeMillis() + ((Number) seed.get("seconds")).longValue() * 1000);
        Map<String, Object> packet = new LinkedHashMap<>();
        for (String key : new String[]{"id", "taskType", "taskConfig", "adImageUrl", "endTime"}) {
            packet.put(key, seed.get(key));
        }
        return packet;
    }

    private synchronized Map<String, Object> redpackById(long id) {
        for (Map<String, Object> seed : data().redpacks.values()) {
            if (((Number) seed.get("id")).longValue() == id) {
                return seed;
            }
        }
        return null;
    }

    private Object attend(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        Map<String, Object> packet = redpackById(call.json().get("id").getAsLong());
        if (packet == null) {
            return Router.fail(404, "福袋不存在");
        }
        synchronized (this) {
            attendees.computeIfAbsent(packet.get("id"), id -> new ArrayList<>()).add(call.user.id);
        }
        return Router.ok(null);
    }

    /** The draw of a lucky packet the user joined: its prize when the seed says it wins. */
    private Object draw(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        Map<String, Object> packet = redpackById(call.json().get("activityId").getAsLong());
        if (packet == null) {
            return Router.fail(404, "福袋不存在");
        }
        synchronized (this) {
            if (!attendees.getOrDefault(packet.get("id"), List.of()).contains(call.user.id)) {
                return Router.fail(403, "未参与抽奖");
            }
        }
        if (Boolean.TRUE.equals(packet.get("win"))) {
            return Router.ok("恭喜获得" + packet.get("prize"));
        }
        return Router.fail(201, "很遗憾，本次未中奖");
    }

    private synchronized Object schedules(Call call) {
        List<String> ids = List.of(String.valueOf(call.query("ids")).split(","));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> schedule : data().schedules) {
            if (ids.contains(String.valueOf(schedule.get("id")))) {
                found.add(schedule);
            }
        }
        return Router.ok(found);
    }

    private Object articles(Call call) throws IOException {
        JsonObject param = call.json();
        int channel = param.get("channelid").getAsInt();
        int page = param.get("page").getAsInt();
        int size = param.get("size").getAsInt();
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (this) {
            for (Map<String, Object> article : data().articles) {
                if (channel == 0 || ((Number) article.get("channelId")).intValue() == channel) {
                    found.add(article);
                }
            }
        }
        int from = Math.min(found.size(), (page - 1) * size);
        return Router.ok(found.subList(from, Math.min(found.size(), from + size)));
    }

    private synchronized Object position(Call call) throws IOException {
        Map<String, Object> live = data().positions.get(call.json().get("houseCode").getAsString());
        return live == null ? Router.fail(404, "该位置暂无直播") : Router.ok(live);
    }
}
