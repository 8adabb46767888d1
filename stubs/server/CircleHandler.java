package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Circles (the second version's community): circles and their members, the posts ("themes") in
 * them with likes, comments and replies, users following users, a user's home page, the
 * activities and goods a post can carry, and the state of an uploaded video. Seeded from the
 * "circle" key of seed.json (State.circle); a post, comment, like, follow, join or new circle is kept in memory.
 * The JSON follows the app's beans in com.selveno.newcircle.bean and .entity.
 */
public class CircleHandler {

    public static class Circle {
        public String id;
        public String userId;
        public String name;
        public String icon;
        public String cover;
        public String describes;
        public String detailed;
        public int isRecommend;
        public int status = 1;
        public int viewNum;
        public long createTime;
        /** The owner first. */
        public List<String> members = new ArrayList<>();
    }

    public static class Theme {
        public String id;
        public String userId;
        public String circleId;
        public String title;
        public String content;
        public String address;
        public String coverRatio;
        public String img;
        public String video;
        public String videoCover;
        public int videoOrientation;
        public String activityId;
        public String goodsId;
        public String uploadId;
        public String uploadDivcol;
        public String articleId;
        public String articleTitle;
        public String articleCovers;
        public String articleDivcol;
        public String articleUrl;
        public int type;
        public int click;
        public int virtualClick;
        public int virtualLikes;
        public int shareCount;
        public long createTime;
        public Set<String> likedBy = new HashSet<>();
    }

    public static class Comment {
        public String id;
        public String themeId;
        /** The top-level comment a reply is under; empty for a top-level comment. */
        public String parentId;
        public String replyCommentId;
        public String replyUserId;
        public String replyUserName;
        public String userId;
        public String content;
        public long createTime;
        public Set<String> likedBy = new HashSet<>();
    }

    public static class Follow {
        public String userId;
        public String followUserId;
    }

    public static class Activity {
        public String id;
        public String circleId;
        public String name;
        public String intro;
        public String image;
    }

    public static class Good {
        public String id;
        public String shopId;
        public String name;
        public String image;
        public String originalPrice;
        public String discountPrice;
        public String soldInventory;
        public String inventory;
    }

    public static class Data {
        public List<Circle> circles = new ArrayList<>();
        public List<Theme> themes = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public List<Follow> follows = new ArrayList<>();
        public List<Activity> activities = new ArrayList<>();
        public List<Good> goods = new ArrayList<>();
        /** user id -> the shop a circle master sells from */
        public Map<String, String> shops = new LinkedHashMap<>();
        /** The kinds of report (code, name) a circle, post or user can be reported for. */
        public List<Map<String, String>> reportTypes = new ArrayList<>();
        /** user id -> background picture of the home page */
        public Map<String, String> backgrounds = new LinkedHashMap<>();
        public int nextId = 1;
    }

    private final State state;

    public final Data data;

    public CircleHandler(State state) {
        this.state = state;
        if (state.circle == null) {
            state.circle = new Data();
        }
        data = state.circle;
    }

    public void addRoutes(Router router) {
        String c = "circlecommunity/api/";
        router.add("GET", c + "circleCommunity/app/hotCircleList", this::hotCircleList);
        router.add("GET", c + "circleCommunity/allCirclePage", this::allCirclePage);
        router.add("GET", c + "circleCommunity/circleList", this::recommendedCircles);
        router.add("GET", c + "circleCommunity/getCircleById", this::circleById);
        router.add("POST", c + "circleCommunity/app/applyCircle", this::applyCircle);
        router.add("POST", c + "circleCommunityMember/circleMemberSave", this::join);
        router.add("GET", c + "circleCommunityMember/exit", this::exit);
        router.add("GET", c + "circleCommunityMember/circleMemberlist", this::joinedCircles);
        router.add("GET", c + "circleCommunityMember/app/listCircleMembersWithMaster", this::membersWithMaster);
        router.add("GET", c + "circleCommunityMember/circleMemberPage", this::memberPage);
        router.add("GET", c + "circleCommunityTheme/allThemePage", call -> themePage(call, t -> true, false));
        router.add("GET", c + "circleCommunityTheme/themePage",
                call -> themePage(call, t -> t.circleId.equals(call.query("circleId")), false));
        router.add("GET", c + "circleCommunityTheme/hottestThemePage", call -> themePage(call,
                t -> empty(call.query("circleId")) || t.circleId.equals(call.query("circleId")), true));
        router.add("GET", c + "circleCommunityTheme/allThemePageByUserId",
                call -> themePage(call, t -> t.userId.equals(call.query("userId")), false));
        router.add("GET", c + "circleCommunityTheme/app/myLikeThemePage",
                call -> themePage(call, t -> t.likedBy.contains(call.query("userId")), false));
        router.add("GET", c + "circleCommunityTheme/app/allVideoThemePage", call -> themePage(call, t -> t.type == 2, false));
        router.add("GET", c + "circleCommunityTheme/app/listFollowingThemes", call -> call.user == null ? mustLogin()
                : themePage(call, t -> follows(call.user.id, t.userId), false));
        router.add("GET", c + "circleCommunityTheme/getThemeById", this::themeById);
        router.add("POST", c + "circleCommunityTheme/saveTheme", this::saveTheme);
        router.add("GET", c + "circleCommunityTheme/app/deleteMyTheme", this::deleteTheme);
        router.add("POST", c + "circleThemeLike/saveThemeLike", call -> likeTheme(call, true));
        router.add("POST", c + "circleThemeLike/cancelThemeLike", call -> likeTheme(call, false));
        router.add("GET", c + "circleThemeComment/rootCommentPage", this::rootComments);
        router.add("GET", c + "circleThemeComment/replyCommentPage", this::replies);
        router.add("POST", c + "circleThemeComment/saveComment", this::saveComment);
        router.add("POST", c + "circleThemeCommentLike/saveCommentLike", call -> likeComment(call, true));
        router.add("POST", c + "circleThemeCommentLike/cancelCommentLike", call -> likeComment(call, false));
        router.add("GET", c + "userFollow/app/saveUserFollow", call -> follow(call, true));
        router.add("GET", c + "userFollow/app/deleteUserFollow", call -> follow(call, false));
        router.add("GET", c + "userFollow/app/getUserFollowPage", call -> call.user == null ? mustLogin()
                : userList(call, u -> follows(call.user.id, u.id)));
        router.add("GET", c + "userFollow/app/getFansPage", call -> call.user == null ? mustLogin()
                : userList(call, u -> follows(u.id, call.user.id)));
        router.add("GET", c + "circleMasterShop/app/getUserCircleRole", this::circleRole);
        router.add("GET", c + "circleMasterShop/app/getUserProfile", this::profile);
        router.add("POST", "background/api/user/updateProfile", this::updateProfile);
        router.add("GET", c + "circleActivity/app/getAppActivityPage", this::activityPage);
        router.add("GET", "mall/api/goods/", this::goods);
        router.add("GET", "upload/api/file/one/*", this::videoStatus);
        router.add("GET", "background/api/report/types", call -> Router.ok(data.reportTypes));
    }

    // circles

    private Object hotCircleList(Call call) {
        List<Object> joined = new ArrayList<>();
        List<Object> hot = new ArrayList<>();
        synchronized (data) {
            for (Circle circle : data.circles) {
                if (call.user != null && circle.members.contains(call.user.id)) {
                    joined.add(circleJson(circle, call));
                } else if (circle.isRecommend == 1) {
                    hot.add(circleJson(circle, call));
                }
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("joined", joined.isEmpty() ? "0" : "1");
        json.put("circleList", joined.isEmpty() ? hot : joined);
        return Router.ok(json);
    }

    /** The first version's hot recommendations: the recommended circles. */
    private Object recommendedCircles(Call call) {
        List<Object> hot = new ArrayList<>();
        synchronized (data) {
            for (Circle circle : data.circles) {
                if (circle.status == 1 && circle.isRecommend == 1) {
                    hot.add(circleJson(circle, call));
                }
            }
        }
        return Router.ok(hot);
    }

    private Object allCirclePage(Call call) {
        String name = call.query("name");
        List<Object> found = new ArrayList<>();
        synchronized (data) {
            for (Circle circle : data.circles) {
                if (circle.status == 1 && (empty(name) || circle.name.contains(name))) {
                    found.add(circleJson(circle, call));
                }
            }
        }
        return Router.ok(page(call, found));
    }

    private Object circleById(Call call) {
        synchronized (data) {
            Circle circle = circle(call.query("circleId"));
            return circle == null ? Router.fail(404, "圈子不存在") : Router.ok(circleJson(circle, call));
        }
    }

    /** The new circle is the applicant's, who is its first member. */
    private Object applyCircle(Call call) throws IOException {
        if (call.user == null) {
            return mustLogin();
        }
        JsonObject param = call.json();
        if (empty(text(param, "name"))) {
            return Router.fail(400, "请输入圈子名称");
        }
        synchronized (data) {
            Circle circle = new Circle();
            circle.id = newId("c");
            circle.userId = call.user.id;
            circle.name = text(param, "name");
            circle.describes = text(param, "describes");
            circle.icon = text(param, "icon");
            circle.cover = text(param, "cover");
            circle.createTime = System.currentTimeMillis();
            circle.members.add(call.user.id);
            data.circles.add(circle);
        }
        return Router.ok(null);
    }

    private Object join(Call call) throws IOException {
        if (call.user == null) {
            return mustLogin();
        }
        synchronized (data) {
            Circle circle = circle(text(call.json(), "circleId"));
            if (circle == null) {
                return Router.fail(404, "圈子不存在");
            }
            if (circle.members.contains(call.user.id)) {
                return Router.fail(400, "已加入该圈子");
            }
            circle.members.add(call.user.id);
        }
        return Router.ok(null);
    }

    private Object exit(Call call) {
        if (call.user == null) {
            return mustLogin();
        }
        synchronized (data) {
            Circle circle = circle(call.query("circleId"));
            if (circle == null || !circle.members.contains(call.user.id)) {
                return Router.fail(400, "未加入该圈子");
            }
            if (circle.userId.equals(call.user.id)) {
                return Router.fail(400, "圈主不能退出圈子");
            }
            circle.members.remove(call.user.id);
        }
        return Router.ok(null);
    }

    private Object joinedCircles(Call call) {
        if (call.user == null) {
            return mustLogin();
        }
        List<Object> joined = new ArrayList<>();
        synchronized (data) {
            for (Circle circle : data.circles) {
                if (circle.members.contains(call.user.id)) {
                    joined.add(circleJson(circle, call));
                }
            }
        }
        return Router.ok(slice(call, joined));
    }

    private Object membersWithMaster(Call call) {
        synchronized (data) {
            Circle circle = circle(call.query("circleId"));
            return circle == null ? Router.fail(404, "圈子不存在") : Router.ok(memberJsons(circle, call));
        }
    }

    private Object memberPage(Call call) {
        synchronized (data) {
            Circle circle = circle(call.query("circleId"));
            return circle == null ? Router.fail(404, "圈子不存在") : Router.ok(page(call, memberJsons(circle, call)));
        }
    }

    /** Role 2 is the owner. */
    private List<Object> memberJsons(Circle circle, Call call) {
        List<Object> members = new ArrayList<>();
        for (String userId : circle.members) {
            State.User user = state.user(userId);
            if (user == null) {
                continue;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", circle.id + "-" + userId);
            json.put("circleId", circle.id);
            json.put("userId", userId);
            json.put("userName", user.name);
            json.put("userPhoto", user.photo);
            json.put("role", userId.equals(circle.userId) ? 2 : 0);
            json.put("isFollowed", call.user != null && follows(call.user.id, userId) ? 1 : 0);
            members.add(json);
        }
        return members;
    }

    // posts

    private Object themePage(Call call, Predicate<Theme> filter, boolean hottest) {
        String content = call.query("content");
        List<Theme> found = new ArrayList<>();
        synchronized (data) {
            for (Theme theme : data.themes) {
                if (filter.test(theme) && (empty(content) || contains(theme.title, content) || contains(theme.content, content))) {
                    found.add(theme);
                }
            }
            found.sort(hottest
                    ? Comparator.comparingInt((Theme t) -> t.likedBy.size() + comments(t.id)).reversed()
                    : Comparator.comparingLong((Theme t) -> t.createTime).reversed());
            List<Object> jsons = new ArrayList<>();
            for (Theme theme : found) {
                jsons.add(themeJson(theme, call));
            }
            return Router.ok(page(call, jsons));
        }
    }

    private Object themeById(Call call) {
        synchronized (data) {
            Theme theme = theme(call.query("themeId"));
            if (theme == null) {
                return Router.fail(404, "内容不存在");
            }
            theme.click++;
            return Router.ok(themeJson(theme, call));
        }
    }

    /** Type 0 text, 1 pictures (img, comma separated), 2 a video. */
    private Object saveTheme(Call call) throws IOException {
        if (call.user == null) {
            return mustLogin();
        }
        JsonObject param = call.json();
        // The first version's topics have no title, only a content.
        if (empty(text(param, "content"))) {
            return Router.fail(400, "请输入内容");
        }
        synchronized (data) {
            Circle circle = circle(text(param, "circleId"));
            if (circle == null || !circle.members.contains(call.user.id)) {
                return Router.fail(400, "请先加入圈子");
            }
            Theme theme = new Theme();
            theme.id = newId("t");
            theme.userId = call.user.id;
            theme.circleId = circle.id;
            theme.title = text(param, "title");
            theme.content = text(param, "content");
            theme.type = param.has("type") ? param.get("type").getAsInt() : 0;
            theme.img = text(param, "img");
            theme.coverRatio = text(param, "coverRatio");
            theme.video = text(param, "video");
            theme.videoCover = text(param, "videoCover");
            theme.videoOrientation = param.has("videoOrientation") ? param.get("videoOrientation").getAsInt() : 0;
            theme.uploadId = text(param, "uploadId");
            theme.uploadDivcol = text(param, "uploadDivcol");
            // A video post names its upload (the app sends no video url): it plays the stored file.
            State.StoredFile upload = empty(theme.video) ? storedFile(theme.uploadId, theme.uploadDivcol) : null;
            theme.video = upload == null ? theme.video : upload.url;
            theme.activityId = text(param, "activityId");
            theme.goodsId = text(param, "goodsId");
            theme.articleId = text(param, "articleId");
            theme.articleTitle = text(param, "articleTitle");
            theme.articleCovers = text(param, "articleCovers");
            theme.articleDivcol = text(param, "articleDivcol");
            theme.articleUrl = text(param, "articleUrl");
            theme.createTime = System.currentTimeMillis();
            data.themes.add(theme);
        }
        return Router.ok(null);
    }

    private Object deleteTheme(Call call) {
        if (call.user == null) {
            return mustLogin();
        }
        synchronized (data) {
            Theme theme = theme(call.query("themeId"));
            if (theme == null || !theme.userId.equals(call.user.id)) {
                return Router.fail(400, "只能删除自己的作品");
            }
            data.themes.remove(theme);
            data.comments.removeIf(comment -> comment.themeId.equals(theme.id));
        }
        return Router.ok(null);
    }

    private Object likeTheme(Call call, boolean like) {
        if (call.user == null) {
            return mustLogin();
        }
        synchronized (data) {
            Theme theme = theme(call.query("themeId"));
            if (theme == null) {
                return Router.fail(404, "内容不存在");
            }
            if (like ? !theme.likedBy.add(call.user.id) : !theme.likedBy.remove(call.user.id)) {
                return Router.fail(400, like ? "已点赞" : "未点赞");
            }
        }
        return Router.ok(null);
    }

    // comments

    /** Newest first, each with its first two replies. */
    private Object rootComments(Call call) {
        synchronized (data) {
            List<Object> roots = new ArrayList<>();
            for (int i = data.comments.size() - 1; i >= 0; i--) {
                Comment comment = data.comments.get(i);
                if (comment.themeId.equals(call.query("themeId")) && (empty(comment.parentId) || "0".equals(comment.parentId))) {
                    Map<String, Object> json = commentJson(comment, call);
                    List<Object> replies = replyJsons(comment.id, call);
                    json.put("childCount", replies.size());
                    json.put("twoCommentList", new ArrayList<>(replies.subList(0, Math.min(2, replies.size()))));
                    roots.add(json);
                }
            }
            return Router.ok(page(call, roots));
        }
    }

    /** Oldest first. */
    private Object replies(Call call) {
        synchronized (data) {
            return Router.ok(page(call, replyJsons(call.query("parentId"), call)));
        }
    }

    private List<Object> replyJsons(String parentId, Call call) {
        List<Object> replies = new ArrayList<>();
        for (Comment comment : data.comments) {
            if (parentId != null && parentId.equals(comment.parentId)) {
                replies.add(commentJson(comment, call));
            }
        }
        return replies;
    }

    private Object saveComment(Call call) throws IOException {
        if (call.user == null) {
            return mustLogin();
        }
        JsonObject param = call.json();
        if (empty(text(param, "content"))) {
            return Router.fail(400, "请输入评论内容");
        }
        synchronized (data) {
            if (theme(text(param, "themeId")) == null) {
                return Router.fail(404, "内容不存在");
            }
            Comment comment = new Comment();
            comment.id = newId("m");
            comment.themeId = text(param, "themeId");
            comment.parentId = text(param, "parentId");
            comment.replyCommentId = text(param, "replyCommentId");
            comment.replyUserId = text(param, "replyUserId");
            comment.replyUserName = text(param, "replyUserName");
            comment.content = text(param, "content");
            comment.userId = call.user.id;
            comment.createTime = System.currentTimeMillis();
            data.comments.add(comment);
        }
        return Router.ok(null);
    }

    private Object likeComment(Call call, boolean like) {
        if (call.user == null) {
            return mustLogin();
        }
        synchronized (data) {
            for (Comment comment : data.comments) {
                if (comment.id.equals(call.query("commentId"))) {
                    if (like ? !comment.likedBy.add(call.user.id) : !comment.likedBy.remove(call.user.id)) {
                        return Router.fail(400, like ? "已点赞" : "未点赞");
                    }
                    return Router.ok(null);
                }
            }
        }
        return Router.fail(404, "评论不存在");
    }

    // users

    private Object follow(Call call, boolean follow) {
        if (call.user == null) {
            return mustLogin();
        }
        String followUserId = call.query("followUserId");
        if (state.user(followUserId) == null || followUserId.equals(call.user.id)) {
            return Router.fail(400, "不能关注该用户");
        }
        synchronized (data) {
            boolean following = follows(call.user.id, followUserId);
            if (follow == following) {
                return Router.fail(400, follow ? "已关注" : "未关注");
            }
            if (follow) {
                Follow added = new Follow();
                added.userId = call.user.id;
                added.followUserId = followUserId;
                data.follows.add(added);
            } else {
                data.follows.removeIf(f -> f.userId.equals(call.user.id) && f.followUserId.equals(followUserId));
            }
        }
        return Router.ok(null);
    }

    private boolean follows(String userId, String followUserId) {
        synchronized (data) {
            for (Follow follow : data.follows) {
                if (follow.userId.equals(userId) && follow.followUserId.equals(followUserId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A page of users as FollowUser reads them. */
    private Object userList(Call call, Predicate<State.User> filter) {
        List<Object> found = new ArrayList<>();
        for (State.User user : state.users) {
            if (filter.test(user)) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", user.id);
                json.put("name", user.name);
                json.put("photo", user.photo);
                json.put("autograph", user.autograph);
                json.put("sex", user.sex);
                found.add(json);
            }
        }
        return Router.ok(slice(call, found));
    }

    private Object circleRole(Call call) {
        State.User user = state.user(call.query("userId"));
        if (user == null) {
            return Router.fail(404, "用户不存在");
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userId", user.id);
        json.put("userName", user.name);
        synchronized (data) {
            for (Circle circle : data.circles) {
                if (circle.userId.equals(user.id)) {
                    json.put("circleId", circle.id);
                    json.put("isCircleMaster", 1);
                    json.put("shopId", data.shops.get(user.id));
                    break;
                }
            }
        }
        return Router.ok(json);
    }

    /** A user who is not there answers 200 with no data. */
    private Object profile(Call call) {
        State.User user = state.user(call.query("userId"));
        if (user == null) {
            return Router.ok(null);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("name", user.name);
        json.put("phone", user.phone);
        json.put("photo", user.photo);
        json.put("autograph", user.autograph);
        json.put("sex", user.sex);
        synchronized (data) {
            json.put("backgroundImage", data.backgrounds.get(user.id));
            int follow = 0;
            int fans = 0;
            for (Follow f : data.follows) {
                follow += f.userId.equals(user.id) ? 1 : 0;
                fans += f.followUserId.equals(user.id) ? 1 : 0;
            }
            int likes = 0;
            for (Theme theme : data.themes) {
                likes += theme.userId.equals(user.id) ? theme.likedBy.size() : 0;
            }
            json.put("followCount", follow);
            json.put("fansCount", fans);
            json.put("likeCount", likes);
        }
        json.put("isFollowed", call.user != null && follows(call.user.id, user.id) ? 1 : 0);
        return Router.ok(json);
    }

    /** The signed-in user's own profile: name, photo, sex, autograph, phone, background. */
    private Object updateProfile(Call call) throws IOException {
        if (call.user == null) {
            return mustLogin();
        }
        JsonObject param = call.json();
        if (param.has("name") && empty(text(param, "name"))) {
            return Router.fail(400, "昵称不能为空");
        }
        synchronized (state) {
            State.User user = call.user;
            user.name = param.has("name") ? text(param, "name") : user.name;
            user.photo = param.has("photo") ? text(param, "photo") : user.photo;
            user.autograph = param.has("autograph") ? text(param, "autograph") : user.autograph;
            user.sex = param.has("sex") ? param.get("sex").getAsInt() : user.sex;
            user.phone = param.has("phone") && !empty(text(param, "phone")) ? text(param, "phone") : user.phone;
        }
        if (param.has("backgroundImage")) {
            synchronized (data) {
                data.backgrounds.put(call.user.id, text(param, "backgroundImage"));
            }
        }
        return Router.ok(null);
    }

    // what a post carries

    private Object activityPage(Call call) {
        String name = call.query("activityName");
        List<Object> found = new ArrayList<>();
        synchronized (data) {
            for (Activity activity : data.activities) {
                if (activity.circleId.equals(call.query("circleId")) && (empty(name) || activity.name.contains(name))) {
                    found.add(Router.GSON.toJsonTree(activity));
                }
            }
        }
        return Router.ok(page(call, found));
    }

    private Object goods(Call call) {
        List<Object> found = new ArrayList<>();
        synchronized (data) {
            for (Good good : data.goods) {
                if (good.shopId.equals(call.query("shopId"))) {
                    found.add(Router.GSON.toJsonTree(good));
                }
            }
        }
        return Router.ok(found);
    }

    /** upload/api/file/one/{id}/{divcol}: the stored file's status, 2 when ready. */
    private Object videoStatus(Call call) {
        String[] parts = call.path.split("/");
        String id = parts[parts.length - 2];
        String divcol = parts[parts.length - 1];
        State.StoredFile file = storedFile(id, divcol);
        if (file == null) {
            return Router.fail(404, "文件不存在");
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", file.id);
        json.put("status", file.status);
        return Router.ok(json);
    }

    /** The uploaded file of that id and divcol, or null. */
    private State.StoredFile storedFile(String id, String divcol) {
        synchronized (state) {
            for (State.StoredFile file : state.files) {
                if (file.id.equals(id) && file.divcol.equals(divcol)) {
                    return file;
                }
            }
        }
        return null;
    }

    // JSON as the app reads it

    private Map<String, Object> circleJson(Circle circle, Call call) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", circle.id);
        json.put("userId", circle.userId);
        json.put("name", circle.name);
        json.put("icon", circle.icon);
        json.put("cover", circle.cover);
        json.put("describes", circle.describes);
        json.put("detailed", circle.detailed);
        json.put("isRecommend", circle.isRecommend);
        json.put("status", circle.status);
        json.put("viewNum", circle.viewNum);
        json.put("createTime", circle.createTime);
        json.put("memberNum", circle.members.size());
        int themes = 0;
        for (Theme theme : data.themes) {
            themes += theme.circleId.equals(circle.id) ? 1 : 0;
        }
        json.put("themeNum", themes);
        json.put("joined", call.user != null && circle.members.contains(call.user.id) ? 1 : 0);
        return json;
    }

    private JsonObject themeJson(Theme theme, Call call) {
        JsonObject json = Router.GSON.toJsonTree(theme).getAsJsonObject();
        json.remove("likedBy");
        State.User author = state.user(theme.userId);
        json.addProperty("userName", author == null ? "" : author.name);
        json.addProperty("userPhoto", author == null ? "" : author.photo);
        Circle circle = circle(theme.circleId);
        json.addProperty("circleName", circle == null ? "" : circle.name);
        json.addProperty("likes", theme.likedBy.size());
        json.addProperty("comment", comments(theme.id));
        json.addProperty("auditStatus", 1);
        json.addProperty("reviewStatus", 1);
        json.addProperty("liked", call.user != null && theme.likedBy.contains(call.user.id) ? 1 : 0);
        json.addProperty("isFollowed", call.user != null && follows(call.user.id, theme.userId) ? 1 : 0);
        for (Activity activity : data.activities) {
            if (activity.id.equals(theme.activityId)) {
                json.addProperty("activityName", activity.name);
                json.add("circleActivity", Router.GSON.toJsonTree(activity));
            }
        }
        for (Good good : data.goods) {
            if (good.id.equals(theme.goodsId)) {
                json.addProperty("goodsName", good.name);
                json.add("goods", Router.GSON.toJsonTree(good));
            }
        }
        return json;
    }

    private Map<String, Object> commentJson(Comment comment, Call call) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", comment.id);
        json.put("themeId", comment.themeId);
        json.put("parentId", comment.parentId);
        json.put("replyCommentId", comment.replyCommentId);
        json.put("replyUserId", comment.replyUserId);
        json.put("replyUserName", comment.replyUserName);
        json.put("content", comment.content);
        json.put("createTime", comment.createTime);
        json.put("userId", comment.userId);
        State.User user = state.user(comment.userId);
        json.put("userName", user == null ? "" : user.name);
        json.put("userPhoto", user == null ? "" : user.photo);
        json.put("likes", comment.likedBy.size());
        json.put("liked", call.user != null && comment.likedBy.contains(call.user.id) ? 1 : 0);
        return json;
    }

    // helpers

    private int comments(String themeId) {
        int count = 0;
        for (Comment comment : data.comments) {
            count += comment.themeId.equals(themeId) ? 1 : 0;
        }
        return count;
    }

    private Circle circle(String id) {
        for (Circle circle : data.circles) {
            if (circle.id.equals(id)) {
                return circle;
            }
        }
        return null;
    }

    private Theme theme(String id) {
        for (Theme theme : data.themes) {
            if (theme.id.equals(id)) {
                return theme;
            }
        }
        return null;
    }

    private String newId(String prefix) {
        return prefix + (1000 + data.nextId++);
    }

    /** records and total of page pageNum (from 1) of pageSize. */
    private static Map<String, Object> page(Call call, List<Object> all) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", slice(call, all));
        page.put("total", all.size());
        return page;
    }

    private static List<Object> slice(Call call, List<Object> all) {
        int pageNum = Math.max(1, call.intQuery("pageNum", 1));
        int pageSize = Math.max(1, call.intQuery("pageSize", 20));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static Object mustLogin() {
        return Router.fail(401, "请先登录");
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }
}
