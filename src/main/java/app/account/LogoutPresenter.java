/*
 * Logs the user out on the login API and clears local session state on success. logout sends the
 * request, and on a 200 reply onResult clears user data and the token through LoginManager,
 * notifies ContextEventHub, then calls the view's onSuccess. Any other code goes to error.
 * LogoutView has no finish, and connection failures are swallowed.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.events.ContextEventHub;
import app.network.ApiClientConfig;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdconnector.entity.Result;

import login.LoginManager;

public class LogoutPresenter extends StreamRequestPresenter {

    public final LogoutView view;

    public LogoutPresenter(Context context, LifecycleOwner lifecycleOwner, LogoutView view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    /**
     * Empty because LogoutView has no finish callback.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onConnectError() {

    }

    @Override
    public void onResult(Result result) {
        if (result.getCode().intValue() == 200) {
            // User data is cleared before the token, and the event hub is notified only after both
            // are gone.
            LoginManager.getInstance().clearUserData(context);
            LoginManager.getInstance().clearToken(context);
            ContextEventHub.getInstance().notifyContext(context);
            if (view != null) {
                view.onSuccess();
            }
        } else {
            if (view != null) {
                view.error(result.getCode(), result.getMsg());
            }
        }
    }


    public void logout() {
        // Targets the login API base URL, like LoginPresenter.login. It builds Retrofit with
        // buildRetrofit(true) rather than getRetrofit.
        subscribe3(RetrofitFactory.forBaseUrl(context, ApiClientConfig.getInstance().getLoginApiPre())
                .buildRetrofit(true)
                .create(AccountApi.class).logout());
    }

    public interface LogoutView {
        void onSuccess();

        void error(int code, String message);
    }

}
