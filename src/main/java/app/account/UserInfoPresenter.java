/*
 * Loads one user's data. fetchUserInfo encrypts the user id, requests UserApi.getUserById, and
 * hands the call to the inherited subscribe3. onResult passes the User of a code-200 result to the
 * RequestListener, or the server's code and message to error.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import callback.RequestListener;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import io.reactivex.rxjava3.core.Observable;
import json.CipherUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * 获取用户信息逻辑
 */
public class UserInfoPresenter extends StreamRequestPresenter {
    public final RequestListener view;

    public UserInfoPresenter(Context context, LifecycleOwner lifecycleOwner, RequestListener view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.finish();
        }
    }

    @Override
    public void onConnectError() {

    }

    @Override
    public void onResult(Result result) throws UnsupportedEncodingException, JSONException {
        // On code 200, null data is forwarded as a null User, not treated as an error.
        if (result.getCode() == 200) {
            if (view != null) {
                view.onSuccess((User) result.getData());
            }
        } else {
            if (view != null) {
                view.error(result.getCode(), result.getMsg());
            }
        }
    }

    /**
     * 获取用户数据
     */
    public void fetchUserInfo(String userId) {

        // The id is encrypted before it becomes the userId query parameter, so callers pass the
        // plain id.
        Observable<Result<User>> observable = RetrofitFactory.forApp(context).getRetrofit().create(UserApi.class)
                .getUserById(CipherUtils.encrypt(userId));
        subscribe3(observable);
    }
}
