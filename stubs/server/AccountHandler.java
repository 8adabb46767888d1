package server;

import java.util.LinkedHashMap;
import java.util.Map;

import json.CipherUtils;

/**
 * Sign-in state: the token refresh, the signed-in user (isLogin) and the version identifier that
 * tells the app how its users sign in.
 */
public class AccountHandler {

    private final State state;

    public AccountHandler(State state) {
        this.state = state;
    }

    public void addRoutes(Router router) {
        router.addTokenFree("POST", "authorization/refreshToken", this::refreshToken);
        router.add("POST", "background/api/user/app/isLogin", this::isLogin);
        router.add("GET", "background/api/feign/getVersionIdentifier", call -> Router.ok(state.versionIdentifier));
    }

    /**
     * A live refresh token of the encrypted user id closes its session and opens a new one. 413
     * when the refresh token is unknown or past its time, 401 when it is another user's.
     */
    private Object refreshToken(Call call) {
        State.Session old = state.sessionOfRefreshToken(String.valueOf(call.query("refreshToken")));
        if (old == null || System.currentTimeMillis() >= old.refreshUntil) {
            return Router.fail(413, "登陆过期，请重新登录");
        }
        if (!old.userId.equals(CipherUtils.decrypt(call.query("userId")))) {
            return Router.fail(401, "用户不符");
        }
        state.close(old);
        State.Session session = state.login(old.userId);
        Map<String, Object> tokens = new LinkedHashMap<>();
        tokens.put("access_token", session.accessToken);
        tokens.put("refresh_token", session.refreshToken);
        return Router.ok(tokens);
    }

    private Object isLogin(Call call) {
        return call.user == null ? Router.fail(401, "请先登录") : Router.ok(userJson(call.user));
    }

    /** A user as the app reads it (bdconnector's User), the phone encrypted. */
    public static Map<String, Object> userJson(State.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("name", user.name);
        json.put("phone", CipherUtils.encrypt(user.phone));
        json.put("photo", user.photo);
        json.put("sex", user.sex);
        json.put("age", user.age);
        json.put("birthday", user.birthday);
        json.put("autograph", user.autograph);
        json.put("createTime", user.createTime);
        return json;
    }
}
