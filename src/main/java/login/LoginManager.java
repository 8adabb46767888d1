package login;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import app.account.LoginSocketManager;
import app.network.ApiClientConfig;
import app.state.AppConfig;
import app.toast.ToastUtil;
import auth.JVerifyManager;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;

import event.JgInitEvent;
import event.JgLoginEvent;
import event.WAuthLoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The sign-in settings and what follows a sign-in and a sign-out: the captcha id (empty: no
 * captcha is configured, so no captcha is shown), which sign-in ways the login screen offers,
 * the one-tap login (JVerify) and the login socket that signs this device out when the user
 * signs in elsewhere.
 */
public class LoginManager {
    public static String captchaId = "";

    private static LoginManager instance;

    public boolean codeLoginEnabled = true;
    public boolean jgEnabled = true;
    public boolean wAuthEnabled = false;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * For a user signed in when the app starts: the saved user's id goes to the API client and
     * the login socket opens.
     */
    public void register(Context context) {
        User user = UserSave.getUser(context);
        if (user == null) {
            return;
        }
        ApiClientConfig.getInstance().setUserId(user.getId());
        LoginSocketManager.getInstance(context).connect();
    }

    /**
     * After a sign-in, with the user saved: the login socket opens for the new user.
     */
    public void onLogin(Context context) {
        LoginSocketManager manager = LoginSocketManager.getInstance(context);
        manager.disconnect();
        manager.connect();
    }

    /**
     * Drops the tokens and closes the login socket.
     */
    public void clearToken(Context context) {
        ConnectorData.clear(context);
        LoginSocketManager.getInstance(context).disconnect();
    }

    /**
     * Drops the saved user: the app is signed out.
     */
    public void clearUserData(Context context) {
        UserSave.clear(context);
        ApiClientConfig.getInstance().setUserId(null);
        AppConfig.getInstance(context).setLogin(false);
    }

    /**
     * Tells the user that this device was signed out because the account signed in elsewhere.
     */
    public void notifyKickedOut() {
        ToastUtil.showToast("您的账号已在其他设备登录，请重新登录");
    }

    public boolean isCodeLoginEnabled() {
        return codeLoginEnabled;
    }

    public boolean isJgEnabled() {
        return jgEnabled;
    }

    public boolean isWAuthEnabled() {
        return wAuthEnabled;
    }

    /**
     * One-tap login signs in with the SIM's own number, so it needs a ready SIM.
     */
    public boolean isJgAvailable(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Starts JVerify; its answers are posted on the EventBus (JgInitEvent, JgLoginEvent).
     */
    public void initJg(Context context) {
        JVerifyManager manager = JVerifyManager.getInstance();
        String host = "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=";
        manager.setPrivacyUrls(host + "0", host + "2");
        manager.setListener(new JVerifyManager.VerifyListener() {
            @Override
            public void init() {
                EventBus.getDefault().post(new JgInitEvent());
            }

            @Override
            public void onPreLoginReady() {
            }

            @Override
            public void onLoginSuccess(String token, int operatorType) {
                EventBus.getDefault().post(new JgLoginEvent(true, operatorType, token));
            }

            @Override
            public void onLoginFailed(String error, int code) {
                EventBus.getDefault().post(new JgLoginEvent(false, code, error));
            }
        });
        manager.initialize(context, false);
    }

    public void startJgLogin(Activity activity) {
        JVerifyManager.getInstance().login(activity);
    }

    /**
     * No network identity service is part of the app, so the sign-in answers that it is not
     * available.
     */
    public void startWAuthLogin(Activity activity) {
        EventBus.getDefault().post(new WAuthLoginEvent(false, "暂不支持网络身份认证登录", null));
    }
}
