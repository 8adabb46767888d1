// Stand-in for Vivo push's PushClient: initialised once the user has agreed to the privacy
// statement, it turns push on or off and hands back this install's registration id (made once,
// kept in the app's preferences) while push is on. Each answer comes at once; 0 is success.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final SharedPreferences prefs;
    private boolean initialized;

    private PushClient(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (!config.agreePrivacyStatement) {
            throw new VivoPushException("the privacy statement is not agreed");
        }
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        setPushOn(true, listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        setPushOn(false, listener);
    }

    private void setPushOn(boolean on, IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(-1);
            return;
        }
        prefs.edit().putBoolean("push_on", on).apply();
        listener.onStateChanged(0);
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (!initialized || !prefs.getBoolean("push_on", false)) {
            listener.onFail(-1);
            return;
        }
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        listener.onSuccess(regId);
    }
}
