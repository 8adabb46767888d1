/*
 * Fetches a Huawei push token on a background thread using the app id read from manifest metadata,
 * stores a non-empty token, and then applies the user's push switch. togglePush maps that switch
 * to turnOnPush or turnOffPush, whose outcomes arrive through Task callbacks and are only logged
 * when they fail.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

import meta.MetaValueReader;
import push.PushManager;
import settings.PushSwitch;
import token.PushTokenStore;

public class HuaweiPushRegister {
    public static HuaweiPushRegister instance;
    public final String tag = "HuaweiPushRegister";

    public static HuaweiPushRegister getInstance() {
        if (instance == null) {
            instance = new HuaweiPushRegister();
        }
        return instance;
    }

    /**
     * Both branches run asynchronously; a successful task is silent and a failed one logs its
     * exception message.
     */
    public void togglePush(Context context, boolean enabled) {
        if (enabled) {
            HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        return;
                    }
                    Log.e(tag, "turnOnPush failed: ret=" + task.getException().getMessage());
                }
            });
            return;
        }
        HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    return;
                }
                Log.e(tag, "turnOffPush failed: ret=" + task.getException().getMessage());
            }
        });
    }

    public void init(final Context context) {
        // HmsInstanceId.getToken blocks, so the whole token and toggle sequence runs on its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String appId = MetaValueReader.getMetaValue(PushManager.huaweiAppId, context.getPackageName());
                    // Without an app id in the metadata, neither the token fetch nor the push
                    // switch is applied.
                    if (appId == null) {
                        return;
                    }
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    // An empty token is not stored, but the push switch is still applied
                    // afterwards.
                    if (!TextUtils.isEmpty(token)) {
                        PushTokenStore.saveToken(context, token);
                    }
                    togglePush(context, PushSwitch.isPushEnabled(context));
                } catch (ApiException e) {
                    Log.e(tag, "get token failed, " + e);
                }
            }
        }).start();
    }
}
