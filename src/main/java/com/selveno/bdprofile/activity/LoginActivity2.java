/*
 * Runs a phone-number login screen: the user requests an SMS code and signs in with it, with
 * optional captcha steps, a register fallback, and links to password and WeChat login. Sending a
 * code loads a captcha config, may show the captcha with what 0, and then asks SmsCodePresenter to
 * send or verify; on success it stores captchaVerify and starts a 60-second countdown. The
 * countdown runs on a Timer that posts message 22 to LoginHandler on the main thread. Logging in
 * validates the form and loads the login captcha config; it may show the captcha with what 1,
 * whose verified result becomes lotNumber, before requestLogin sends encrypted credentials. A
 * "用户不存在" error offers registration, and the new user is logged in again through autoLogin, while
 * each successful login sets RESULT_OK and finishes.
 */
package com.selveno.bdprofile.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import callback.RequestListener;

import captcha.CaptchaHelper;

import json.CipherUtils;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.CaptchaConfig;
import com.selveno.bdprofile.entity.LoginParam;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.bdviews.image.BaseImageView;

import app.state.ActivityStack;
import app.state.AppConfig;

import login.LoginManager;

import util.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import keyboard.KeyboardUtil;

import app.network.ApiClientConfig;

import org.json.JSONException;

import app.account.CaptchaConfigPresenter;
import app.account.CaptchaLoginConfigPresenter;
import app.account.CaptchaVerifyPresenter;
import app.account.PasswordLoginPresenter;
import app.account.RegisterPresenter;
import app.account.SmsCodePresenter;

import app.events.Router;

import app.toast.ToastUtil;

import ui.DarkModeUtils;
import statusbar.StatusBarUtil;

import date.PhoneUtils;

import wechat.WeChatLogin;

/**
 * 登录页
 */
public class LoginActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Copied from the inputs only after onLoginClick validates them; captcha verification, login
     * and register-confirm read these fields, not the live text boxes.
     */
    public String phoneNumber;
    public String verifyCode;
    /**
     * Set only when login captcha verification succeeds and null until then; sent with every login
     * and register request.
     */
    public String lotNumber;
    /**
     * Data from a successful SmsCodePresenter request; only forwarded to the register request.
     */
    public String captchaVerify;
    public Button loginButton;
    public TextView sendCodeButton;
    public TextView registerView;
    public BaseImageView closeButton;
    public LinearLayout wechatLoginLayout;
    public FrameLayout pageOutLayout;
    public RelativeLayout orderLoginLayout;
    public EditText phoneInput;
    public TextView userAgreementView;
    public TextView privacyPolicyView;
    public EditText codeInput;
    public TextView pwdLoginView;
    public TextView wechatLoginText;
    public CheckBox agreeCheckBox;
    /**
     * Apart from smsPresenter, which initListener creates, these presenters are built lazily on
     * first use and then reused, so each listener below is attached once.
     */
    public CaptchaVerifyPresenter phoneVerifyRequest;
    public CaptchaLoginConfigPresenter loginCaptchaRequest;
    public PasswordLoginPresenter loginRequest;
    public RegisterPresenter quickLoginRequest;
    public CaptchaHelper captchaView;
    public SmsCodePresenter smsPresenter;
    public CaptchaConfigPresenter smsCaptchaRequest;
    /**
     * Seconds left before another code may be requested; updateCountdown lowers it once per tick
     * and resets it to 60 at zero.
     */
    public int countdownSeconds = 60;
    /**
     * A new Timer is made by each startCountdown call; it is cancelled when the count reaches zero
     * or in onDestroy.
     */
    public Timer countDownTimer; // 定时器

    /**
     * Pins the page to portrait; unlockOrientation below lets every sensor orientation through.
     */
    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Returns false when ActivityStack already holds an entry under this class name, so a second
     * instance is not added; otherwise BaseActivity decides.
     */
    @Override
    public boolean shouldAddToStack() {
        ActivityStack stack = ActivityStack.getInstance();
        if (stack.hasActivity(LoginActivity2.class.getName())) {
            return false;
        }
        return super.shouldAddToStack();
    }

    /**
     * Empty: every request on this page is started by a user action.
     */
    @Override
    public void initData() {

    }

    /**
     * Needs initView to have run first, because it registers click listeners on the views bound
     * there.
     */
    @Override
    public void initListener() {
        // A failed SMS request hides the loading view and shows the server message; success stores
        // the returned data and starts the countdown.
        smsPresenter = new SmsCodePresenter(this, this, new RequestListener() {
            @Override
            public void error(int code, String msg) {
                ToastUtil.showToast(msg);
                dismissLoading();
            }

            @Override
            public void finish() {
            }

            @Override
            public void onSuccess(Object data) {
                handleCaptcha((String) data);
            }

            void handleCaptcha(String data) {
                setCaptchaVerify(LoginActivity2.this, data);
                onSmsCaptchaPassed(LoginActivity2.this);
            }
        });
        // captchaView stays null when LoginManager.captchaId is empty. Every caller checks for null
        // and then skips the captcha step.
        if (!TextUtils.isEmpty(LoginManager.captchaId)) {
            captchaView = new CaptchaHelper(this);
            // The what value given to showCaptcha comes back here: onLoginClick passes 1 and
            // sendSmsCode passes 0.
            captchaView.setListeners(new CaptchaHelper.AuthListener() {
                @Override
                public void onCaptchaResult(String data, int what) {
                    if (what == 1) { // 登录
                        startVerifyCaptcha(LoginActivity2.this, data);
                    } else { // 发送短信验证码
                        // Reads the live input rather than phoneNumber, because phoneNumber is
                        // filled only by a login click.
                        String phone = getPhoneInput(LoginActivity2.this).getText().toString();
                        smsPresenter.verifyCaptcha(data, phone);
                    }
                }

                @Override
                public void onDismiss(String data) {
                }
            });
        }

        registerView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        wechatLoginLayout.setOnClickListener(this);
        pwdLoginView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    /**
     * Static accessors like this one let the anonymous listeners reach fields through an explicit
     * instance.
     */
    public static CaptchaHelper getCaptchaView(LoginActivity2 instance) {
        return instance.captchaView;
    }

    @Override
    public void initView() {
        // The status bar is made transparent, so onStatusBarHeight later pads the page down below
        // it.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        setContentView(R.layout.activity_login2);
        closeButton = findViewById(R.id.close_btn);
        registerView = findViewById(R.id.register);
        phoneInput = findViewById(R.id.phone);
        codeInput = findViewById(R.id.code);
        sendCodeButton = findViewById(R.id.send_btn);
        loginButton = findViewById(R.id.login_btn);
        userAgreementView = findViewById(R.id.user_agreement);
        privacyPolicyView = findViewById(R.id.privacy_policy);
        wechatLoginLayout = findViewById(R.id.wechart_login);
        pwdLoginView = findViewById(R.id.pwd_login);
        orderLoginLayout = findViewById(R.id.order_login);
        agreeCheckBox = findViewById(R.id.agree);
        wechatLoginText = findViewById(R.id.wechart_login_text);
        pageOutLayout = findViewById(R.id.page_out);

        // 适配暗黑模式
        boolean isNightMode = DarkModeUtils.isDarkMode(this);
        if (isNightMode) { // 夜间模式
            wechatLoginText.setTextColor(Color.parseColor("#666666"));
            userAgreementView.setTextColor(Color.parseColor("#999999"));
            privacyPolicyView.setTextColor(Color.parseColor("#999999"));
        }

        // An empty WeChat secret hides the whole third-party login area; otherwise both parts are
        // shown.
        AppConfig appConfig = AppConfig.getInstance(this);
        if (TextUtils.isEmpty(appConfig.getWxSecret())) { // 不支持第三方登录
            orderLoginLayout.setVisibility(View.GONE);
            wechatLoginLayout.setVisibility(View.GONE);
        } else {
            orderLoginLayout.setVisibility(View.VISIBLE);
            wechatLoginLayout.setVisibility(View.VISIBLE);
        }

    }

    public static void setLotNumber(LoginActivity2 instance, String number) {
        instance.lotNumber = number;
    }

    public static void setCaptchaVerify(LoginActivity2 instance, String data) {
        instance.captchaVerify = data;
    }

    /**
     * Runs after any success reported by smsPresenter, which locks the send button for the
     * countdown.
     */
    public static void onSmsCaptchaPassed(LoginActivity2 instance) {
        instance.startCountdown();
    }

    /**
     * Holds the activity only weakly, so ticks still queued after the page closes do not keep it
     * alive and are skipped once it is collected.
     */
    public static class LoginHandler extends Handler {
        public final WeakReference activityRef;

        public LoginHandler(LoginActivity2 activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 22, the countdown tick, is handled; any other message is ignored.
            if (msg.what == 22) {
                LoginActivity2 activity = (LoginActivity2) activityRef.get();
                super.handleMessage(msg);
                if (activity != null) {
                    activity.updateCountdown();
                }
            }
        }
    }

    /**
     * Built in a field initializer, so the handler uses the Looper of the thread constructing the
     * activity, which on Android is the main thread.
     */
    public final LoginHandler loginHandler = new LoginHandler(this);

    public static LoginHandler getLoginHandler(LoginActivity2 instance) {
        return instance.loginHandler;
    }

    public static EditText getPhoneInput(LoginActivity2 instance) {
        return instance.phoneInput;
    }

    /**
     * Replaces the stored intent so later getIntent calls see the newest one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * If an access token is already stored when the page comes to the front, the user counts as
     * logged in, and the page returns RESULT_OK and closes.
     */
    @Override
    public void onResume() {
        String token = ConnectorData.getAccessToken(this);
        if (!"".equals(token)) {
            setResult(RESULT_OK);
            finish();
        }
        super.onResume();
    }

    /**
     * The user's phone and password are decrypted here, and requestLogin encrypts them again;
     * loginType 0 marks this path, unlike 1 for the code form.
     */
    public final void autoLogin(String username, String password) {
        showLoading("正在自动登录...");
        requestLogin(CipherUtils.decrypt(username), CipherUtils.decrypt(password), lotNumber, 0);
    }

    /**
     * Shown when login reports that the user does not exist; confirming starts registration with
     * the saved phone and code.
     */
    public final void showRegisterDialog() {
        new MyAlertDialog.AlertBuilder(this)
                .setTitle("提示")
                .setMessage("该手机号对应账号不存在，\n是否立即注册？")
                .setPositiveButton("立即注册", this::onRegisterConfirm)
                .setNegativeButton("取消", view -> {
                })
                .create()
                .show();
    }

    /**
     * Reuses phoneNumber and verifyCode saved by onLoginClick; the extra parameter is null.
     */
    public final void onRegisterConfirm(View view) {
        requestQuickLogin(phoneNumber, verifyCode, null);
    }

    /**
     * Checks run in order and stop at the first failure: for example, an empty phone and an empty
     * code give only the empty-phone message.
     */
    public final void onLoginClick() {
        KeyboardUtil.hideKeyboard(loginButton);
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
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

        verifyCode = code;
        phoneNumber = phone;

        // The config request decides whether a captcha must be passed before the login call.
        if (loginCaptchaRequest == null) {
            loginCaptchaRequest = new CaptchaLoginConfigPresenter(LoginActivity2.this, LoginActivity2.this, new RequestListener() {
                @Override
                public void error(int code, String msg) {
                    // A failed config request does not block login; it goes straight to the login
                    // call without a captcha.
                    proceedLogin(LoginActivity2.this);
                }

                @Override
                public void finish() {
                }

                @Override
                public void onSuccess(Object data) throws UnsupportedEncodingException, JSONException {
                    handleConfig((CaptchaConfig) data);
                }

                void handleConfig(CaptchaConfig data) throws UnsupportedEncodingException, JSONException {
                    // The captcha is shown only when the config exists, its captchaEnabled value
                    // is anything other than 1, and captchaView exists; a null config or a value
                    // of 1 logs in directly.
                    if (data != null && data.getCaptchaEnabled() != 1) {
                        if (getCaptchaView(LoginActivity2.this) != null) {
                            getCaptchaView(LoginActivity2.this).showCaptcha(1);
                            return;
                        }
                    }
                    proceedLogin(LoginActivity2.this);
                }
            });
        }
        loginCaptchaRequest.loadLoginCaptchaConfig();
    }

    /**
     * Entry point shared by the config listener and the captcha-verify listener.
     */
    public static void proceedLogin(LoginActivity2 instance) {
        instance.performLogin();
    }

    public static void showRegisterPrompt(LoginActivity2 instance) {
        instance.showRegisterDialog();
    }

    /**
     * Login from the code form uses loginType 1 with the saved phone, code and current lotNumber.
     */
    public final void performLogin() {
        showLoading("正在登录...");
        requestLogin(phoneNumber, verifyCode, lotNumber, 1);
    }

    /**
     * If password login returns RESULT_OK, that result is passed up and this page closes as well;
     * any other result leaves it open.
     */
    public final void goToPwdLogin() {
        Intent intent = new Intent(this, LoginPwdActivity2.class);
        launchForResult(intent, new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
                handleResult((ActivityResult) result);
            }

            void handleResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(result.getResultCode());
                    finish();
                }
            }
        });
    }

    /**
     * Opens registration; its result is ignored, and a stored token is picked up by onResume
     * instead.
     */
    public final void goToRegister() {
        RegistActivity.launch(this, result -> {
        });
    }

    /**
     * Dispatches by view identity, so only the views registered in initListener reach a branch.
     */
    @Override
    public void onClick(View view) {
        if (view == registerView) { // 注册
            goToRegister();
        } else if (view == closeButton) { // 关闭
            finish();
        } else if (view == sendCodeButton) { // 发送验证码
            sendSmsCode();
        } else if (view == loginButton) { // 登录
            onLoginClick();
        } else if (view == wechatLoginLayout) { // 微信登录
            openWechatLogin();
        } else if (view == pwdLoginView) { // 密码登录
            goToPwdLogin();
        } else if (view == userAgreementView) { // 用户协议
            // Both documents use the same page on the configured API host; type=0 selects the user
            // agreement and type=2 the privacy policy.
            Router.openUrlWithTitle("https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=0", this, "用户协议");
        } else if (view == privacyPolicyView) { // 隐私政策
            Router.openUrlWithTitle("https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=2", this, "隐私政策");
        }
    }

    /**
     * Verifies the login captcha against the saved phoneNumber; success stores the returned lot
     * number and continues the login, and failure only shows the message.
     */
    private void verifyCaptcha(String data) {
        if (phoneVerifyRequest == null) {
            phoneVerifyRequest = new CaptchaVerifyPresenter(this, this, new RequestListener() {
                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {
                }

                @Override
                public void onSuccess(Object data) {
                    handleLotNumber((String) data);
                }

                void handleLotNumber(String number) {
                    setLotNumber(LoginActivity2.this, number);
                    proceedLogin(LoginActivity2.this);
                }
            });
        }
        phoneVerifyRequest.verifyCaptcha(phoneNumber, data);
    }

    /**
     * Registers with the saved phone and code and passes captchaVerify and lotNumber, which stay
     * null when their captcha steps were skipped.
     */
    public final void requestQuickLogin(String username, String code, String extraParam) {
        if (quickLoginRequest == null) {
            quickLoginRequest = new RegisterPresenter(this, this, new RegisterPresenter.RegisterView() {
                @Override
                public void onRegistered(User user) {
                    // A new account is logged in at once with the phone and unencoded password the
                    // presenter returns.
                    autoLoginWith(LoginActivity2.this, user.getPhone(), user.getPasswordNoEncoder());
                }

                @Override
                public void error(int code, String msg) {
                    dismissLoading();
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {

                }
            });
        }
        quickLoginRequest.register(username, code, extraParam, captchaVerify, lotNumber);
    }

    public static void autoLoginWith(LoginActivity2 instance, String phone, String password) {
        instance.autoLogin(phone, password);
    }

    /**
     * Unlike onLoginClick, the agreement is checked first, the phone is not trimmed, and its
     * format is not validated here.
     */
    public final void sendSmsCode() {
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }

        String phone = phoneInput.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showToast("手机号不能为空");
            return;
        }

        if (smsCaptchaRequest == null) {
            smsCaptchaRequest = new CaptchaConfigPresenter(this, this, new RequestListener() {
                @Override
                public void error(int code, String msg) {
                    // If the config request fails, the code is sent directly without a captcha.
                    getSmsPresenter(LoginActivity2.this).sendSmsCode(getPhoneInput(LoginActivity2.this).getText().toString(), 0);
                }

                @Override
                public void finish() {
                }

                @Override
                public void onSuccess(Object data) throws UnsupportedEncodingException, JSONException {
                    handleConfig((CaptchaConfig) data);
                }

                void handleConfig(CaptchaConfig data) throws UnsupportedEncodingException, JSONException {
                    // Same rule as the login config: a config that exists with captchaEnabled
                    // other than 1, plus a captcha view, shows the captcha with what 0; otherwise
                    // the code is sent directly.
                    if (data != null && data.getCaptchaEnabled() != 1) {
                        if (getCaptchaView(LoginActivity2.this) != null) {
                            getCaptchaView(LoginActivity2.this).showCaptcha(0);
                            return;
                        }
                    }
                    getSmsPresenter(LoginActivity2.this).sendSmsCode(getPhoneInput(LoginActivity2.this).getText().toString(), 0);
                }

            });
        }
        smsCaptchaRequest.loadConfig();
    }

    public static void startVerifyCaptcha(LoginActivity2 instance, String data) {
        instance.verifyCaptcha(data);
    }

    /**
     * Greys out the send button and stops clicks on it until updateCountdown restores it.
     */
    private void startCountdown() {
        sendCodeButton.setClickable(false);
        sendCodeButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_ge1_r3, getTheme()));
        sendCodeButton.setTextColor(Color.parseColor("#999999"));
        // 倒计时，每隔一秒（1000ms）发送一次消息
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getLoginHandler(LoginActivity2.this).sendMessage(getLoginHandler(LoginActivity2.this).obtainMessage(22));
            }
        };
        // A daemon Timer with no delay and a 1000 ms period; its ticks run on a background thread,
        // so they only post message 22 and leave the UI changes to the handler.
        countDownTimer = new Timer(true);
        countDownTimer.schedule(task, 0, 1000);
        ToastUtil.showToast("验证码已发送");
    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Does nothing if the fragment has no activity; a null callback starts the page without
     * waiting for a result.
     */
    public static void startForResult(BaseFragment fragment, ActivityResultCallback callback) {
        Activity activity = fragment.getActivity();
        if (activity == null) return;

        Intent intent = new Intent(activity, LoginActivity2.class);
        if (callback == null) {
            fragment.startActivity(intent);
        } else {
            fragment.startActivityForResult(intent, callback);
        }
    }

    public static SmsCodePresenter getSmsPresenter(LoginActivity2 instance) {
        return instance.smsPresenter;
    }

    /**
     * Stops the captcha, cancels the timer and drops any queued tick so nothing touches the views
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captchaView != null) {
            captchaView.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        loginHandler.removeMessages(22);
    }

    /**
     * The first tick comes at once, so 60 becomes 59 and the button reads "59s后可再次发送"; at the
     * sixtieth tick the count reaches 0, the timer stops, the button is restored and the count is
     * reset to 60.
     */
    public void updateCountdown() {
        countdownSeconds--;
        sendCodeButton.setText(countdownSeconds + "s后可再次发送");
        if (countdownSeconds == 0) {
            countDownTimer.cancel();
            sendCodeButton.setClickable(true);
            sendCodeButton.setBackground(getResources().getDrawable(R.drawable.btn_bg_theme, getTheme()));
            sendCodeButton.setTextColor(getResources().getColor(com.selveno.bdviews.R.color.white, getTheme()));
            sendCodeButton.setText("获取验证码");
            countdownSeconds = 60;
        }
    }

    /**
     * Needs the agreement box checked, like the other login paths.
     */
    public final void openWechatLogin() {
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }
        new WeChatLogin(this).show();
    }

    /**
     * Passes configuration changes on to the captcha view, if one exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (captchaView != null) {
            captchaView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The presenter and its callbacks are created on the first call and reused; the lotNumber
     * parameter shadows the field of the same name.
     */
    public final void requestLogin(String phone, String code, String lotNumber, int loginType) {
        if (loginRequest == null) {
            loginRequest = new PasswordLoginPresenter(this, new PasswordLoginPresenter.PasswordLoginView() {
                @Override
                public void onLoginSuccess(User user) {
                    dismissLoading();
                    setResult(RESULT_OK);
                    LoginActivity2.this.finish();
                }

                @Override
                public void error(int code, String msg) {
                    dismissLoading();
                    // Only this exact message text opens the register prompt; every other error is
                    // shown as a toast.
                    if ("用户不存在".equals(msg)) {
                        showRegisterPrompt(LoginActivity2.this);
                    } else
                        ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {
                    dismissLoading();
                }
            });
        }

        // Phone, code and device id are encrypted; brand, model and lot number are sent as they
        // are, and the request is always marked as not a registration.
        LoginParam paramEntity = new LoginParam();
        paramEntity.setLoginType(loginType);
        paramEntity.setUsername(CipherUtils.encrypt(phone));
        paramEntity.setPassword(CipherUtils.encrypt(code));
        paramEntity.setDistinguish(CipherUtils.encrypt(DeviceUtil.getDeviceId(this, false)));
        paramEntity.setManufacturer(DeviceUtil.getDeviceBrand());
        paramEntity.setEquipment(DeviceUtil.getSystemModel());
        paramEntity.setLotNumber(lotNumber);
        paramEntity.setRegister(false);
        loginRequest.login(paramEntity);
    }

    /**
     * Pushes the page content below the transparent status bar by its height.
     */
    @Override
    public void onStatusBarHeight(int top) {
        pageOutLayout.setPadding(0, top, 0, 0);
    }
}
