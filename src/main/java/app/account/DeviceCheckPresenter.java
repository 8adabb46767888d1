/*
 * Sends an encrypted account identifier to the device endpoint and returns the LoginDevice reply
 * through a RequestListener. checkDevice builds the CheckLoginParam and subscribes, and onResult
 * chooses between onSuccess and error. Connection failures are swallowed by the empty
 * onConnectError override.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import json.CipherUtils;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdprofile.entity.LoginDevice;
import com.selveno.bdprofile.entity.CheckLoginParam;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import callback.RequestListener;

/**
 * Asks the server which device holds the login for an account and passes the LoginDevice result to
 * the view.
 */
public class DeviceCheckPresenter extends StreamRequestPresenter {

    public final RequestListener view;

    public DeviceCheckPresenter(Context context, LifecycleOwner lifecycleOwner, RequestListener view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.finish();
        }
    }

    /**
     * The empty body means a connection failure calls neither error nor onSuccess on the view from
     * this class.
     */
    @Override
    public void onConnectError() {

    }

    @Override
    public void onResult(Result result) throws UnsupportedEncodingException, JSONException {
        // A 200 reply with null data goes to error, so onSuccess is only handed a non-null
        // LoginDevice.
        if (result.getCode().intValue() == 200 && result.getData() != null) {
            if (view != null) {
                view.onSuccess((LoginDevice) result.getData());
            }
        } else {
            if (view != null) {
                view.error(result.getCode(), result.getMsg());
            }
        }
    }

    /**
     * The account is passed through CipherUtils.encrypt before being set as userId, so the param
     * carries only the encrypted form.
     */
    public void checkDevice(String account) {
        CheckLoginParam param = new CheckLoginParam();
        param.setUserId(CipherUtils.encrypt(account));
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(AccountApi.class).getDevice(param));
    }

}
