/*
 * Updates the signed-in user's profile or phone number. Each method calls a UserApi PUT endpoint
 * on the IO scheduler, delivers on the main scheduler, and ties the subscription to lifecycleOwner
 * through AutoDispose. On code 200, both store the returned User with UserSave, mark the app as
 * logged in through AppConfig, and pass that user to the RequestListener. Other codes go to its
 * error callback, and completion goes to finish.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;
import callback.RequestListener;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;
import app.state.AppConfig;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import json.CipherUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * 资料修改逻辑
 */
public class ProfilePresenter {
    public final LifecycleOwner lifecycleOwner;
    public final Context context;
    /**
     * Receives onSuccess with the saved User, error with the server's code and message, and finish
     * for each request.
     */
    public final RequestListener view;

    public ProfilePresenter(Context context, LifecycleOwner owner, RequestListener view) {
        this.context = context;
        this.view = view;
        this.lifecycleOwner = owner;
    }

    /**
     * 更新资料
     *
     * @param user user
     */
    public void updateProfile(User user) {
        // A new UserApi service is built on every call, and the User argument is sent as the
        // request body.
        ObservableSubscribeProxy<Result<User>> observable = RetrofitFactory.forApp(context).getRetrofit().create(UserApi.class)
                .updateMyInfo(user).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)));

        observable.subscribe(new ApiObserver<Result<User>>(context) {

            @Override
            public void onFinish() {
                if (view != null) {
                    view.finish();
                }
            }

            @Override
            public void onSuccess(Result<User> userResult) throws UnsupportedEncodingException, JSONException {
                handleResult(userResult);
            }

            public void handleResult(Result<User> result) throws UnsupportedEncodingException, JSONException {
                // On success, the User returned by the server is saved and forwarded, not the one
                // passed in, so server-side values replace local edits.
                if (result.getCode() == 200) {
                    User user = result.getData();
                    // Saving happens before setLogin and before the view callback, so the stored
                    // user and login flag are already updated when onSuccess runs.
                    UserSave.saveUser(ProfilePresenter.this.context, user);

                    AppConfig.getInstance(ProfilePresenter.this.context).setLogin(true);
                    if (view != null) {
                        view.onSuccess(user);
                    }
                } else {
                    if (view != null) {
                        view.error(result.getCode(), result.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 更新手机
     *
     * @param phone    phone
     */
    public void updatePhone(String phone, String code, String smsToken, String validate) {
        // Phone and code are encrypted, while smsToken and validate go as given, with validate
        // sent as the lotNumber query parameter.
        ObservableSubscribeProxy<Result<User>> observable = RetrofitFactory.forApp(context).getRetrofit().create(UserApi.class)
                .updatePhone(CipherUtils.encrypt(phone), CipherUtils.encrypt(code), smsToken, validate).subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)));

        observable.subscribe(new ApiObserver<Result<User>>(context) {

            @Override
            public void onFinish() {
                if (view != null) {
                    view.finish();
                }
            }

            @Override
            public void onSuccess(Result<User> userResult) throws UnsupportedEncodingException, JSONException {
                handleResult(userResult);
            }

            public void handleResult(Result<User> result) throws UnsupportedEncodingException, JSONException {
                if (result.getCode() == 200) {
                    User user = result.getData();
                    // Handled the same way as updateProfile: the new phone arrives inside the
                    // returned User, which is saved before the view is told.
                    UserSave.saveUser(ProfilePresenter.this.context, user);

                    AppConfig.getInstance(ProfilePresenter.this.context).setLogin(true);
                    if (view != null) {
                        view.onSuccess(user);
                    }
                } else {
                    if (view != null) {
                        view.error(result.getCode(), result.getMsg());
                    }
                }
            }
        });
    }
}
