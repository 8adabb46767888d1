/*
 * Submits a finished captcha challenge for a username. verifyCaptcha encrypts the username, copies
 * four fields from the captcha JSON into a ValidCaptchaParam, and hands
 * AccountApi.validateLoginCaptcha to the inherited subscribe3. onResult passes the string data of
 * a code-200 result to the RequestListener and anything else to its error callback, while onFinish
 * forwards completion.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import callback.RequestListener;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdprofile.entity.ValidCaptchaParam;
import io.reactivex.rxjava3.core.Observable;
import json.CipherUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码验证提交
 */
public class CaptchaVerifyPresenter extends StreamRequestPresenter {
    public final RequestListener view;

    public CaptchaVerifyPresenter(Context context, LifecycleOwner lifecycleOwner, RequestListener view) {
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
    public void onResult(Result result) throws UnsupportedEncodingException, JSONException {
        // A 200 with null data counts as an error, so onSuccess only gets a non-null value; the
        // String cast relies on the endpoint's Result<String> type.
        if (result.getCode() == 200 && result.getData()!=null) {
            if (view != null) {
                view.onSuccess((String) result.getData());
            }
        } else {
            if (view != null) {
                view.error(result.getCode(), result.getMsg());
            }
        }
    }

    /**
     * @param captchaJsonResult 包含 lot_number、captcha_output、pass_token、gen_time 的 JSON
     * @param username          账户
     */
    public void verifyCaptcha(String username, String captchaJsonResult) {

        ValidCaptchaParam param = new ValidCaptchaParam();
        param.setUsername(CipherUtils.encrypt(username));
        try {
            // Fields are copied in this order. getString throws on a missing key, which stops the
            // copying there and leaves the later fields unset, but the request is still sent.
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

        // Uses the plain getRetrofit client, whereas SmsCodePresenter.requestSmsCode goes through
        // getRetrofitSigned.
        Observable<Result<String>> observable = RetrofitFactory.forApp(context).getRetrofit()
                .create(AccountApi.class)
                .validateLoginCaptcha(param);

        subscribe3(observable);
    }
}
