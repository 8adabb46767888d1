/*
 * Answers the account requests against the shared State and its ProfileState: every sign-in path
 * ends in signIn, which opens a session and, given a device id, records it and pushes a notice to
 * that user's open login sockets, which openLoginSocket registers through Sockets. SMS codes are
 * checked with profile.codeMatches, and login by code, register, forget, updatePhone and
 * updatePassword drop the phone's code once it has been used.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import json.CipherUtils;

/**
 * Accounts: SMS codes, sign-in by password, code or a third-party identity, register, the
 * forgotten and the changed password, the phone and the profile, sign-out, fans and follows, the
 * recommended users and the counts, and the login socket that tells a user's other devices of a
 * new sign-in.
 */
public class ProfileHandler {

    private static final Random RANDOM = new Random();

    private final State state;

    private final ProfileState profile;

    /** Open login sockets: user id and the socket. */
    private final List<Map.Entry<String, WebSocket>> loginSockets = new ArrayList<>();

    public ProfileHandler(State state, Sockets sockets) {
        this.state = state;
        this.profile = state.profile;
        sockets.add("nettywebsocket/connect", this::openLoginSocket);
    }

    public void addRoutes(Router router) {
        router.addSigned("GET", "sms/api/short/getToken", this::sendCode);
        router.add("GET", "sms/api/short/getCaptchaConfig", this::captchaConfig);
        router.add("GET", "sms/api/short/getCaptchaLoginConfig", this::captchaConfig);
        router.add("POST", "authorization/entrance/login/v2", this::login);
        router.add("POST", "authorization/entrance/networkIdentity/login", this::identityLogin);
        router.add("GET", "wechat/sns/oauth2/access_token", this::wechatToken);
        router.add("GET", "wechat/sns/userinfo", this::wechatUser);
        router.add("POST", "authorization/register", this::register);
        router.add("POST", "authorization/forget", this::forget);
        router.add("POST", "authorization/logout", this::logout);
        router.add("POST", "netty/message/open/getDevice", this::device);
        router.add("PUT", "background/api/user/updateMy", this::updateMy);
        router.add("PUT", "background/api/user/updatePhone", this::updatePhone);
        router.add("PUT", "background/api/user/updatePassword", this::updatePassword);
        router.add("GET", "background/api/feign/one", this::one);
        router.add("GET", "lnoa/api/user/info/thisInfo", call -> Router.ok(call.user != null && profile.oaUsers.contains(call.user.id)));
        router.add("GET", "circle/api/theme/getNewNum", this::counts);
        router.add("POST", "circle/apis/ressbook/recommend", this::recommend);
        router.add("POST", "circle/api/theme/follow", this::follow);
        router.add("POST", "background/api/user/fansUser", call -> userPage(call, u -> profile.follows(u.id, call.query("userId"))));
        router.add("POST", "background/api/user/followUser", call -> userPage(call, u -> profile.follows(call.query("userId"), u.id)
                && (call.query("userName") == null || u.name.contains(call.query("userName")))));
    }

    private State.User userByPhone(String phone) {
        synchronized (state) {
            for (State.User user : state.users) {
                if (user.phone.equals(phone)) {
                    return user;
                }
            }
            return null;
        }
    }

    /**
     * Sends the seeded code to the (encrypted) phone: the stand-in keeps it where a phone would
     * get it, and prints it.
     */
    private Object sendCode(Call call) {
        String phone = CipherUtils.decrypt(call.query("phone"));
        if (phone.isEmpty()) {
            return Router.fail(500, "手机号错误");
        }
        ProfileState.SmsCode code = new ProfileState.SmsCode(profile.smsCode, UUID.randomUUID().toString());
        synchronized (profile) {
            profile.smsCodes.put(phone, code);
        }
        System.out.println("SMS to " + phone + ": " + code.code);
        return Router.ok(code.token);
    }

    private Object captchaConfig(Call call) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("captchaEnabled", profile.captchaEnabled);
        return Router.ok(config);
    }

    private static String part(Map<String, Call.Part> parts, String name) {
        Call.Part part = parts.get(name);
        return part == null ? null : new String(part.bytes(), StandardCharsets.UTF_8);
    }

    /**
     * loginType 0: phone and password; 1: phone and the code sent to it; 2: a WeChat unionid, with
     * the phone, code and SMS token that bind it when it is new; 3: a one-tap token, which only
     * the carrier could turn into a number.
     */
    private Object login(Call call) throws IOException {
        Map<String, Call.Part> parts = call.multipart();
        String username = CipherUtils.decrypt(part(parts, "username"));
        String password = CipherUtils.decrypt(part(parts, "password"));
        State.User user;
        switch (part(parts, "loginType")) {
            case "0" -> {
                user = userByPhone(username);
                if (user == null) {
                    return Router.fail(500, "用户不存在");
                }
                if (!user.password.equals(password)) {
                    return Router.fail(500, "密码错误");
                }
            }
            case "1" -> {
                if (!profile.codeMatches(username, password, null)) {
                    return Router.fail(500, "验证码错误");
                }
                user = userByPhone(username);
                if (user == null) {
                    return Router.fail(500, "用户不存在");
                }
                profile.smsCodes.remove(username);
            }
            case "2" -> {
                user = bound("wx:" + username, part(parts, "phone"), part(parts, "code"), part(parts, "smsToken"));
                if (user == null) {
                    return Router.fail(500, "请绑定手机号！");
                }
            }
            default -> {
                return Router.fail(500, "一键登录认证失败");
            }
        }
        return signIn(user, CipherUtils.decrypt(part(parts, "distinguish")));
    }

    /**
     * The user an identity is bound to; with a (encrypted) phone and the code sent to it, binds
     * the identity to that phone's user, made new where there is none.
     */
    private State.User bound(String identity, String encryptedPhone, String encryptedCode, String smsToken) {
        synchronized (profile) {
            String userId = profile.identities.get(identity);
            if (userId != null) {
                return state.user(userId);
            }
            if (encryptedPhone == null) {
                return null;
            }
            String phone = CipherUtils.decrypt(encryptedPhone);
            if (!profile.codeMatches(phone, CipherUtils.decrypt(encryptedCode), smsToken)) {
                return null;
            }
            State.User user = userByPhone(phone);
            if (user == null) {
                user = addUser(phone, randomPassword());
            }
            profile.identities.put(identity, user.id);
            return user;
        }
    }

    /**
     * WeChat's step from a sign-in code to an access token, as the backend passes it on: here the
     * code names the WeChat user (openid).
     */
    private Object wechatToken(Call call) {
        // Unlike WeChat's endpoint, which needs the appid and secret, swaps a one-time code for an
        // opaque token and also returns expires_in, refresh_token and scope, this stub reads only
        // the code, returns "wx-" plus the code as the token and the code itself as the openid,
        // and returns no error for any code.
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", "wx-" + call.query("code"));
        token.put("openid", call.query("code"));
        return token;
    }

    /** The WeChat user of an access token, its unionid encrypted. */
    private Object wechatUser(Call call) {
        // WeChat returns the unionid as plain text and a fuller profile; this stub accepts a token
        // only when it is "wx-" plus the openid (the pairing wechatToken makes), returns "union-"
        // plus the openid passed through CipherUtils.encrypt, and gives a fixed nickname and an
        // empty avatar.
        if (!("wx-" + call.query("openid")).equals(call.query("access_token"))) {
            return Map.of("errcode", 40001, "errmsg", "invalid access_token");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("openid", call.query("openid"));
        user.put("unionid", CipherUtils.encrypt("union-" + call.query("openid")));
        user.put("nickname", "微信用户");
        user.put("headimgurl", "");
        return user;
    }

    private Object identityLogin(Call call) throws IOException {
        JsonObject param = call.json();
        State.User user = bound("wauth:" + string(param, "bizSeq"), string(param, "phone"), string(param, "code"), null);
        return user == null ? Router.fail(500, "请绑定手机号！") : signIn(user, null);
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Opens a session and tells the user's login sockets which device signed in. */
    private Object signIn(State.User user, String deviceId) {
        State.Session session = state.login(user.id);
        if (deviceId != null) {
            synchronized (profile) {
                profile.devices.put(user.id, deviceId);
            }
            String notice = Router.GSON.toJson(Map.of("code", 0, "data", Map.of("uid", user.id, "deviceid", deviceId)));
            synchronized (loginSockets) {
                for (Map.Entry<String, WebSocket> socket : loginSockets) {
                    if (socket.getKey().equals(user.id) && socket.getValue().isOpen()) {
                        socket.getValue().send(notice);
                    }
                }
            }
        }
        Map<String, Object> tokens = new LinkedHashMap<>();
        tokens.put("access_token", session.accessToken);
        tokens.put("refresh_token", session.refreshToken);
        return Router.ok(tokens);
    }

    private void openLoginSocket(WebSocket socket, Map<String, String> query) {
        String userId = CipherUtils.decrypt(String.valueOf(query.get("uid")).replace("$", "/"));
        synchronized (loginSockets) {
            loginSockets.removeIf(entry -> !entry.getValue().isOpen());
            loginSockets.add(Map.entry(userId, socket));
        }
    }

    private static String randomPassword() {
        return Long.toString(Math.abs(RANDOM.nextLong()), 36).substring(0, 8);
    }

    private State.User addUser(String phone, String password) {
        synchronized (state) {
            int id = 1000;
            for (State.User other : state.users) {
                id = Math.max(id, Integer.parseInt(other.id));
            }
            State.User user = new State.User();
            user.id = String.valueOf(id + 1);
            user.name = "用户" + phone.substring(phone.length() - 4);
            user.phone = phone;
            user.password = password;
            user.photo = "";
            user.birthday = "";
            user.autograph = "";
            user.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            state.users.add(user);
            return user;
        }
    }

    /** A new user, with the password given or, where none is, one made up; both come back. */
    private Object register(Call call) throws IOException {
        JsonObject param = call.json();
        String phone = CipherUtils.decrypt(string(param, "phone"));
        if (!profile.codeMatches(phone, CipherUtils.decrypt(string(param, "code")), string(param, "smsToken"))) {
            return Router.fail(500, "验证码错误");
        }
        if (userByPhone(phone) != null) {
            return Router.fail(500, "该手机号已注册");
        }
        String password = string(param, "pass") == null ? randomPassword() : CipherUtils.decrypt(string(param, "pass"));
        State.User user = addUser(phone, password);
        profile.smsCodes.remove(phone);
        Map<String, Object> json = AccountHandler.userJson(user);
        json.put("passwordNoEncoder", CipherUtils.encrypt(password));
        return Router.ok(json);
    }

    private Object forget(Call call) {
        String phone = CipherUtils.decrypt(call.query("phone"));
        if (!profile.codeMatches(phone, CipherUtils.decrypt(call.query("code")), call.query("smsToken"))) {
            return Router.fail(500, "验证码错误");
        }
        State.User user = userByPhone(phone);
        if (user == null) {
            return Router.fail(500, "用户不存在");
        }
        user.password = CipherUtils.decrypt(call.query("newPassword"));
        profile.smsCodes.remove(phone);
        return Router.ok(null);
    }

    private Object logout(Call call) {
        State.Session session = state.session(call.header("token"));
        if (session == null) {
            return Router.fail(401, "请先登录");
        }
        state.close(session);
        return Router.ok(null);
    }

    private Object device(Call call) throws IOException {
        String userId = CipherUtils.decrypt(string(call.json(), "userId"));
        String deviceId;
        synchronized (profile) {
            deviceId = profile.devices.get(userId);
        }
        if (deviceId == null) {
            return Router.fail(500, "该账号未登录");
        }
        return Router.ok(Map.of("userId", userId, "deviceId", deviceId));
    }

    private Object updateMy(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject changed = call.json();
        State.User user = call.user;
        if (string(changed, "name") != null) user.name = string(changed, "name");
        if (string(changed, "photo") != null) user.photo = string(changed, "photo");
        if (string(changed, "birthday") != null) user.birthday = string(changed, "birthday");
        if (string(changed, "autograph") != null) user.autograph = string(changed, "autograph");
        if (changed.has("sex")) user.sex = changed.get("sex").getAsInt();
        return Router.ok(AccountHandler.userJson(user));
    }

    private Object updatePhone(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        String phone = CipherUtils.decrypt(call.query("phone"));
        if (!profile.codeMatches(phone, CipherUtils.decrypt(call.query("code")), call.query("smsToken"))) {
            return Router.fail(500, "验证码错误");
        }
        if (userByPhone(phone) != null) {
            return Router.fail(500, "该手机号已被使用");
        }
        call.user.phone = phone;
        profile.smsCodes.remove(phone);
        return Router.ok(AccountHandler.userJson(call.user));
    }

    private Object updatePassword(Call call) {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        if (!profile.codeMatches(call.user.phone, CipherUtils.decrypt(call.query("code")), call.query("smsToken"))) {
            return Router.fail(500, "验证码错误");
        }
        call.user.password = CipherUtils.decrypt(call.query("newPassword"));
        profile.smsCodes.remove(call.user.phone);
        return Router.ok(AccountHandler.userJson(call.user));
    }

    private Object one(Call call) {
        State.User user = state.user(CipherUtils.decrypt(call.query("userId")));
        return user == null ? Router.fail(500, "用户不存在") : Router.ok(AccountHandler.userJson(user));
    }

    /**
     * The counts of a user's page: follows, fans, whether the caller follows them, and their
     * circle posts and the likes these have.
     */
    private Object counts(Call call) {
        String userId = call.query("userId");
        int followNum = 0;
        int fans = 0;
        synchronized (profile) {
            for (ProfileState.Follow follow : profile.follows) {
                if (follow.userId.equals(userId)) followNum++;
                if (follow.followId.equals(userId)) fans++;
            }
        }
        int pub = 0;
        int likes = 0;
        synchronized (state.circle) {
            for (CircleHandler.Theme theme : state.circle.themes) {
                if (theme.userId.equals(userId)) {
                    pub++;
                    likes += theme.likedBy.size();
                }
            }
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("follow", call.user != null && profile.follows(call.user.id, userId) ? 1 : 0);
        counts.put("like", likes);
        counts.put("followNum", followNum);
        counts.put("pub", pub);
        counts.put("fans", fans);
        return Router.ok(counts);
    }

    private Map<String, Object> simple(State.User user, String viewerId) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("name", user.name);
        json.put("photo", user.photo);
        json.put("autograph", user.autograph);
        json.put("follow", viewerId != null && profile.follows(viewerId, user.id) ? 1 : 0);
        return json;
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * pageSize));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", all.subList(from, Math.min(all.size(), from + pageSize)));
        page.put("total", all.size());
        return page;
    }

    private Object userPage(Call call, Predicate<State.User> which) {
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (state) {
            for (State.User user : state.users) {
                if (which.test(user)) {
                    all.add(simple(user, call.user == null ? null : call.user.id));
                }
            }
        }
        return Router.ok(page(all, call.intQuery("pageNum", 1), call.intQuery("pageSize", 15)));
    }

    /** Every other user, with whether the caller follows them. */
    private Object recommend(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject param = call.json();
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (state) {
            for (State.User user : state.users) {
                if (!user.id.equals(call.user.id)) {
                    all.add(simple(user, call.user.id));
                }
            }
        }
        return Router.ok(page(all, param.get("pageNum").getAsInt(), param.get("pageSize").getAsInt()));
    }

    /** followType 1 follows the user, 0 stops following them. */
    private Object follow(Call call) throws IOException {
        if (call.user == null) {
            return Router.fail(401, "请先登录");
        }
        JsonObject param = call.json();
        String followId = string(param, "id");
        if (state.user(followId) == null || followId.equals(call.user.id)) {
            return Router.fail(500, "用户不存在");
        }
        profile.setFollow(call.user.id, followId, param.get("followType").getAsInt() == 1);
        return Router.ok(null);
    }
}
