// Stand-in for Xiaomi's MiPushClient: registers the app with its id and key and turns push on or
// off, kept in the app's preferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        context.getSharedPreferences("mi_push", Context.MODE_PRIVATE).edit()
                .putString("app_id", appId).putString("app_key", appKey).apply();
    }

    public static void enablePush(Context context) {
        context.getSharedPreferences("mi_push", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).apply();
    }

    public static void disablePush(Context context) {
        context.getSharedPreferences("mi_push", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).apply();
    }
}
