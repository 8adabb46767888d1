// Stand-in for Umeng push's PushAgent: turning push on and off for this device. It keeps the
// setting and answers each request at once with onSuccess.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushSettingCallback;

public class PushAgent {
    private static PushAgent instance;

    private boolean enabled = true;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable(UPushSettingCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(UPushSettingCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
