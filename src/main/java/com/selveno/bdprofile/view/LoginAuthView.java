/*
 * Builds one multipart sign-in request from a login type, a username, a password, device fields
 * and optional extras. The request is sent with RxJava on the IO scheduler and the answer is
 * handled on the main thread. A 200 answer with data stores both tokens through ConnectorData and
 * then asks PasswordLoginPresenter to load the user; any other answer or error goes straight to
 * the listener. Every request is added to a CompositeDisposable, so release can drop the pending
 * ones.
 */
package com.selveno.bdprofile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selveno.bdbase.entity.WXUser;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.TokenResult;
import com.selveno.bdconnector.entity.User;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountApi;
import app.account.PasswordLoginPresenter;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import json.CipherUtils;
import mainthread.MainScheduler;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import util.DeviceUtil;

/**
 * Signs in by a third-party identity, the screen showing its progress: a WeChat user (loginType
 * 2, bound to a phone by its SMS code when it is new) or a one-tap login token (loginType 3). The
 * tokens are kept and the user loaded as after a password sign-in; the listener hears success,
 * the server's refusal, and the end.
 */
public class LoginAuthView extends FrameLayout {
    private AuthListener listener;
    /**
     * Created on the first successful token answer and reused for later sign-ins on this view.
     */
    private PasswordLoginPresenter userLoader;
    /**
     * Holds each request started by login. Clearing it disposes them, so their callbacks stop
     * reaching this view.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    public LoginAuthView(Context context) {
        super(context);
    }

    public LoginAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAuthListener(AuthListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in the WeChat user (its unionid already decrypted).
     */
    public void startAuth(WXUser user) {
        // Uses loginType 2, with the encrypted unionid as username and an empty password. No extra
        // fields are sent, so no phone is bound.
        login(2, CipherUtils.encrypt(user.getUnionid()), "", null);
    }

    /**
     * Signs in the WeChat user and binds it to its phone; phone and code come encrypted.
     */
    public void wxBindLogin(WXUser user) {
        // These three fields are merged into the form after the standard ones and ask the server
        // to bind the phone to the WeChat identity.
        Map<String, String> bind = new HashMap<>();
        bind.put("phone", user.getPhone());
        bind.put("code", user.getCode());
        bind.put("smsToken", user.getSmsToken());
        login(2, CipherUtils.encrypt(user.getUnionid()), "", bind);
    }

    /**
     * Signs in with the token of a one-tap login.
     */
    public void jgLogin(String token) {
        // Uses loginType 3, with an empty username and the one-tap token carried in the password
        // field.
        login(3, "", token, null);
    }

    private void login(int loginType, String username, String password, Map<String, String> extra) {
        Map<String, String> fields = new HashMap<>();
        fields.put("username", username);
        fields.put("password", password);
        fields.put("loginType", "" + loginType);
        // The device id is encrypted like the unionid, while the model and brand are sent as plain
        // text.
        fields.put("distinguish", CipherUtils.encrypt(DeviceUtil.getDeviceId(getContext(), false)));
        fields.put("equipment", DeviceUtil.getSystemModel());
        fields.put("manufacturer", DeviceUtil.getDeviceBrand());
        // Sent as the string false because every field becomes a text part.
        fields.put("register", "false");
        if (extra != null) {
            // Extras are added last, so an extra with the same key as a standard field would
            // replace it.
            fields.putAll(extra);
        }
        Map<String, RequestBody> map = new HashMap<>();
        // Each value is wrapped as a text/plain body keyed by its field name, which turns the
        // string map into form parts.
        MediaType mediaType = MediaType.parse("text/plain");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            map.put(field.getKey(), RequestBody.create(field.getValue(), mediaType));
        }
        // Work runs on the IO scheduler and results arrive on the main scheduler, so listener
        // callbacks can touch views.
        RetrofitFactory.forApp(getContext()).getRetrofit().create(AccountApi.class).loginV2(map)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<TokenResult>>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the disposable here is what lets release cancel this
                        // request.
                        requests.add(disposable);
                    }

                    @Override
                    public void onSuccess(Result<TokenResult> result) {
                        // Both a 200 code and non-null data are required. A 200 answer without
                        // data is reported with the server's message like a refusal.
                        if (result.getCode() == 200 && result.getData() != null) {
                            ConnectorData.saveToken(result.getData().getAccess_token(), result.getData().getRefresh_token(), getContext());
                            // The tokens are stored before loadUser runs. The listener hears
                            // success only after the user has loaded, not when the token answer
                            // arrives.
                            loadUser();
                        } else if (listener != null) {
                            listener.onError(result.getMsg());
                            // A refusal ends the flow here, so finish is sent directly; loadUser
                            // is never reached.
                            listener.finish();
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        if (listener != null) {
                            listener.onError(errorMsg);
                            listener.finish();
                        }
                    }

                    @Override
                    public void onConnectError() {
                        // A connection failure is reported as a fixed message through the same
                        // path as other errors.
                        onErrorMessage("网络错误");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void loadUser() {
        if (userLoader == null) {
            userLoader = new PasswordLoginPresenter(getContext(), new PasswordLoginPresenter.PasswordLoginView() {
                @Override
                public void onLoginSuccess(User user) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void error(int code, String message) {
                    if (listener != null) {
                        listener.onError(message);
                    }
                }

                @Override
                public void finish() {
                    if (listener != null) {
                        listener.finish();
                    }
                }
            });
        }
        // The presenter's success, error and finish callbacks are forwarded to the listener, each
        // one guarded against a listener that release has cleared.
        userLoader.getLoginInfo();
    }

    /**
     * Drops the requests still running; the listener hears nothing more.
     */
    public void release() {
        // The listener is cleared first, so any callback that still arrives meets the null checks
        // and does nothing.
        listener = null;
        requests.clear();
    }

    public interface AuthListener {
        void onSuccess();

        void onError(String message);

        void finish();
    }
}
