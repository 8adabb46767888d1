/*
 * Decides the auth version and login domain from the login-type setting. loadLoginType first
 * applies the copy cached by LoginTypeData, then requests a fresh one. A successful reply is
 * applied and cached for the next start. There is no view, so failures leave whatever the cached
 * copy set.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.network.ApiClientConfig;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdprofile.data.LoginTypeData;
import com.selveno.bdprofile.entity.LoginType;

public class LoginTypePresenter extends StreamRequestPresenter {

    public LoginTypePresenter(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }

    /**
     * Nothing to report: the presenter has no view.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(Result result) {
        // On a 200 with data, the value is applied before being saved, so ApiClientConfig changes
        // even if saving is slow.
        if (result.getCode().intValue() == 200 && result.getData() != null) {
            LoginType data = (LoginType) result.getData();
            setLoginData(data);
            LoginTypeData.save(context, data);
        }
    }

    public void loadLoginType() {
        // Runs before the request, so a cached setting takes effect immediately. A null cache is
        // ignored by setLoginData.
        setLoginData(LoginTypeData.load(context));
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(AccountApi.class).getLoginType());
    }

    private void setLoginData(LoginType data) {
        if (data != null && data.getStatus().intValue() == 1) {
            if (data.getIdentifier().intValue() == 0) {
                ApiClientConfig.getInstance().setAuthVersion(1);
            } else {
                ApiClientConfig.getInstance().setAuthVersion(0);
            }
            String loginDomain = "https://" + ApiClientConfig.getInstance().getSceneId() + "." + data.getDomain() + ".portal.example";
            ApiClientConfig.getInstance().setLoginDomain(loginDomain);
        }
    }
}
