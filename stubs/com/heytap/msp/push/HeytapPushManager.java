// Stand-in for Heytap (Oppo) push's HeytapPushManager: after init, registers the app and hands back
// this install's push token (made once, kept in the app's preferences), and switches the app's
// notifications on or off; each answer comes at once with code 0.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import java.util.UUID;

public class HeytapPushManager {
    private static SharedPreferences prefs;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
        prefs = context.getApplicationContext().getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (prefs == null) {
            callback.onError(-1, "HeytapPushManager is not initialised", "register", null);
            return;
        }
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        callback.onRegister(0, token, "register", null);
    }

    public static void enableAppNotificationSwitch(ISetAppNotificationCallBackService callback) {
        setNotificationSwitch(true, callback);
    }

    public static void disableAppNotificationSwitch(ISetAppNotificationCallBackService callback) {
        setNotificationSwitch(false, callback);
    }

    private static void setNotificationSwitch(boolean enabled, ISetAppNotificationCallBackService callback) {
        if (prefs == null) {
            callback.onSetAppNotificationSwitch(-1);
            return;
        }
        prefs.edit().putBoolean("notifications", enabled).apply();
        callback.onSetAppNotificationSwitch(0);
    }
}
