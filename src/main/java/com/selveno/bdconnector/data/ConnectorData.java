package com.selveno.bdconnector.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

/**
 * The login tokens the backend hands out, kept in the app's preferences, and the app's debug state.
 */
public class ConnectorData {

    private static final String PREFS = "connector";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveToken(String accessToken, String refreshToken, Context context) {
        prefs(context).edit()
                .putString("access_token", accessToken)
                .putString("refresh_token", refreshToken)
                .apply();
    }

    /**
     * The access token, or "" when nobody is signed in.
     */
    public static String getAccessToken(Context context) {
        return prefs(context).getString("access_token", "");
    }

    /**
     * The refresh token, or "" when nobody is signed in.
     */
    public static String getRefreshToken(Context context) {
        return prefs(context).getString("refresh_token", "");
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getAccessToken(context));
    }

    /**
     * Drops both tokens: the app is signed out.
     */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Request logging is on in debug builds only.
     */
    public static boolean isLogEnabled(Context context) {
        return isDebug(context);
    }
}
