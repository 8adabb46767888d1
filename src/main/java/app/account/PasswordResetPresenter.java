/*
 * Submits a password reset through AccountApi.forgetPassword and reports to a SendReportCallback.
 * Code 200 calls onSuccess with no data, and any other code calls error with the server's code and
 * message, then finish follows. Password, phone and code are encrypted with CipherUtils before
 * sending, while the SMS token and lot number go as given.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import callback.SendReportCallback;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import com.selveno.bdconnector.entity.Result;
import io.reactivex.rxjava3.core.Observable;
import json.CipherUtils;

/**
 * 密码找回逻辑
 */
public class PasswordResetPresenter extends StreamRequestPresenter {
    public final SendReportCallback view;

    public PasswordResetPresenter(Context context, LifecycleOwner lifecycleOwner, SendReportCallback view) {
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
    public void onResult(Result result) {
        if (result.getCode() == 200) {
            if (view != null) {
                view.onSuccess();
            }
        } else {
            if (view != null) {
                view.error(result.getCode(), result.getMsg());
            }
        }
    }

    /**
     * 找回密码提交
     *
     * @param phone    手机号
     * @param code     验证码
     * @param password 密码
     */
    public void resetPassword(String password, String phone, String code, String smsToken, String lotNumber) {
        // The argument order is password, phone, code, token, lot number, which differs from the
        // phone, code, password order in the doc comment, so callers must pass the password first.
        Observable<Result> observable = RetrofitFactory.forApp(context)
                .getRetrofit().create(AccountApi.class)
                .forgetPassword(CipherUtils.encrypt(password), CipherUtils.encrypt(phone), CipherUtils.encrypt(code), smsToken, lotNumber);
        subscribe3(observable);
    }
}
