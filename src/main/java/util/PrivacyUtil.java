package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selveno.bdbase.qttrack.QtTrackManager;

/**
 * Whether the user has agreed to the privacy policy, kept in the app's preferences.
 */
public class PrivacyUtil {
    public static final String PREFS = "privacy";
    public static final String KEY_AGREED = "agreed";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAgreed(Context context) {
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    public static void setAgree(Context context) {
        prefs(context).edit().putBoolean(KEY_AGREED, true).apply();
        // Tracking waits for the agreement (MyApplication inits it at start once agreed before).
        QtTrackManager.getInstance().init(context.getApplicationContext());
    }

    public static void clearAgreement(Context context) {
        prefs(context).edit().putBoolean(KEY_AGREED, false).apply();
    }
}
