/*
 * Performs a password login in two chained requests without the StreamRequestPresenter base. login
 * posts loginV2 as multipart form parts. On a 200 reply with data it saves the access and refresh
 * tokens and calls getLoginInfo. getLoginInfo requests isLogin, and a 200 reply goes to
 * completeLogin, which stores the user and updates app-wide state before calling onLoginSuccess.
 * Both requests subscribe on the IO scheduler, observe on the main scheduler, and forward onFinish
 * to the view.
 */
package app.account;

import android.content.Context;

import app.events.ContextEventHub;
import app.events.Router;
import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.state.AppConfig;

import com.selveno.bdbase.qttrack.QtTrackManager;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.TokenResult;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.entity.LoginParam;

import util.DeviceUtil;
import util.PrivacyUtil;

import java.util.HashMap;
import java.util.Map;

import mainthread.MainScheduler;
import background.IoScheduler;

import login.LoginManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import session.IntegralTaskReporter;

import app.listener.BaseListener;

import prefs.PrefsManager;

public class PasswordLoginPresenter {
    public final Context context;
    public final PasswordLoginView view;

    public PasswordLoginPresenter(Context context, PasswordLoginView loginView) {
        this.context = context;
        this.view = loginView;
    }

    /**
     * Every field is sent as a text/plain part. loginType and register are turned into strings by
     * concatenation, so register true is sent as "true".
     */
    public void login(LoginParam param) {
        Map<String, RequestBody> map = new HashMap<>();
        MediaType mediaType = MediaType.parse("text/plain");
        map.put("username", RequestBody.create(param.getUsername(), mediaType));
        map.put("password", RequestBody.create(param.getPassword(), mediaType));
        map.put("loginType", RequestBody.create("" + param.getLoginType(), mediaType));
        map.put("distinguish", RequestBody.create(param.getDistinguish(), mediaType));
        map.put("equipment", RequestBody.create(param.getEquipment(), mediaType));
        map.put("register", RequestBody.create(param.isRegister() + "", mediaType));
        map.put("manufacturer", RequestBody.create(param.getManufacturer(), mediaType));
        // lotNumber is optional: the part is left out entirely when it is null, rather than sent
        // empty.
        if (param.getLotNumber() != null) {
            map.put("lotNumber", RequestBody.create(param.getLotNumber(), mediaType));
        }

        RetrofitFactory.forApp(context)
                .getRetrofit()
                .create(AccountApi.class)
                .loginV2(map)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.finish();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The raw result is cast to the TokenResult type that loginV2 returns.
                        handleResult((Result<TokenResult>) result);
                    }

                    public void handleResult(Result<TokenResult> result) {
                        // On failure the flow stops here: no tokens are saved and getLoginInfo is
                        // never started.
                        if (result.getCode().intValue() == 200 && result.getData() != null) {
                            TokenResult data = result.getData();
                            // Both tokens are stored before the second request starts.
                            ConnectorData.saveToken(data.getAccess_token(), data.getRefresh_token(), PasswordLoginPresenter.this.context);
                            PasswordLoginPresenter.this.getLoginInfo();
                        } else {
                            if (view != null) {
                                view.error(result.getCode(), result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors LoginPresenter.onLoginSuccess step for step, ending with onLoginSuccess on the view
     * instead of onUserInfo. Changes to one sequence should be made to the other.
     */
    public final void completeLogin(User user) {
        UserSave.clear(context);
        UserSave.saveUser(context, user);
        AppConfig.getInstance(context).setLogin(true);
        ApiClientConfig.getInstance().setUserId(user.getId());
        QtTrackManager.updateUserProfile(context, user);
        IntegralTaskReporter.reset(context);
        IntegralTaskReporter.bind(context, DeviceUtil.getDeviceId(context, false));
        Router.refreshSession();
        LoginManager.getInstance().onLogin(context);
        ContextEventHub.getInstance().notifyContext(context);
        if (!PrivacyUtil.isAgreed(context)) {
            PrivacyUtil.setAgree(context);
            PrefsManager.getInstance(context).setState(0);
        }
        if (view != null) {
            view.onLoginSuccess(user);
        }
    }

    public void getLoginInfo() {
        RetrofitFactory.forApp(context)
                .getRetrofit()
                .create(AccountApi.class)
                .isLogin()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {

                    @Override
                    public void onFinish() {
                        // This observer forwards onFinish too. A successful login therefore passes
                        // through two finish hooks, one per request.
                        if (view != null) {
                            view.finish();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Result<User>) result);
                    }

                    public void handleResult(Result<User> result) {
                        // Only the code is checked, so the data goes to completeLogin without a
                        // null test.
                        if (result.getCode().intValue() == 200) {
                            completeLogin(result.getData());
                        } else if (view != null) {
                            view.error(result.getCode(), result.getMsg());
                        }
                    }
                });
    }

    public interface PasswordLoginView extends BaseListener {
        void onLoginSuccess(User user);
    }
}
