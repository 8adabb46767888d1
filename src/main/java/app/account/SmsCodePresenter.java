/*
 * Requests SMS codes and checks captcha results for a phone number, reporting both through one
 * RequestListener. requestSmsCode encrypts the phone and calls AccountApi.getSmsToken through the
 * signed Retrofit client. verifyCaptcha copies the captcha JSON fields into a ValidCaptchaParam
 * and calls validateCaptcha. Both run on the IO scheduler, deliver on the main scheduler, and end
 * with the lifecycle of lifecycleOwner. Both pass the string data of a code-200 result to
 * onSuccess or the server's code and message to error, and neither calls finish on the listener.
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
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdprofile.entity.ValidCaptchaParam;
import json.CipherUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodePresenter {
    public final LifecycleOwner lifecycleOwner;
    public final Context context;
    /**
     * Both requests share this listener, so a caller running them together cannot tell from
     * onSuccess alone which one answered.
     */
    public final RequestListener view;

    public SmsCodePresenter(Context context, LifecycleOwner owner, RequestListener view) {
        this.context = context;
        this.view = view;
        this.lifecycleOwner = owner;
    }

    /**
     * Declared final, so subclasses cannot change how the SMS request is built; sendSmsCode only
     * passes through to it.
     */
    public final void requestSmsCode(String phone, int type) {
        // Goes through getRetrofitSigned, while validateCaptcha uses getRetrofit. The second query
        // argument is sent as an empty string.
        ObservableSubscribeProxy<Result<String>> observable = RetrofitFactory.forApp(context).getRetrofitSigned()
                .create(AccountApi.class).getSmsToken(CipherUtils.encrypt(phone), "", type)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)));

        observable.subscribe(new ApiObserver<Result<String>>(context) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Result<String> stringResult) throws UnsupportedEncodingException, JSONException {
                handleResult(stringResult);
            }

            public void handleResult(Result<String> result) throws UnsupportedEncodingException, JSONException {
                // Unlike CaptchaVerifyPresenter, a 200 with null data still reaches onSuccess,
                // carrying null.
                if (result.getCode() == 200) {
                    if (view != null) {
                        view.onSuccess(result.getData());
                    }
                } else {
                    if (view != null) {
                        view.error(result.getCode(), result.getMsg());
                    }
                }
            }
        });
    }

    public void sendSmsCode(String phone, int type) {
        requestSmsCode(phone, type);
    }

    /**
     * The argument order is captcha JSON then username, the reverse of
     * CaptchaVerifyPresenter.verifyCaptcha. The encrypted value goes into the phone field, not
     * username.
     */
    public void verifyCaptcha(String captchaJsonResult, String username) {
        ValidCaptchaParam param = new ValidCaptchaParam();
        param.setPhone(CipherUtils.encrypt(username));
        try {
            // Each getString throws on a missing key. Fields read before it stay set, later ones
            // stay unset, and the request is sent anyway.
            JSONObject jsonObject = new JSONObject(captchaJsonResult);
            String captcha_output = jsonObject.getString("captcha_output");
            param.setCaptchaOutput(captcha_output);

            String gen_time = jsonObject.getString("gen_time");
            param.setGenTime(gen_time);

            String pass_token = jsonObject.getString("pass_token");
            param.setPassToken(pass_token);

            String lot_number = jsonObject.getString("lot_number");
            param.setLotNumber(lot_number);

        } catch (Exception e) {

        }

        ObservableSubscribeProxy<Result<String>> observable = RetrofitFactory.forApp(context).getRetrofit().create(AccountApi.class)
                .validateCaptcha(param).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)));

        observable.subscribe(new ApiObserver<Result<String>>(context) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Result<String> stringResult) throws UnsupportedEncodingException, JSONException {
                handleResult(stringResult);
            }

            public void handleResult(Result<String> result) throws UnsupportedEncodingException, JSONException {
                if (result.getCode() == 200) {
                    if (view != null) {
                        view.onSuccess(result.getData());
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
