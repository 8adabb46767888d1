// Stand-in for Huawei's HmsMessaging: turns the display of push notifications on or off, kept in
// the app's preferences; each call succeeds at once.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        prefs = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Task<Void> turnOnPush() {
        prefs.edit().putBoolean("enabled", true).apply();
        return new Task<>(null, null);
    }

    public Task<Void> turnOffPush() {
        prefs.edit().putBoolean("enabled", false).apply();
        return new Task<>(null, null);
    }
}
