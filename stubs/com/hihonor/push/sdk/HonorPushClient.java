// Stand-in for Honor's HonorPushClient: once initialised, hands out this app install's push token
// (made once, kept in the app's preferences) and deletes it on request.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private SharedPreferences prefs;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        // Always true here; the library checks whether the device supports Honor push.
        return true;
    }

    public void init(Context context, boolean autoInitEnabled) {
        prefs = context.getApplicationContext().getSharedPreferences("honor_push", Context.MODE_PRIVATE);
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (prefs == null) {
            callback.onFailure(-1, "HonorPushClient is not initialised");
            return;
        }
        String token = prefs.getString("token", null);
        if (token == null) {
            // A random local id, not a token issued by the push service.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        callback.onSuccess(token);
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        if (prefs == null) {
            callback.onFailure(-1, "HonorPushClient is not initialised");
            return;
        }
        prefs.edit().remove("token").apply();
        callback.onSuccess(null);
    }
}
