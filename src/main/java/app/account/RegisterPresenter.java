/*
 * Registers a new account. register records privacy consent and encrypts the phone, SMS code,
 * password and device id. It stops with error 500 when the phone, code or device id comes out
 * null, and otherwise calls submitRegister. submitRegister fills a RegisterParam with those values
 * plus device brand, model and a fixed type, and posts it to AccountApi.register through the login
 * API prefix from ApiClientConfig. A code-200 user goes to RegisterView.onRegistered.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;
import app.listener.BaseListener;
import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;
import util.DeviceUtil;
import util.PrivacyUtil;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.entity.RegisterParam;
import json.CipherUtils;

/**
 * 注册实现
 */
public class RegisterPresenter {
    public final String tag = RegisterPresenter.class.getName();
    public final LifecycleOwner lifecycleOwner;
    public final Context context;
    public final RegisterView callback;

    public RegisterPresenter(Context context, LifecycleOwner owner, RegisterView callback) {
        this.context = context;
        this.callback = callback;
        this.lifecycleOwner = owner;
    }

    /**
     * 提交注册
     *
     * @param phone    phone
     * @param code     验证码
     * @param password 密码
     * @param deviceId deviceId
     * @param validate 验证
     */
    public void submitRegister(String phone, String code, String password,
                               String smsToken, String deviceId, String validate) {

        // Phone, code, password and deviceId are stored as received; register is the caller that
        // encrypts them first.
        RegisterParam registerParam = new RegisterParam();
        registerParam.setPhone(phone);
        registerParam.setCode(code);
        registerParam.setPass(password);
        registerParam.setSmsToken(smsToken);
        registerParam.setDistinguish(deviceId);
        registerParam.setManufacturer(DeviceUtil.getDeviceBrand());
        registerParam.setEquipment(DeviceUtil.getSystemModel());
        // The type is fixed to "0" for every registration made by this presenter.
        registerParam.setType("0");
        // The validate argument is sent as the lot number.
        registerParam.setLotNumber(validate);
        // The base URL comes from forBaseUrl with ApiClientConfig's login API prefix, not from
        // forApp as in the other account calls.
        ObservableSubscribeProxy<Result<User>> observable = RetrofitFactory
                .forBaseUrl(context, ApiClientConfig.getInstance().getLoginApiPre())
                .getRetrofit().create(AccountApi.class)
                .register(registerParam)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)));

        observable.subscribe(new ApiObserver<Result<User>>(context) {

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.finish();
                }
            }

            @Override
            public void onSuccess(Result<User> result) {
                handleResult(result);
            }

            public void handleResult(Result<User> result) {
                // A 200 without data is reported as an error, so onRegistered only receives a
                // non-null User.
                if (result.getCode() == 200 && result.getData()!=null) {
                    if (callback != null) {
                        callback.onRegistered(result.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.error(result.getCode(), result.getMsg());
                    }
                }
            }
        });
    }

    public void register(String usernameText, String smsCode, String passwordText,String smsToken, String validate) {
        // Consent is recorded before any check, so it stays set even when registration stops early
        // with the encryption error.
        PrivacyUtil.setAgree(context);

        String phone = null;
        if (usernameText != null) {
            phone = CipherUtils.encrypt(usernameText);
        }

        String code = null;
        if (smsCode != null) {
            code = CipherUtils.encrypt(smsCode);
        }

        String password = null;
        if (passwordText != null) {
            password = CipherUtils.encrypt(passwordText);
        }

        String deviceId = CipherUtils.encrypt(DeviceUtil.getDeviceId(context, false));
        // Only phone, code and deviceId are required here; a null password passes through to
        // submitRegister as null.
        if (phone == null || code == null || deviceId== null) {
            if (callback != null) {
                callback.error(500, "加密失败");
            }
            return;
        }

        submitRegister(phone, code, password, smsToken,deviceId, validate);
    }

    public interface RegisterView extends BaseListener {

        void onRegistered(User user);
    }
}
