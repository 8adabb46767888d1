/*
 * Calls the current-info endpoint of UserApi and reports the reply's data to a RequestListener as
 * a Boolean. checkFlag subscribes, and onResult decides on the code alone. The finish hook is
 * forwarded to the view's finish.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdconnector.entity.Result;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import callback.RequestListener;

public class FlagPresenter extends StreamRequestPresenter {
    public final RequestListener view;

    public FlagPresenter(Context context, LifecycleOwner lifecycleOwner, RequestListener view) {
        super(context, lifecycleOwner);
        this.view = view;
    }


    /**
     * Empty, so connection failures reach no view callback from this class.
     */
    @Override
    public void onConnectError() {

    }

    @Override
    public void onResult(Result result) throws UnsupportedEncodingException, JSONException {
        // Only the code is checked; a 200 with no data reaches onSuccess as a null Boolean, which the
        // view must handle.
        if (result.getCode().intValue() == 200) {
            if (view != null) {
                // The cast assumes the data is a Boolean or null. Any other type would fail here
                // instead of being routed to error.
                view.onSuccess((Boolean) result.getData());
            }
        } else {
            if (view != null) {
                view.error(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.finish();
        }
    }


    /**
     * Uses UserApi from the app base URL, not AccountApi. Each call starts a new request.
     */
    public void checkFlag() {
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(UserApi.class).getCurrentInfo());
    }
}
