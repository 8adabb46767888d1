/*
 * Holds one switcher around the Umeng PushAgent and forwards the on/off choice along with the
 * caller's callback.
 */
package upush;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushSettingCallback;

/**
 * Turns the Umeng push channel on or off; the callback hears whether it worked.
 */
public class PushSwitcher {
    public static PushSwitcher instance;

    public final Context context;

    public PushSwitcher(Context context) {
        // The application context is kept so that the shared instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static PushSwitcher getInstance(Context context) {
        if (instance == null) {
            instance = new PushSwitcher(context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled, UPushSettingCallback callback) {
        if (enabled) {
            PushAgent.getInstance(context).enable(callback);
        } else {
            PushAgent.getInstance(context).disable(callback);
        }
    }
}
