/*
 * Initialises the vivo push client with the privacy statement marked as agreed and then applies
 * the user's push switch. Turning push on with a success code starts an asynchronous reg-id lookup
 * whose result is stored as the push token, so a token is saved only through the enable path.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import settings.PushSwitch;
import token.PushTokenStore;

public class VivoPushRegister {
    public static VivoPushRegister instance;
    public final String tag = "qqqwwww";

    public static VivoPushRegister getInstance() {
        if (instance == null) {
            instance = new VivoPushRegister();
        }
        return instance;
    }

    /**
     * Both calls go through the application context; only a state code of 0 after turning on leads
     * to fetching the reg id, and the turn-off result is ignored.
     */
    public void togglePush(final Context context, boolean enabled) {
        if (enabled) {
            PushClient.getInstance(context.getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int code) {
                    if (code == 0) {
                        fetchRegId(context);
                    }
                }
            });
            return;
        }
        PushClient.getInstance(context.getApplicationContext()).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int code) {
            }
        });
    }

    public void init(final Context context) {
        try {
            PushConfig config = new PushConfig.Builder().agreePrivacyStatement(true).build();
            PushClient.getInstance(context).initialize(config);
            togglePush(context, PushSwitch.isPushEnabled(context));
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reg id is stored as the push token on success; a failure logs its code and stores
     * nothing.
     */
    public final void fetchRegId(final Context context) {
        PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
            @Override
            public void onFail(Integer code) {
                Log.e(tag, "getRegId onFail: " + code);
            }

            @Override
            public void onSuccess(String regId) {
                PushTokenStore.saveToken(context, regId);
            }
        });
    }
}
