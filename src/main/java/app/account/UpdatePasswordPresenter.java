/*
 * Changes the signed-in user's password. updatePassword sends the new password and SMS code,
 * encrypted, along with the token and validate string, to UserApi.updatePassword, and hands the
 * call to the inherited subscribe3. onResult forwards the returned User on code 200 and the
 * server's code and message otherwise, and onFinish tells the listener the request is over.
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
 * 修改密码逻辑
 */
public class UpdatePasswordPresenter extends StreamRequestPresenter {
    public final RequestListener view;

    public UpdatePasswordPresenter(Context context, LifecycleOwner lifecycleOwner, RequestListener view) {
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
        // On code 200, null data still reaches onSuccess as a null User. Nothing is saved locally
        // here, unlike in ProfilePresenter.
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
     * 提交修改
     */
    public void updatePassword(String password, String code, String smsToken, String validate) {
        // password and code are encrypted. smsToken and validate are sent as given, in that order, to
        // UserApi.updatePassword.
        Observable<Result<User>> observable = RetrofitFactory.forApp(context).getRetrofit()
                .create(UserApi.class).updatePassword(CipherUtils.encrypt(password), CipherUtils.encrypt(code), smsToken, validate);
        subscribe3(observable);
    }
}
