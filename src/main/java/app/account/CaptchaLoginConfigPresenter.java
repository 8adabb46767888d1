/*
 * Fetches the captcha configuration used on the login screen and reports it to a RequestListener.
 * loadLoginCaptchaConfig starts the request, and onResult passes a non-null CaptchaConfig to
 * onSuccess or sends the server code and message to error. It also overrides the three failure
 * hooks, so transport problems reach the view too. The finish hook is forwarded to the view's
 * finish.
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

public class CaptchaLoginConfigPresenter extends StreamRequestPresenter {

    public final RequestListener view;

    public CaptchaLoginConfigPresenter(Context context, LifecycleOwner lifecycleOwner, RequestListener view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    /**
     * Failure hooks report with code 0 plus either the received chunk or a fixed text. A view that
     * branches on the code can therefore separate these from replies that carry a server code.
     */
    @Override
    public void onErrorMessage(String chunk) {
        if (view != null) {
            view.error(0, chunk);
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.finish();
        }
    }

    /**
     * Same code 0 as the other hooks, with a fixed message instead of one from the server.
     */
    @Override
    public void onConnectError() {
        if (view != null) {
            view.error(0, "网络错误");
        }
    }

    @Override
    public void onUnknownError() {
        if (view != null) {
            view.error(0, "其他错误");
        }
    }



    @Override
    public void onResult(Result result) throws UnsupportedEncodingException, JSONException {
        // A 200 with null data is reported as an error, so onSuccess never gets null.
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
     * Uses the app base URL and creates a new AccountApi proxy each time. The reply is handled by
     * onResult above.
     */
    public void loadLoginCaptchaConfig() {
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(AccountApi.class).getCaptchaLoginConfig());

    }


}
