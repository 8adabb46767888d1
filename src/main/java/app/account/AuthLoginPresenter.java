/*
 * Signs a user in with an ID-card payload or other login data. authLogin posts a WAuthLoginParam
 * to AccountApi.networkIdentityLogin on the IO scheduler, delivers on the main scheduler, and
 * stops when the lifecycle of lifecycleOwner ends. On code 200 with token data, it stores the
 * access and refresh tokens through ConnectorData. It then posts loadUserAfterLogin to the main
 * looper, which calls getUser to fetch the profile through a LoginPresenter. The loaded user,
 * errors and completion all reach the AuthLoginView, and authWithIdCard only builds the parameter
 * before calling authLogin.
 */
package app.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;
import app.listener.BaseListener;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.TokenResult;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.entity.WAuthLoginParam;

/**
 * 三方授权登录
 */
public class AuthLoginPresenter {
    public final LifecycleOwner lifecycleOwner;
    public final Context context;
    public final AuthLoginView view;
    /**
     * Created on the first getUser call and reused after that, so repeated logins through one
     * presenter share one LoginPresenter and its callback.
     */
    public LoginPresenter userLoader;

    public AuthLoginPresenter(Context context, LifecycleOwner owner, AuthLoginView view) {
        this.context = context;
        this.view = view;
        this.lifecycleOwner = owner;
    }

    /**
     * Reached only through loadUserAfterLogin, which runs after the tokens from a successful
     * authLogin have been saved.
     */
    private void getUser() {
        // 用token换取用户信息
        if (userLoader == null) {
            // Each LoginView callback is forwarded unchanged to view, and skipped when view is
            // null.
            userLoader = new LoginPresenter(context, lifecycleOwner, new LoginPresenter.LoginView() {

                @Override
                public void onUserInfo(User user) {
                    if (view != null) {
                        view.onUserLoaded(user);
                    }
                }

                @Override
                public void error(int code, String msg) {
                    if (view != null) {
                        view.error(code, msg);
                    }
                }

                @Override
                public void finish() {
                    if (view != null) {
                        view.finish();
                    }
                }
            });
        }
        // login runs on every getUser call, including calls where the loader already existed.
        userLoader.login();
    }

    /**
     * 三方授权登录
     *
     * @param param 三方授权登录信息
     */
    public void authLogin(WAuthLoginParam param) {
        // A fresh AccountApi service is built for each call. AutoDispose ends the subscription
        // with the owner's lifecycle, so the callbacks below do not run after that.
        ObservableSubscribeProxy<Result<TokenResult>> observable = RetrofitFactory.forApp(context)
                .getRetrofit().create(AccountApi.class)
                .networkIdentityLogin(param).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)));

        observable.subscribe(new ApiObserver<Result<TokenResult>>(context) {
            @Override
            public void onFinish() {
                // The user fetch started on success reports its own finish through the LoginView,
                // so one successful login can reach view.finish twice.
                if (view != null) {
                    view.finish();
                }
            }

            @Override
            public void onSuccess(Result<TokenResult> result) {
                handleResult(result);
            }

            public void handleResult(Result<TokenResult> result) {
                // Success needs code 200 and non-null data. A 200 with no data is reported as
                // error code 0 with a fixed message, and any other code passes the server's code
                // and message through.
                if (result.getCode() == 200) {
                    TokenResult data = result.getData();
                    if (data != null) {
                        ConnectorData.saveToken(data.getAccess_token(), data.getRefresh_token(), AuthLoginPresenter.this.context);
                        // The user fetch is posted to the main looper instead of running inline,
                        // so it starts after this callback has returned and the tokens are already
                        // stored.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                loadUserAfterLogin(AuthLoginPresenter.this);
                            }
                        });
                    } else {
                        if (view != null) {
                            view.error(0, "获取鉴权失败");
                        }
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
     * 实名登录
     *
     * @param bizSeq         业务请求凭证
     * @param idCardAuthData 认证数据
     */
    public void authWithIdCard(String bizSeq, String idCardAuthData) {

        // Only the ID-card data and business sequence are set; the other WAuthLoginParam fields
        // keep their defaults.
        WAuthLoginParam loginParam = new WAuthLoginParam();
        loginParam.setIdCardAuthData(idCardAuthData);
        loginParam.setBizSeq(bizSeq);
        authLogin(loginParam);
    }


    public interface AuthLoginView extends BaseListener {

        void onUserLoaded(User user);
    }

    /**
     * Static entry used by the posted Runnable to reach the private getUser of the given
     * presenter.
     */
    public static void loadUserAfterLogin(AuthLoginPresenter presenter) {
        presenter.getUser();
    }
}
