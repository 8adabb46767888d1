/*
 * Fetches the general captcha configuration and hands it to a RequestListener. loadConfig starts
 * the getCaptchaConfig request with subscribe3, and the reply comes back through onResult.
 * onResult passes a non-null CaptchaConfig to onSuccess and routes every other reply to error with
 * the server code and message. The finish hook is forwarded to the view's finish.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdprofile.entity.CaptchaConfig;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import callback.RequestListener;

public class CaptchaConfigPresenter extends StreamRequestPresenter {

    /**
     * May be null. Every callback checks it, so a null view simply drops the results.
     */
    public final RequestListener view;

    public CaptchaConfigPresenter(Context context, LifecycleOwner lifecycleOwner, RequestListener view) {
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
        // A 200 with null data counts as an error, so onSuccess only ever receives a non-null
        // CaptchaConfig.
        if (result.getCode().intValue() == 200 && result.getData() != null) {
            if (view != null) {
                view.onSuccess((CaptchaConfig) result.getData());
            }
        } else {
            if (view != null) {
                view.error(result.getCode(), result.getMsg());
            }
        }
    }




    /**
     * Builds a fresh AccountApi proxy from the app Retrofit instance on each call. Calling it
     * twice starts two independent requests.
     */
    public void loadConfig() {
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(AccountApi.class).getCaptchaConfig());

    }



}
