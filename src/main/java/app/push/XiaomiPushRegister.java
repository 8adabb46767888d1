/*
 * Registers with MiPush only from the app's main process, using an app id and key read from
 * manifest metadata, and then applies the user's push switch through enablePush or disablePush.
 */
package app.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import meta.MetaValueReader;
import push.PushManager;
import settings.PushSwitch;

import java.util.Iterator;
import java.util.List;

public class XiaomiPushRegister {
    public static XiaomiPushRegister instance;

    public static XiaomiPushRegister getInstance() {
        if (instance == null) {
            instance = new XiaomiPushRegister();
        }
        return instance;
    }

    public void togglePush(Context context, boolean enabled) {
        if (enabled) {
            com.xiaomi.mipush.sdk.MiPushClient.enablePush(context);
        } else {
            com.xiaomi.mipush.sdk.MiPushClient.disablePush(context);
        }
    }

    public void init(Context context) {
        // Every other process of the app returns here without registering.
        if (!isMainProcess(context)) {
            return;
        }
        String appId = MetaValueReader.getMetaValue(PushManager.xiaomiAppId, context.getPackageName());
        String appKey = MetaValueReader.getMetaValue(PushManager.xiaomiAppKey, context.getPackageName());
        // Missing id or key skips both registration and the push switch.
        if (appId == null || appKey == null) {
            return;
        }
        com.xiaomi.mipush.sdk.MiPushClient.registerPush(context, appId, appKey);
        togglePush(context, PushSwitch.isPushEnabled(context));
    }

    /**
     * Looks for a running-process entry whose pid is this process's and whose name equals the
     * application's default process name. For example, code running in "app:push" has an entry
     * named "app:push", which does not match "app", so the result is false.
     */
    public final boolean isMainProcess(Context context) {
        List processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String appProcessName = context.getApplicationInfo().processName;
        int pid = Process.myPid();
        Iterator it = processes.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) it.next();
            if (processInfo.pid == pid && appProcessName.equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }
}
