/*
 * Checks the current session against the login API and, on success, stores the user and updates
 * app-wide state before telling the LoginView. login sends isLogin, and onResult hands any 200
 * reply to onLoginSuccess. onLoginSuccess saves the user, sets the login flag and user id,
 * refreshes tracking and task reporting, notifies the router, LoginManager and ContextEventHub,
 * and marks privacy as agreed if it was not. The view hears last, through onUserInfo.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.events.ContextEventHub;
import app.events.Router;
import app.network.ApiClientConfig;
import app.network.RetrofitFactory;
import app.state.AppConfig;
import app.stream.StreamRequestPresenter;

import com.selveno.bdbase.qttrack.QtTrackManager;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;

import util.DeviceUtil;
import util.PrivacyUtil;

import login.LoginManager;

import session.IntegralTaskReporter;

import app.listener.BaseListener;

import prefs.PrefsManager;

public class LoginPresenter extends StreamRequestPresenter {

    public final LoginView view;
    public final String tag = LoginPresenter.class.getName();

    public LoginPresenter(Context context, LifecycleOwner lifecycleOwner, LoginView loginView) {
        super(context, lifecycleOwner);
        this.view = loginView;
    }

    /**
     * The error hooks report through error with code 500 (the server's message or a fixed text),
     * so the view cannot tell them from server errors.
     */
    @Override
    public void onErrorMessage(String chunk) {
        if (view != null) {
            view.error(500, chunk);
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.finish();
        }
    }

    @Override
    public void onConnectError() {
        if (view != null) {
            view.error(500, "网络错误");
        }
    }

    @Override
    public void onUnknownError() {
        if (view != null) {
            view.error(500, "获取用户信息失败");
        }
    }

    @Override
    public void onResult(Result result) {
        // Only the code is checked here, unlike the captcha presenters. The data goes to
        // onLoginSuccess without a null test.
        if (result.getCode().intValue() == 200) {
            onLoginSuccess((User) result.getData());
        } else if (view != null) {
            view.error(result.getCode(), result.getMsg());
        }
    }

    public void login() {
        // Builds Retrofit for the login API base URL rather than the app URL, so the session check
        // goes to the login host.
        subscribe3(RetrofitFactory.forBaseUrl(context, ApiClientConfig.getInstance().getLoginApiPre()).getRetrofit().create(AccountApi.class).isLogin());
    }

    /**
     * The stored user is cleared before the new one is saved, so no fields from a previous account
     * remain. The same sequence appears in PasswordLoginPresenter.completeLogin, and the two must
     * change together.
     */
    public final void onLoginSuccess(User user) {
        UserSave.clear(context);
        UserSave.saveUser(context, user);//data存储用户信息
        // The login flag and user id are set before the router, LoginManager and event-hub calls
        // below, so code they run can read the new values.
        AppConfig.getInstance(context).setLogin(true);
        ApiClientConfig.getInstance().setUserId(user.getId());
        QtTrackManager.updateUserProfile(context, user);
        IntegralTaskReporter.reset(context);
        IntegralTaskReporter.bind(context, DeviceUtil.getDeviceId(context, false));
        Router.refreshSession();
        LoginManager.getInstance().onLogin(context);
        ContextEventHub.getInstance().notifyContext(context);
        // Applies only on the first login without prior privacy consent. It records consent and
        // resets the PrefsManager state to 0.
        if (!PrivacyUtil.isAgreed(context)) {
            PrivacyUtil.setAgree(context);
            PrefsManager.getInstance(context).setState(0);
        }
        // The view is told last, after every piece of state above is in place.
        if (view != null) {
            view.onUserInfo(user);
        }
    }

    public interface LoginView extends BaseListener {
        void onUserInfo(User user);
    }
}
