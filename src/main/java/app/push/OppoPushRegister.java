/*
 * Sets up the Heytap push manager with the debug flag, reads app key and secret from manifest
 * metadata, and registers with them. The token arrives asynchronously in onRegister and is stored
 * only on code 0. Push on or off is mapped to the SDK's app-notification switch, and those result
 * codes are ignored.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import com.selveno.bdconnector.data.ConnectorData;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import meta.MetaValueReader;
import push.PushManager;
import settings.PushSwitch;
import token.PushTokenStore;

public class OppoPushRegister {
    public static OppoPushRegister instance;
    public final String tag = "OppoPushRegister";

    public static OppoPushRegister getInstance() {
        if (instance == null) {
            instance = new OppoPushRegister();
        }
        return instance;
    }

    /**
     * Needs no context because the notification switch is toggled through static SDK calls; the
     * result code is ignored.
     */
    public void togglePush(boolean enabled) {
        if (enabled) {
            HeytapPushManager.enableAppNotificationSwitch(new ISetAppNotificationCallBackService() {
                @Override
                public void onSetAppNotificationSwitch(int code) {
                }
            });
            return;
        }
        HeytapPushManager.disableAppNotificationSwitch(new ISetAppNotificationCallBackService() {
            @Override
            public void onSetAppNotificationSwitch(int code) {
            }
        });
    }

    public void init(final Context context) {
        // Initialisation runs before the credential check, so the SDK is set up even when
        // registration is skipped.
        HeytapPushManager.init(context, ConnectorData.isDebug(context));
        String appKey = MetaValueReader.getMetaValue(PushManager.oppoAppKey, context.getPackageName());
        String appSecret = MetaValueReader.getMetaValue(PushManager.oppoAppSecret, context.getPackageName());
        // Missing key or secret stops before registering and before applying the push switch.
        if (appKey == null || appSecret == null) {
            return;
        }
        // Only onRegister and onError carry handling; errors are logged with their code and
        // message, and other status callbacks are ignored.
        HeytapPushManager.register(context, appKey, appSecret, new ICallBackResultService() {
            @Override
            public void onError(int code, String msg, String commandName, String serialNumber) {
                Log.e(tag, "Register Failed code is " + code + " message is " + msg);
            }

            @Override
            public void onGetNotificationStatus(int code, int status) {
            }

            @Override
            public void onGetPushStatus(int code, int status) {
            }

            @Override
            public void onRegister(int code, String token, String commandName, String serialNumber) {
                // Only code 0 stores the token; any other code leaves the stored token unchanged.
                if (code == 0) {
                    PushTokenStore.saveToken(context, token);
                }
            }

            @Override
            public void onSetPushTime(int code, String time) {
            }

            @Override
            public void onUnRegister(int code, String msg, String commandName) {
            }
        });
        // Runs right after register is started, without waiting for onRegister.
        togglePush(PushSwitch.isPushEnabled(context));
    }
}
