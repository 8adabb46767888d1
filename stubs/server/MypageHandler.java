package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the my page asks for: the signed-in user's points and level, the app's totals, the user's
 * invitation, the hot search terms, and reports (stored and counted).
 */
public class MypageHandler {

    /** The my page's part of the seed ("mypage" in seed.json). */
    public static class Data {
        public static class Points {
            public long all;
            public long usable;
            public long today;
        }

        public static class Level {
            public String name;
            public String icon;
        }

        public static class Invite {
            public String code;
            public int count;
            public long integral;
        }

        /** Points by user id. */
        public Map<String, Points> points = new LinkedHashMap<>();
        public String shopUrl = "";
        /** Level by user id. */
        public Map<String, Level> levels = new LinkedHashMap<>();
        /** Article reads so far. */
        public long clickNum;
        /** Invitation by user id. */
        public Map<String, Invite> invites = new LinkedHashMap<>();
        public List<Map<String, Object>> hotSearches = new ArrayList<>();
        /** The reports sent, oldest first. */
        public transient List<JsonObject> reports = new ArrayList<>();
    }

    private final State state;

    public MypageHandler(State state) {
        this.state = state;
        if (state.mypage == null) {
            state.mypage = new Data();
        }
        if (state.mypage.reports == null) {
            state.mypage.reports = new ArrayList<>();
        }
    }

    public void addRoutes(Router router) {
        router.add("GET", "integral/api/integral/count", this::integralCount);
        router.add("GET", "integral/api/level/user", this::level);
        router.add("GET", "background/api/statistics/total", this::total);
        router.add("GET", "integral/api/invite/info", this::invite);
        router.add("GET", "background/api/search/hot", call -> Router.ok(data().hotSearches));
        router.add("POST", "background/api/report/add", this::report);
    }

    private Data data() {
        return state.mypage;
    }

    /** 401 without a signed-in user; a user with no points has 0 of each. */
    private Object integralCount(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        Data.Points points = data().points.getOrDefault(call.user.id, new Data.Points());
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("all", points.all);
        count.put("usable", points.usable);
        count.put("today", points.today);
        count.put("shopUrl", data().shopUrl);
        return Router.ok(count);
    }

    /** The level of userId, or of the signed-in user without one; 404 when there is none. */
    private Object level(Call call) {
        String userId = call.query("userId") != null ? call.query("userId") : call.user == null ? null : call.user.id;
        if (userId == null) {
            return Router.fail(401, "请先登录");
        }
        Data.Level level = data().levels.get(userId);
        return level == null ? Router.fail(404, "暂无等级") : Router.ok(level);
    }

    private Object total(Call call) {
        Map<String, Object> total = new LinkedHashMap<>();
        synchronized (state) {
            total.put("userNum", state.users.size());
        }
        total.put("clickNum", data().clickNum);
        return Router.ok(total);
    }

    private Object invite(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        Data.Invite invite = data().invites.get(call.user.id);
        if (invite == null) {
            invite = new Data.Invite();
            invite.code = "YTX" + call.user.id;
        }
        return Router.ok(invite);
    }

    /** A report needs a signed-in user and the record it is about (tableId). */
    private Object report(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject report = call.json();
        if (!report.has("tableId") || report.get("tableId").isJsonNull()) {
            return Router.fail(400, "举报对象不能为空");
        }
        report.addProperty("userId", call.user.id);
        synchronized (data().reports) {
            data().reports.add(report);
        }
        return Router.ok(null);
    }
}
