package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the stand-in holds, in memory: the users and settings from seed.json, the sessions its
 * tokens open, and the files uploaded to it.
 */
public class State {

    public static final Path SEED = Path.of("stubs", "server", "seed.json");

    public static class User {
        public String id;
        public String name;
        public String phone;
        public String password;
        public String photo;
        public int sex;
        public int age;
        public String birthday;
        public String autograph;
        public String createTime;
    }

    public static class Session {
        public String userId;
        public String accessToken;
        public String refreshToken;
        public long accessUntil;
        public long refreshUntil;

        public boolean accessExpired() {
            return System.currentTimeMillis() >= accessUntil;
        }
    }

    public static class StoredFile {
        public String id;
        public String divcol;
        public int status;
        public String url;
        public String mcover;
        public String name;
        public String userId;
        public int liveType;
        public int shows;
        public int types;
        public transient byte[] bytes;
    }

    /** Seeded. */
    public List<User> users = new ArrayList<>();

    /** Seeded: the answer to the app's version identifier question (status, identifier, domain). */
    public JsonObject versionIdentifier;

    /** Seeded: circles, their posts, comments, follows, activities and goods (CircleHandler). */
    public CircleHandler.Data circle;

    /** Seeded: how long an access token and a refresh token last. */
    public long accessTokenSeconds;

    public long refreshTokenSeconds;

    private final Map<String, Session> sessions = new HashMap<>();

    /** Newest last. */
    public final List<StoredFile> files = new ArrayList<>();

    /** Seeded from the "profile" key: follows, codes, devices (ProfileHandler). */
    public ProfileState profile = new ProfileState();

    /** Seeded: what the app's start asks for. */
    public StartHandlers.Data start;

    /** Seeded from the "article" key: articles, comments, papers; and what users do with them. */
    public ArticleHandler.Data article;
    /** Seeded: channels, their day schedule, live rooms, messages, lucky packets (LiveHandler). */
    public LiveHandler.Data live;
    /** Seeded from the "mypage" key: points, levels, totals, invitations, hot searches (MypageHandler). */
    public MypageHandler.Data mypage;
    /** Seeded from the "recruit" key: chat messages, companies, blacklists, positions (RecruitHandler). */
    public RecruitHandler.Data recruit;
    /** Seeded from the "integral" key: tasks, sign-in awards, point records, exchange rules (IntegralHandler). */
    public IntegralHandler.Data integral;

    /** Seeded from the "robot" key: client, policies, suggested questions, weather (RobotHandler). */
    public RobotHandler.Data robot;

    /** Seeded from the "regionlive" key: the live rooms' products (RegionLiveHandler). */
    public RegionLiveHandler.Data regionlive;

    /** Seeded from the "regionCircle" key: the region circle's items (RegionCircleHandler). */
    public RegionCircleHandler.Data regionCircle;

    public static State seeded() throws IOException {
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            return Router.GSON.fromJson(reader, State.class);
        }
    }

    public synchronized User user(String id) {
        for (User user : users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** Opens a session for the user: a new pair of tokens. */
    public synchronized Session login(String userId) {
        Session session = new Session();
        session.userId = userId;
        session.accessToken = UUID.randomUUID().toString();
        session.refreshToken = UUID.randomUUID().toString();
        session.accessUntil = System.currentTimeMillis() + accessTokenSeconds * 1000;
        session.refreshUntil = System.currentTimeMillis() + refreshTokenSeconds * 1000;
        sessions.put(session.accessToken, session);
        return session;
    }

    /** The session an access token belongs to, or null. */
    public synchronized Session session(String accessToken) {
        return sessions.get(accessToken);
    }

    /** The session a refresh token belongs to, or null. */
    public synchronized Session sessionOfRefreshToken(String refreshToken) {
        for (Session session : sessions.values()) {
            if (session.refreshToken.equals(refreshToken)) {
                return session;
            }
        }
        return null;
    }

    public synchronized void close(Session session) {
        sessions.remove(session.accessToken);
    }

    /** Makes the access token of a session run out now, as time would. */
    public synchronized void expire(String accessToken) {
        sessions.get(accessToken).accessUntil = System.currentTimeMillis();
    }
}
