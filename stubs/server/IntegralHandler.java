package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Points and tasks: the task list with each task's progress for the signed-in user, the daily
 * sign-in (once a day, its points by the day of the seven-day round), completed tasks (points by
 * the task's rule, up to its limit a period), the paged point records, and the exchange of points.
 * Points land in the my page's counts (MypageHandler.Data.points).
 */
public class IntegralHandler {

    /** The integral part of the seed ("integral" in seed.json). */
    public static class Data {
        public static class Award {
            public long id;
            public long integralConfigId;
            public int award;
            public int awardTime;
        }

        /** A task as IntegralConfig reads it; completeNum is filled in per user. */
        public static class Config {
            public long id;
            public int type;
            public String title;
            public int duration;
            /** 0 a day, 1 a week, 2 a month, -1 never renewed. */
            public int period;
            public int award;
            public int toplimit;
            public int growType;
            public int growNum;
            public String quickUrl;
            public List<String> integralList;
            public List<Award> customList;
        }

        public static class Sign {
            public String lastDate;
            public int days;
        }

        public static class Log {
            public String source;
            public int count;
            public long createtime;
        }

        public static class Rule {
            public int id;
            public String name;
            public int rate;
            public int minIntegral;
        }

        public List<Config> configs = new ArrayList<>();
        /** The points of each day of the sign-in round. */
        public List<Integer> signAwards = new ArrayList<>();
        /** Sign-in state by user id. */
        public Map<String, Sign> signs = new LinkedHashMap<>();
        /** Point records by user id, oldest first. */
        public Map<String, List<Log>> logs = new LinkedHashMap<>();
        public List<Rule> rules = new ArrayList<>();
        /** Completions by user id, then by configId + "@" + period key. */
        public Map<String, Map<String, Integer>> completions = new LinkedHashMap<>();
    }

    private final State state;

    public IntegralHandler(State state) {
        this.state = state;
        if (state.integral == null) {
            state.integral = new Data();
        }
        if (state.mypage == null) {
            state.mypage = new MypageHandler.Data();
        }
    }

    public void addRoutes(Router router) {
        router.add("GET", "integral/api/integral/config/list", this::configs);
        router.add("GET", "integral/api/sign/info", this::signInfo);
        router.add("POST", "integral/api/sign/sign", this::sign);
        router.add("POST", "background/api/integral/task/complete", this::complete);
        router.add("POST", "background/api/integral/task/digital", this::complete);
        router.add("GET", "integral/api/integral/log/page", this::logs);
        router.add("GET", "integral/api/exchange/rules", call -> Router.ok(data().rules));
        router.add("POST", "integral/api/exchange/apply", this::exchange);
    }

    private Data data() {
        return state.integral;
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static String periodKey(int period) {
        LocalDate today = today();
        switch (period) {
            case 0:
                return today.toString();
            case 1:
                return today.minusDays(today.getDayOfWeek().getValue() - 1).toString();
            case 2:
                return today.format(DateTimeFormatter.ofPattern("yyyy-MM"));
            default:
                return "all";
        }
    }

    private int completed(String userId, Data.Config config) {
        if (userId == null) {
            return 0;
        }
        return data().completions.getOrDefault(userId, Map.of()).getOrDefault(config.id + "@" + periodKey(config.period), 0);
    }

    private Object configs(Call call) {
        String userId = call.user == null ? null : call.user.id;
        List<JsonObject> list = new ArrayList<>();
        synchronized (state) {
            for (Data.Config config : data().configs) {
                JsonObject item = Router.GSON.toJsonTree(config).getAsJsonObject();
                item.addProperty("completeNum", completed(userId, config));
                list.add(item);
            }
        }
        return Router.ok(list);
    }

    /** Days signed in a row; a day missed ends the row. */
    private int streak(Data.Sign sign) {
        if (sign == null || sign.lastDate == null) {
            return 0;
        }
        long since = ChronoUnit.DAYS.between(LocalDate.parse(sign.lastDate), today());
        return since <= 1 ? sign.days : 0;
    }

    private Object signInfo(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        synchronized (state) {
            Data.Sign sign = data().signs.get(call.user.id);
            int days = streak(sign);
            boolean todaySigned = sign != null && today().toString().equals(sign.lastDate);
            int round = data().signAwards.size();
            int signedInRound = todaySigned ? (days - 1) % round + 1 : days % round;
            int todayIndex = todaySigned ? signedInRound - 1 : signedInRound;
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < round; i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("integral", data().signAwards.get(i));
                item.put("signed", i < signedInRound);
                item.put("today", i == todayIndex);
                items.add(item);
            }
            Map<String, Object> mission = new LinkedHashMap<>();
            mission.put("lastDay", days);
            mission.put("todaySigned", todaySigned);
            mission.put("list", items);
            return Router.ok(mission);
        }
    }

    private Object sign(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        synchronized (state) {
            Data.Sign sign = data().signs.computeIfAbsent(call.user.id, id -> new Data.Sign());
            if (today().toString().equals(sign.lastDate)) {
                return Router.fail(400, "今天已经签到过了");
            }
            sign.days = streak(sign) + 1;
            sign.lastDate = today().toString();
            int points = data().signAwards.get((sign.days - 1) % data().signAwards.size());
            earn(call.user.id, "签到", points);
            return Router.ok(null);
        }
    }

    /**
     * A task done: its points by its rule, while the period's completions are under the limit. An
     * award of a timed task (awardId) counts only as the task's next award.
     */
    private Object complete(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        long configId = Long.parseLong(call.query("configId"));
        synchronized (state) {
            Data.Config config = null;
            for (Data.Config each : data().configs) {
                if (each.id == configId) {
                    config = each;
                }
            }
            if (config == null) {
                return Router.fail(404, "任务不存在");
            }
            int done = completed(call.user.id, config);
            int limit = config.customList != null ? config.customList.size() : config.toplimit;
            if (limit > 0 && done >= limit) {
                return Router.fail(400, "今日任务已完成");
            }
            int points;
            if (config.customList != null) {
                Data.Award award = config.customList.get(done);
                if (call.query("awardId") == null || award.id != Long.parseLong(call.query("awardId"))) {
                    return Router.fail(400, "奖励不可领取");
                }
                points = award.award;
            } else {
                points = reward(config, done);
            }
            data().completions.computeIfAbsent(call.user.id, id -> new LinkedHashMap<>())
                    .put(config.id + "@" + periodKey(config.period), done + 1);
            earn(call.user.id, config.title, points);
            return Router.ok(points);
        }
    }

    /** The points of completion number done (0 the first): as the task list shows them. */
    static int reward(Data.Config config, int done) {
        if (config.integralList != null) {
            int cap = config.toplimit > 0 ? config.toplimit : config.integralList.size();
            return Integer.parseInt(config.integralList.get(Math.min(done, cap - 1)));
        }
        int reward = config.award;
        if (config.growType == 1) {
            reward += done * config.growNum;
        } else if (config.growType == 2) {
            for (int i = 0; i < done; i++) {
                reward *= config.growNum;
            }
        }
        return reward;
    }

    private void earn(String userId, String source, int points) {
        MypageHandler.Data.Points count = state.mypage.points.computeIfAbsent(userId, id -> new MypageHandler.Data.Points());
        count.all += Math.max(points, 0);
        count.usable += points;
        count.today += Math.max(points, 0);
        Data.Log log = new Data.Log();
        log.source = source;
        log.count = points;
        log.createtime = System.currentTimeMillis();
        data().logs.computeIfAbsent(userId, id -> new ArrayList<>()).add(log);
    }

    /** The user's records, newest first, page by page. */
    private Object logs(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        int page = Math.max(1, call.intQuery("page", 1));
        int size = Math.max(1, call.intQuery("size", 20));
        synchronized (state) {
            List<Data.Log> all = new ArrayList<>(data().logs.getOrDefault(call.user.id, List.of()));
            java.util.Collections.reverse(all);
            int from = Math.min(all.size(), (page - 1) * size);
            Map<String, Object> pageItem = new LinkedHashMap<>();
            pageItem.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
            pageItem.put("total", all.size());
            return Router.ok(pageItem);
        }
    }

    private Object exchange(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        int ruleId = call.intQuery("ruleId", 0);
        int integral = call.intQuery("integral", 0);
        synchronized (state) {
            Data.Rule rule = null;
            for (Data.Rule each : data().rules) {
                if (each.id == ruleId) {
                    rule = each;
                }
            }
            if (rule == null) {
                return Router.fail(404, "没有可兑换的系统");
            }
            if (integral < rule.minIntegral) {
                return Router.fail(400, "最少兑换" + rule.minIntegral + "积分");
            }
            MypageHandler.Data.Points count = state.mypage.points.get(call.user.id);
            if (count == null || count.usable < integral) {
                return Router.fail(400, "积分不足");
            }
            earn(call.user.id, "兑换到" + rule.name, -integral);
            return Router.ok(null);
        }
    }
}
