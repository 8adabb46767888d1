/*
 * Tracks the selected push provider type and forwards push tokens and extra payloads to one
 * PushListener. switchPushType records the type and starts its registrar only when that type's
 * static credentials are set; setPushEnabled later toggles the registrar matching the recorded
 * type. Creating the lazily built shared instance also installs a ContextEventHub callback that
 * hands each context to PushContextHandler. The credential fields must be filled before
 * switchPushType runs.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import app.events.ContextEventHub;

import pushsupport.PushContextHandler;

import app.push.HonorPushRegister;
import app.push.HuaweiPushRegister;
import app.push.OppoPushRegister;
import app.push.VivoPushRegister;
import app.push.XiaomiPushRegister;

public class PushManager {

    /**
     * Set on the first getInstance call and never reset here.
     */
    public static PushManager instance;
    /**
     * Defaults to OTHER, for which both setPushEnabled and switchPushType do nothing.
     */
    public PushType pushType = PushType.OTHER;
    public static String xiaomiAppId;
    public static String xiaomiAppKey;
    public static String huaweiAppId;
    public static String honorAppId;
    public static String oppoAppKey;
    public static String oppoAppSecret;
    public static String vivoAppId;

    public PushListener listener;

    public PushManager() {
        // Constructing any PushManager, not only through getInstance, calls setCallback on the hub
        // again.
        initCallback();
    }

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Tokens and extras are dropped while no listener is set, so setListener must run before the
     * registrars report.
     */
    public void reportToken(Context ctx, String token) {
        if (listener != null) {
            listener.onToken(ctx, token);
        }
    }

    public void reportExtras(Map data) {
        if (listener != null) {
            listener.onExtras(data);
        }
    }

    /**
     * Only the recorded type's registrar is toggled; the OPPO call takes no Context.
     */
    public void setPushEnabled(Context context, boolean enable) {
        if (pushType == PushType.XIAOMI) {
            XiaomiPushRegister.getInstance().togglePush(context, enable);
        } else if (pushType == PushType.HUAWEI) {
            HuaweiPushRegister.getInstance().togglePush(context, enable);
        } else if (pushType == PushType.OPPO) {
            OppoPushRegister.getInstance().togglePush(enable);
        } else if (pushType == PushType.VIVO) {
            VivoPushRegister.getInstance().togglePush(context, enable);
        } else if (pushType == PushType.HONOR) {
            HonorPushRegister.getInstance().togglePush(context, enable);
        }
    }

    /**
     * The type is stored before the credential check, so a type with empty credentials is still
     * recorded and used by setPushEnabled, though its registrar was never initialised. For
     * example, HUAWEI with an empty huaweiAppId returns without calling init; XIAOMI and OPPO need
     * both of their values.
     */
    public void switchPushType(Context ctx, PushType pushType) {
        this.pushType = pushType;
        switch (pushType) {
            case XIAOMI:
                if (TextUtils.isEmpty(PushManager.xiaomiAppId) || TextUtils.isEmpty(PushManager.xiaomiAppKey))
                    return;
                XiaomiPushRegister.getInstance().init(ctx);
                break;
            case HUAWEI:
                if (TextUtils.isEmpty(PushManager.huaweiAppId)) return;
                HuaweiPushRegister.getInstance().init(ctx);
                break;
            case VIVO:
                if (TextUtils.isEmpty(PushManager.vivoAppId)) return;
                VivoPushRegister.getInstance().init(ctx);
                break;
            case OPPO:
                if (TextUtils.isEmpty(PushManager.oppoAppKey) || TextUtils.isEmpty(PushManager.oppoAppSecret))
                    return;
                OppoPushRegister.getInstance().init(ctx);
                break;
            case HONOR:
                if (TextUtils.isEmpty(PushManager.honorAppId)) return;
                HonorPushRegister.getInstance().init(ctx);
                break;
            case OTHER:
                break;
        }
    }

    public final void initCallback() {
        ContextEventHub.getInstance().setCallback(new ContextEventHub.ContextListener() {
            @Override
            public void onContextEvent(Context context) {
                PushContextHandler.handle(context);
            }
        });
    }

    public enum PushType {
        XIAOMI, HUAWEI, OPPO, VIVO, HONOR, OTHER;

        /**
         * Returns a fresh array on each call, in declaration order.
         */
        public static PushType[] allTypes() {
            return new PushType[]{XIAOMI, HUAWEI, OPPO, VIVO, HONOR, OTHER};
        }
    }


    public PushType getPushType() {
        return pushType;
    }


    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    public interface PushListener {
        void onToken(Context context, String token);

        void onExtras(Map data);
    }

}
