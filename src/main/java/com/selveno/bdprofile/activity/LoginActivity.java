/*
 * Runs a phone-number and SMS-code login screen that returns RESULT_OK to its caller once a user
 * is logged in. The send-code button loads a captcha config, may show a captcha, then asks
 * SmsCodePresenter for a code and starts a 60-second countdown driven by a Timer and
 * CountdownHandler. The login button validates input, loads a login captcha config, may verify a
 * captcha to get captchaToken, then sends encrypted credentials through PasswordLoginPresenter. A
 * "user does not exist" error offers registration, which logs in again with the returned
 * credentials. Each presenter is built lazily on first use and then reused, and they share state
 * through the phone, verifyCode, captchaToken and sendCodeToken fields.
 */
package com.selveno.bdprofile.activity;

import json.CipherUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.res.ResourcesCompat;

import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.CaptchaConfig;
import com.selveno.bdprofile.entity.LoginParam;
import com.selveno.bdviews.dialog.MyAlertDialog;

import util.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import app.account.CaptchaConfigPresenter;
import app.account.CaptchaLoginConfigPresenter;
import app.account.CaptchaVerifyPresenter;
import app.account.PasswordLoginPresenter;
import app.account.RegisterPresenter;
import app.account.SmsCodePresenter;

import app.events.Router;
import app.network.ApiClientConfig;
import app.state.ActivityStack;
import app.state.AppConfig;

import date.PhoneUtils;

import statusbar.StatusBarUtil;

import captcha.CaptchaHelper;

import keyboard.KeyboardUtil;

import login.LoginManager;

import callback.RequestListener;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Decremented before each display, so the first label after a send reads 59s. It is reset to
     * 60 when it reaches zero.
     */
    private int countdownSeconds = 60;
    private CaptchaHelper captchaView;
    private ImageView closeBtn;
    private TextView registerView;
    private FrameLayout pageContainer;
    private CheckBox agreeCheckBox;
    private CaptchaLoginConfigPresenter loginCaptchaHelper;
    private CaptchaVerifyPresenter loginTokenHelper;
    private CaptchaConfigPresenter sendCodeHelper;
    private RegisterPresenter autoLoginHelper;
    /**
     * Set only when CaptchaVerifyPresenter succeeds and passed as lotNumber on login and register.
     * It stays null if no captcha was shown.
     */
    private String captchaToken;
    /**
     * Snapshot of the validated input from the last login attempt. The register dialog uses this
     * value, not the live text field.
     */
    private String phone;
    private String verifyCode;
    private SmsCodePresenter sendCodeRequest;
    /**
     * Token returned when the SMS code is sent. Its only use is the register request.
     */
    private String sendCodeToken;
    /**
     * Created with the activity so timer ticks posted from the timer thread reach onCountdownTick
     * on the handler's thread.
     */
    private final CountdownHandler handler = new CountdownHandler(this);
    private EditText phoneInput, codeInput;
    private TextView sendCodeButton;
    private Button loginButton;
    private TextView userAgreementView, privacyPolicyView, pwdLoginView;
    private Timer countdownTimer;
    private PasswordLoginPresenter loginHelper;

    public static void startForResult(BaseActivity activity, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.launchForResult(intent, callback);

    }

    @Override
    public boolean shouldAddToStack() {
        // Keeps the stack from holding a second LoginActivity when one is already registered by
        // class name.
        if (ActivityStack.getInstance().hasActivity(LoginActivity.class.getName())) {
            return false;
        }
        return super.shouldAddToStack();
    }

    @Override
    public void initData() {

    }

    /**
     * 初始化网络请求，开启验证码校验
     *
     */
    @Override
    public void initListener() {
        sendCodeRequest = new SmsCodePresenter(this, this, new RequestListener() {
            @Override
            public void onSuccess(Object result) {
                handleSendToken((String) result);
            }

            public void handleSendToken(String token) {
                sendCodeToken = token;
                startCountdown();
            }

            @Override
            public void error(int code, String error) {
                // On failure the countdown is not started, so the send button stays clickable for
                // a retry.
                ToastUtil.showToast(error);
                dismissLoading();
            }

            @Override
            public void finish() {
            }
        });
        // The captcha helper exists only when LoginManager.captchaId is non-empty. Otherwise
        // captchaView stays null, and both config handlers skip the captcha and go straight to the
        // request.
        if (!TextUtils.isEmpty(LoginManager.captchaId)) {
            captchaView = new CaptchaHelper(this);
            captchaView.setListeners(new CaptchaHelper.AuthListener() {
                @Override
                public void onCaptchaResult(String json, int type) {
                    // showCaptcha is called with 1 on the login path and 0 on the send-code path.
                    // Type 1 goes to token verification; any other type sends the SMS code for the
                    // number currently typed.
                    if (type == 1) {
                        submitCaptchaToken(json);
                    } else {
                        //请求发送验证码
                        String phone = phoneInput.getText().toString();
                        sendCodeRequest.verifyCaptcha(json, phone);
                    }
                }

                @Override
                public void onDismiss(String json) {
                }
            });
        }

        registerView.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        pwdLoginView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    @Override
    public void onStatusBarHeight(int top) {
        // Pads the root by the reported status bar height because initView makes the status bar
        // transparent.
        pageContainer.setPadding(0, top, 0, 0);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        setContentView(R.layout.activity_login);
        closeBtn = findViewById(R.id.close_btn);
        registerView = findViewById(R.id.register);
        agreeCheckBox = findViewById(R.id.agree);
        phoneInput = findViewById(R.id.phone);
        codeInput = findViewById(R.id.code);
        sendCodeButton = findViewById(R.id.send_btn);
        loginButton = findViewById(R.id.login_btn);
        userAgreementView = findViewById(R.id.user_agreement);
        privacyPolicyView = findViewById(R.id.privacy_policy);
        pwdLoginView = findViewById(R.id.pwd_login);
        pageContainer = findViewById(R.id.page_out);
    }

    @Override
    public void lockPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (captchaView != null) {
            captchaView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captchaView != null) {
            captchaView.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        // Checked on every resume, including the first, so a session created elsewhere (for
        // example by the register flow) closes this screen with RESULT_OK.
        if (AppConfig.getInstance(this).isLogin()) {
            setResult(RESULT_OK);
            finish();
        }
        super.onResume();
    }

    private void autoLoginWithCredentials(String phone, String pwd) {
        showLoading("正在自动登录...");
        // The register response carries encrypted phone and password. They are decrypted here
        // because loginWithParams encrypts them again; loginType 0 is used here, while the
        // SMS-code path uses 1.
        loginWithParams(CipherUtils.decrypt(phone), CipherUtils.decrypt(pwd), captchaToken, 0);
    }

    private void showRegisterDialog() {
        new MyAlertDialog.AlertBuilder(this).setTitle("提示")
                .setMessage("该手机号对应账号不存在，\n是否立即注册？")
                .setPositiveButton("立即注册", v -> onRegisterClick(v))
                .setNegativeButton("取消", v -> {
                })
                .create().show();
    }

    private void onRegisterClick(View v) {
        // Registers with the phone and code stored by the last validated login attempt.
        registerWithCode(phone, verifyCode);
    }

    private void validateAndRequestLogin() {
        // Checks run in order: empty phone, empty code, phone format, agreement checkbox. The
        // first failure shows a toast and stops before any request.
        KeyboardUtil.hideKeyboard(loginButton);
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showToast("手机号不能为空");
            return;
        }
        if (code.isEmpty()) {
            ToastUtil.showToast("验证码不能为空");
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }
        this.verifyCode = code;
        this.phone = phone;
        // The listener is created once and reads phone, verifyCode and captchaToken only when the
        // callback fires, so later attempts use their own values.
        if (loginCaptchaHelper == null) {
            loginCaptchaHelper = new CaptchaLoginConfigPresenter(this, this, new RequestListener() {
                @Override
                public void onSuccess(Object result) throws UnsupportedEncodingException, JSONException {
                    CaptchaConfig captchaConfig = (CaptchaConfig) result;
                    handleConfig(captchaConfig);
                }

                public void handleConfig(CaptchaConfig captchaConfig) throws UnsupportedEncodingException, JSONException {
                    // The captcha is shown only when the config is non-null, captchaEnabled is not
                    // 1, and captchaView exists. A null config, any other config, or a request
                    // error all log in directly.
                    if (captchaConfig != null && captchaConfig.getCaptchaEnabled() != 1 && captchaView != null) {
                        captchaView.showCaptcha(1);
                        return;
                    }
                    doLogin();
                }

                @Override
                public void error(int code, String error) {
                    doLogin();
                }

                @Override
                public void finish() {

                }
            });
        }
        loginCaptchaHelper.loadLoginCaptchaConfig();
    }

    private void doLogin() {
        showLoading("正在登录...");
        loginWithParams(phone, verifyCode, captchaToken, 1);
    }

    private void loginWithParams(String phone, String pwd, String lotNumber, int loginType) {
        // Built on first login and reused. Its finish, success and error callbacks all dismiss the
        // loading dialog shown by the caller.
        if (loginHelper == null) {
            loginHelper = new PasswordLoginPresenter(this, new PasswordLoginPresenter.PasswordLoginView() {
                @Override
                public void finish() {
                    dismissLoading();
                }

                @Override
                public void onLoginSuccess(User user) {
                    dismissLoading();
                    setResult(RESULT_OK);
                    LoginActivity.this.finish();
                }

                @Override
                public void error(int code, String error) {
                    dismissLoading();
                    // An exact match on the error text opens the register prompt. Any other
                    // message is shown as a toast.
                    if ("用户不存在".equals(error)) {
                        showRegisterDialog();
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        }
        LoginParam param = new LoginParam();
        param.setLoginType(loginType);
        // Phone, password or code, and device id are encrypted before sending; brand and model are
        // sent as plain text. register is always false on this path.
        param.setUsername(CipherUtils.encrypt(phone));
        param.setPassword(CipherUtils.encrypt(pwd));
        String imei = DeviceUtil.getDeviceId(this, false);
        param.setDistinguish(CipherUtils.encrypt(imei));
        param.setManufacturer(DeviceUtil.getDeviceBrand());
        param.setEquipment(DeviceUtil.getSystemModel());
        param.setLotNumber(lotNumber);
        param.setRegister(false);
        loginHelper.login(param);
    }

    private void submitCaptchaToken(String token) {
        if (loginTokenHelper == null) {
            loginTokenHelper = new CaptchaVerifyPresenter(this, this, new RequestListener() {
                @Override
                public void onSuccess(Object result) {
                    handleToken((String) result);
                }

                public void handleToken(String token) {
                    captchaToken = token;
                    doLogin();
                }

                @Override
                public void error(int code, String error) {
                    dismissLoading();
                    ToastUtil.showToast(error);
                }

                @Override
                public void finish() {

                }
            });
        }
        // Sends the phone stored by validateAndRequestLogin together with the captcha result JSON.
        // On success doLogin runs with the new captchaToken.
        loginTokenHelper.verifyCaptcha(phone, token);
    }

    private void requestSmsCode() {
        // Unlike the login path, this path checks the agreement before the phone. It also performs
        // no phone-format check, so only an empty number is rejected here.
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }
        String phone = phoneInput.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showToast("手机号不能为空");
            return;
        }
        if (sendCodeHelper == null) {
            sendCodeHelper = new CaptchaConfigPresenter(this, this, new RequestListener() {
                @Override
                public void onSuccess(Object result) throws UnsupportedEncodingException, JSONException {
                    CaptchaConfig captchaConfig = (CaptchaConfig) result;
                    handleConfig(captchaConfig);
                }

                public void handleConfig(CaptchaConfig captchaConfig) throws UnsupportedEncodingException, JSONException {
                    if (captchaConfig != null && captchaConfig.getCaptchaEnabled() != 1 && captchaView != null) {
                        captchaView.showCaptcha(0);
                        return;
                    }
                    // the helper is reused, so read the number entered now
                    sendCodeRequest.sendSmsCode(phoneInput.getText().toString(), 0);
                }

                @Override
                public void error(int code, String error) {
                    sendCodeRequest.sendSmsCode(phoneInput.getText().toString(), 0);
                }

                @Override
                public void finish() {

                }
            });
        }
        // Each tap reloads the captcha config. Both the success path without a captcha and the
        // error path send the code directly.
        sendCodeHelper.loadConfig();
    }

    private void startCountdown() {
        // The button stays unclickable and greyed until onCountdownTick restores it at zero.
        sendCodeButton.setClickable(false);
        sendCodeButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_ge1_r3, getTheme()));
        sendCodeButton.setTextColor(Color.parseColor("#999999"));
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(22));
            }
        };
        // A daemon timer fires at once and then every 1000 ms. Its task runs off the UI thread, so
        // it only posts message 22 and leaves the view updates to the handler. Example: the first
        // tick shows 59s, and the 60th tick, about 59 s later, reaches 0 and re-enables the
        // button.
        countdownTimer = new Timer(true);
        countdownTimer.schedule(countdownTask, 0, 1000);
        ToastUtil.showToast("验证码已发送");
    }

    public void onCountdownTick() {
        countdownSeconds--;
        sendCodeButton.setText(countdownSeconds + "s后可再次发送");
        // At zero the timer is cancelled and the button is restored. The reset to 60 lets the next
        // startCountdown start a full cycle with a new Timer.
        if (countdownSeconds == 0) {
            countdownTimer.cancel();
            sendCodeButton.setClickable(true);
            sendCodeButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_theme_r3, getTheme()));
            sendCodeButton.setTextColor(Color.WHITE);
            sendCodeButton.setText("获取验证码");
            countdownSeconds = 60;
        }
    }

    private void registerWithCode(String phone, String code) {
        if (autoLoginHelper == null) {
            autoLoginHelper = new RegisterPresenter(this, this, new RegisterPresenter.RegisterView() {
                @Override
                public void onRegistered(User user) {
                    // After registering, the new account is logged in with the returned
                    // credentials. Success then closes the screen through the login callback.
                    autoLoginWithCredentials(user.getPhone(), user.getPasswordNoEncoder());
                }

                @Override
                public void error(int code, String error) {
                    dismissLoading();
                    ToastUtil.showToast(error);
                }

                @Override
                public void finish() {

                }
            });
        }
        // Sends both tokens collected earlier; either one is null if its step never succeeded.
        autoLoginHelper.register(phone, code, null, sendCodeToken, captchaToken);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initView, so only the views
        // registered in initListener are handled.
        if (v == registerView) {
            openRegister();
        } else if (v == closeBtn) {
            finish();
        } else if (v == sendCodeButton) {
            requestSmsCode();
        } else if (v == loginButton) {
            validateAndRequestLogin();
        } else if (v == pwdLoginView) {
            // The password-login link closes the screen with RESULT_CANCELED and leaves the next
            // step to the caller.
            finishCanceled();
        } else if (v == userAgreementView) {
            // The page URL is built from the host configured in ApiClientConfig. The type query
            // value selects the agreement page here and the privacy page below.
            Router.openUrlWithTitle("https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=0", this, "用户协议");
        } else if (v == privacyPolicyView) {
            Router.openUrlWithTitle("https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=2", this, "隐私政策");
        }
    }

    private void finishCanceled() {
        this.setResult(RESULT_CANCELED);
        finish();
    }

    private void openRegister() {
        // The register result is ignored. If registration logs the user in, onResume finishes this
        // screen when it returns.
        RegistActivity.launch(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
            }
        });
    }

    public static class CountdownHandler extends Handler {
        /**
         * A weak reference lets a destroyed activity be collected while timer messages are still
         * queued. When the reference has been cleared, the tick is skipped.
         */
        private final WeakReference activityRef;

        public CountdownHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 22, posted by the countdown task, is acted on. All other messages are
            // ignored.
            if (msg.what == 22) {
                LoginActivity activity = (LoginActivity) activityRef.get();
                super.handleMessage(msg);
                if (activity != null) {
                    activity.onCountdownTick();
                }
            }
        }
    }
}
