package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in holds for accounts (ProfileHandler): seeded from the "profile" key of
 * seed.json (who follows whom, the OA users, the captcha switch), and the SMS codes it sent, the
 * device each user last signed in from and the third-party identities bound to users.
 */
public class ProfileState {

    public static class Follow {
        public String userId;
        public String followId;

        public Follow(String userId, String followId) {
            this.userId = userId;
            this.followId = followId;
        }
    }

    public static class SmsCode {
        public final String code;
        public final String token;

        public SmsCode(String code, String token) {
            this.code = code;
            this.token = token;
        }
    }

    /** Seeded, newest last. */
    public List<Follow> follows = new ArrayList<>();

    /** Seeded: the users the OA entry is shown to. */
    public List<String> oaUsers = new ArrayList<>();

    /** Seeded: the code every SMS carries (the stand-in's phones all get the same one). */
    public String smsCode = "246810";

    /** Seeded: 1 when no captcha is asked for, as the app reads captchaEnabled. */
    public int captchaEnabled = 1;

    /** The last code sent to each phone number. */
    public final transient Map<String, SmsCode> smsCodes = new HashMap<>();

    /** The device id each user last signed in from. */
    public final transient Map<String, String> devices = new HashMap<>();

    /** Users by a third-party identity ("wx:" unionid, "wauth:" bizSeq). */
    public final transient Map<String, String> identities = new HashMap<>();

    public synchronized boolean follows(String userId, String followId) {
        for (Follow follow : follows) {
            if (follow.userId.equals(userId) && follow.followId.equals(followId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setFollow(String userId, String followId, boolean follow) {
        follows.removeIf(f -> f.userId.equals(userId) && f.followId.equals(followId));
        if (follow) {
            follows.add(new Follow(userId, followId));
        }
    }

    /** True when code is the last one sent to phone (and token its token, where given). */
    public synchronized boolean codeMatches(String phone, String code, String token) {
        SmsCode sent = smsCodes.get(phone);
        return sent != null && sent.code.equals(code) && (token == null || sent.token.equals(token));
    }
}
