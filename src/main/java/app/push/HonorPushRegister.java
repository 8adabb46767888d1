/*
 * Starts the Honor push client on devices that report support for it, and turns push on or off by
 * requesting or deleting the push token; results of these calls are not stored, and failures are
 * only logged with their message.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

public class HonorPushRegister {
    public static HonorPushRegister instance;
    public final String tag = "HonorRegister";

    public static HonorPushRegister getInstance() {
        if (instance == null) {
            instance = new HonorPushRegister();
        }
        return instance;
    }

    /**
     * Enabling requests a token and disabling deletes it; each path returns its result only
     * through the callback, and success results are ignored.
     */
    public void togglePush(final Context context, boolean enabled) {
        if (enabled) {
            HonorPushClient.getInstance().getPushToken(new HonorPushCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.e(tag, "turnOnPush failed: ret=" + msg);
                }
            });
            return;
        }
        HonorPushClient.getInstance().deletePushToken(new HonorPushCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(tag, "turnOffPush failed: ret=" + msg);
            }
        });
    }

    public void init(Context context) {
        // Devices without Honor push support skip client initialisation entirely.
        if (HonorPushClient.getInstance().checkSupportHonorPush(context)) {
            HonorPushClient.getInstance().init(context, true);
        }
    }
}
