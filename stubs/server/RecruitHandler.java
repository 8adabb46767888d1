/*
 * Keeps the recruitment chat in memory in State.recruit, creating it on first use and emptying the
 * retest notices on each construction. The routes that addRoutes registers turn away calls with no
 * signed-in user, except the position lookup. They read or change the Data lists under a lock on
 * that Data object and answer with Router.ok or Router.fail. Sockets opened on nettywebsocket/rms
 * are filed under their token query value. send stores the new message with an id one past the
 * highest stored numeric id, then pushes its JSON to the recipient's open sockets. history, after
 * and read rebuild conversations by matching sender and recipient pairs, and after and read
 * compare ids as longs.
 */
package server;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recruitment chat: conversations with their unread counts, each conversation's messages,
 * sending (stored, then pushed to the recipient's open sockets on nettywebsocket/rms?token=uid),
 * reading, the user's photo, the blacklist, second-interview notices and positions.
 */
public class RecruitHandler {

    /** The chat's part of the seed ("recruit" in seed.json). */
    public static class Data {
        public static class Message {
            public String id;
            public String message;
            public int type;
            public String senderUid;
            public String recipientUid;
            public String sendTime;
            /** Read by its recipient. */
            public boolean read;
        }

        /** Oldest first; ids are increasing numbers. */
        public List<Message> messages = new ArrayList<>();
        /** Company name by user id. */
        public Map<String, String> companies = new LinkedHashMap<>();
        /** Blacklisted user ids by user id. */
        public Map<String, List<String>> blacklists = new LinkedHashMap<>();
        /** The position a conversation is about, by the other party's id. */
        public Map<String, JsonObject> positions = new LinkedHashMap<>();
        /** The second-interview notices sent ("from>to"). */
        public transient List<String> retests = new ArrayList<>();
    }

    private final State state;

    /** Open sockets by user id. */
    private final Map<String, List<WebSocket>> sockets = new LinkedHashMap<>();

    public RecruitHandler(State state, Sockets sockets) {
        this.state = state;
        if (state.recruit == null) {
            state.recruit = new Data();
        }
        state.recruit.retests = new ArrayList<>();
        sockets.add("nettywebsocket/rms", this::open);
    }

    public void addRoutes(Router router) {
        router.add("GET", "recruit/api/message/list", this::list);
        router.add("GET", "recruit/api/message/history", this::history);
        router.add("GET", "recruit/api/message/after", this::after);
        router.add("POST", "recruit/api/message/send", this::send);
        router.add("POST", "recruit/api/message/read", this::read);
        router.add("GET", "recruit/api/user/photo", call -> call.user == null ? Router.fail(401, "请先登录") : Router.ok(call.user.photo));
        router.add("POST", "recruit/api/user/photo", this::setPhoto);
        router.add("GET", "recruit/api/blacklist/check", this::checkBlack);
        router.add("POST", "recruit/api/blacklist/add", call -> black(call, true));
        router.add("POST", "recruit/api/blacklist/remove", call -> black(call, false));
        router.add("POST", "recruit/api/retest", this::retest);
        router.add("GET", "recruit/api/position", this::position);
    }

    public Data data() {
        return state.recruit;
    }

    private synchronized void open(WebSocket socket, Map<String, String> query) {
        sockets.computeIfAbsent(query.get("token"), k -> new ArrayList<>()).add(socket);
    }

    /** Pushes text to every open socket of the user; answers how many took it. */
    public synchronized int push(String userId, String text) {
        int sent = 0;
        for (WebSocket socket : sockets.getOrDefault(userId, List.of())) {
            if (socket.isOpen()) {
                socket.send(text);
                sent++;
            }
        }
        return sent;
    }

    private static boolean between(Data.Message m, String a, String b) {
        return (a.equals(m.senderUid) && b.equals(m.recipientUid)) || (b.equals(m.senderUid) && a.equals(m.recipientUid));
    }

    private Map<String, Object> view(Data.Message m, String peerId) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", m.id);
        item.put("message", m.message);
        item.put("type", m.type);
        item.put("senderUid", m.senderUid);
        item.put("recipientUid", m.recipientUid);
        item.put("sendTime", m.sendTime);
        State.User peer = state.user(peerId);
        if (peer != null) {
            item.put("name", peer.name);
        }
        return item;
    }

    /**
     * One row a conversation, newest first: id the other party, their name, photo, phone and
     * company, the unread count, and the user's account type there (2 a company's, 1 a job seeker's).
     */
    private Object list(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        String me = call.user.id;
        Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        synchronized (data()) {
            List<Data.Message> messages = data().messages;
            for (int i = messages.size() - 1; i >= 0; i--) {
                Data.Message m = messages.get(i);
                if (!me.equals(m.senderUid) && !me.equals(m.recipientUid)) {
                    continue;
                }
                String peerId = me.equals(m.senderUid) ? m.recipientUid : m.senderUid;
                if (!rooms.containsKey(peerId)) {
                    Map<String, Object> room = view(m, peerId);
                    room.put("id", peerId);
                    State.User peer = state.user(peerId);
                    if (peer != null) {
                        room.put("photo", peer.photo);
                        room.put("phone", peer.phone);
                    }
                    room.put("companyName", data().companies.get(peerId));
                    room.put("accountType", data().companies.containsKey(me) ? 2 : 1);
                    rooms.put(peerId, room);
                }
                if (me.equals(m.recipientUid) && !m.read) {
                    unread.merge(peerId, 1, Integer::sum);
                }
            }
        }
        for (Map.Entry<String, Map<String, Object>> room : rooms.entrySet()) {
            room.getValue().put("count", unread.getOrDefault(room.getKey(), 0));
        }
        return Router.ok(new ArrayList<>(rooms.values()));
    }

    /** Every message with the user uid, newest first. */
    private Object history(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        String peer = call.query("uid");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (data()) {
            for (int i = data().messages.size() - 1; i >= 0; i--) {
                Data.Message m = data().messages.get(i);
                if (peer != null && between(m, call.user.id, peer)) {
                    list.add(view(m, peer));
                }
            }
        }
        return Router.ok(list);
    }

    /** The messages of lastId's conversation that came after it, newest first. */
    private Object after(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        String lastId = call.query("lastId");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (data()) {
            Data.Message last = null;
            for (Data.Message m : data().messages) {
                if (m.id.equals(lastId)) {
                    last = m;
                }
            }
            if (last == null) {
                return Router.ok(list);
            }
            for (int i = data().messages.size() - 1; i >= 0; i--) {
                Data.Message m = data().messages.get(i);
                if (Long.parseLong(m.id) > Long.parseLong(last.id) && between(m, last.senderUid, last.recipientUid)) {
                    list.add(view(m, call.user.id.equals(m.senderUid) ? m.recipientUid : m.senderUid));
                }
            }
        }
        return Router.ok(list);
    }

    /** Stores the message from the signed-in user and pushes it to the recipient; a blacklisted sender is refused. */
    private Object send(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject body = call.json();
        String recipient = body.has("recipientUid") ? body.get("recipientUid").getAsString() : null;
        String text = body.has("message") ? body.get("message").getAsString() : "";
        if (recipient == null || state.user(recipient) == null) {
            return Router.fail(400, "用户不存在");
        }
        if (text.isEmpty()) {
            return Router.fail(400, "消息不能为空");
        }
        if (data().blacklists.getOrDefault(recipient, List.of()).contains(call.user.id)) {
            return Router.fail(403, "对方已将你加入黑名单");
        }
        Data.Message m = new Data.Message();
        synchronized (data()) {
            long max = 0;
            for (Data.Message old : data().messages) {
                max = Math.max(max, Long.parseLong(old.id));
            }
            m.id = String.valueOf(max + 1);
            m.message = text;
            m.type = body.has("type") ? body.get("type").getAsInt() : 1;
            m.senderUid = call.user.id;
            m.recipientUid = recipient;
            m.sendTime = body.has("sendTime") ? body.get("sendTime").getAsString() : String.valueOf(System.currentTimeMillis());
            data().messages.add(m);
        }
        Map<String, Object> view = view(m, recipient);
        push(recipient, Router.GSON.toJson(view(m, call.user.id)));
        return Router.ok(view);
    }

    /** Marks the messages to the signed-in user in id's conversation, up to id, read. */
    private Object read(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        String id = call.query("id");
        synchronized (data()) {
            Data.Message last = null;
            for (Data.Message m : data().messages) {
                if (m.id.equals(id)) {
                    last = m;
                }
            }
            if (last == null) {
                return Router.ok(null);
            }
            for (Data.Message m : data().messages) {
                if (call.user.id.equals(m.recipientUid) && between(m, last.senderUid, last.recipientUid)
                        && Long.parseLong(m.id) <= Long.parseLong(last.id)) {
                    m.read = true;
                }
            }
        }
        return Router.ok(null);
    }

    private Object setPhoto(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        call.user.photo = call.query("photo");
        return Router.ok(call.user.photo);
    }

    private Object checkBlack(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        return Router.ok(data().blacklists.getOrDefault(call.user.id, List.of()).contains(call.query("uid")));
    }

    private Object black(Call call, boolean add) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        String uid = call.json().get("blackUserId").getAsString();
        synchronized (data()) {
            List<String> list = data().blacklists.computeIfAbsent(call.user.id, k -> new ArrayList<>());
            list.remove(uid);
            if (add) {
                list.add(uid);
            }
        }
        return Router.ok(null);
    }

    private Object retest(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        if (state.user(call.query("uid")) == null) {
            return Router.fail(400, "用户不存在");
        }
        data().retests.add(call.user.id + ">" + call.query("uid"));
        return Router.ok(null);
    }

    private Object position(Call call) {
        JsonObject position = data().positions.get(call.query("roomId"));
        return position == null ? Router.fail(404, "没有职位") : Router.ok(position);
    }
}
