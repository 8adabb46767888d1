/*
 * Runs the phone-number sign-up screen: the user requests an SMS code, then submits phone, code
 * and password. A successful registration is followed by an automatic password login, and then the
 * screen closes with RESULT_OK. Both the SMS send and the submit first load a captcha config, and
 * they show a captcha only when that config asks for one and a CaptchaHelper exists; otherwise,
 * and also when the config request fails, the flow goes straight on. Presenters are created lazily
 * and kept in fields, and the tokens they return are stored on the activity for later requests. A
 * daemon Timer drives a 60-second resend lock through MessageHandler.
 */
package com.selveno.bdprofile.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.res.ResourcesCompat;

import app.account.CaptchaConfigPresenter;
import app.account.CaptchaLoginConfigPresenter;
import app.account.CaptchaVerifyPresenter;
import app.account.PasswordLoginPresenter;
import app.account.RegisterPresenter;
import app.account.SmsCodePresenter;
import app.events.Router;
import app.network.ApiClientConfig;
import app.state.AppConfig;
import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.CaptchaConfig;
import com.selveno.bdprofile.entity.LoginParam;

import statusbar.StatusBarUtil;

import date.PhoneUtils;

import util.DeviceUtil;

import json.CipherUtils;

import login.LoginManager;

import captcha.CaptchaHelper;

import keyboard.KeyboardUtil;

import callback.RequestListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    public static final String className = RegistActivity.class.getName();
    public ImageView closeBtn;
    public TextView loginText;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView sendButton;
    public Button registButton;
    public CheckBox agreeCheck;
    public TextView userAgreementText;
    public TextView privacyPolicyText;
    public EditText passwordEdit;
    public TextView showPasswordText;
    public FrameLayout pageOut;

    /**
     * Created anew by each startCountdown and cancelled when the count reaches zero or the
     * activity is destroyed; null until the first SMS code is sent.
     */
    public Timer countdownTimer;
    public boolean passwordVisible = false;
    /**
     * Set only by a successful captcha verification on the register path and never cleared, so a
     * later attempt reuses it; null when no captcha was solved.
     */
    public String captchaToken;
    public CaptchaHelper captchaView;
    /**
     * Token returned by the SMS presenter after a code is sent; it goes into the register request
     * and is null if no code was sent from this activity.
     */
    public String smsToken;
    /**
     * phone, verifyCode and password are snapshots taken in onRegistClick, so the asynchronous
     * callbacks that end in regist() submit the values validated at click time.
     */
    public String phone;
    public String verifyCode;
    public String password;
    /**
     * Seconds left on the resend lock; decremented once per tick and reset to 60 when it reaches
     * zero.
     */
    public int countdown = 60;
    /**
     * Built while the activity is constructed on the main thread, so ticks posted from the timer
     * thread are handled on the main thread.
     */
    public final MessageHandler messageHandler = new MessageHandler(this);
    public SmsCodePresenter smsPresenter;
    public CaptchaConfigPresenter captchaPresenter;
    public CaptchaVerifyPresenter smsTokenPresenter;
    public CaptchaLoginConfigPresenter submitPresenter;
    public PasswordLoginPresenter autoLoginPresenter;
    public RegisterPresenter registPresenter;


    /**
     * The credentials from the registration response come encrypted: they are decrypted here
     * because requestAutoLogin encrypts them again. captchaToken holds whatever the register flow last
     * stored, and is null if no captcha was solved.
     */
    private void autoLogin(String tel, String pwd) {
        showLoading("正在自动登录...");
        requestAutoLogin(CipherUtils.decrypt(tel), CipherUtils.decrypt(pwd), this.captchaToken);
    }


    /**
     * Flips between masked and plain text and switches the label together with the state flag.
     */
    private void togglePasswordVisibility() {
        if (this.passwordVisible) {
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.showPasswordText.setText("显示");
            this.passwordVisible = false;
        } else {
            this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.showPasswordText.setText("隐藏");
            this.passwordVisible = true;
        }

        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        Editable text = this.passwordEdit.getText();
        Selection.setSelection(text, text.length());
    }


    /**
     * Logs in with the just-registered credentials. The success and error callbacks both close the
     * screen with RESULT_OK, because the account already exists at this point; only the error path
     * shows a message.
     */
    private void requestAutoLogin(String phone, String password, String lotNumber) {
        if (this.autoLoginPresenter == null) {
            this.autoLoginPresenter = new PasswordLoginPresenter(this, new PasswordLoginPresenter.PasswordLoginView() {
                @Override
                public void onLoginSuccess(User user) {
                    RegistActivity.this.dismissLoading();
                    RegistActivity.this.setResult(RESULT_OK);
                    RegistActivity.this.finish();
                }

                @Override
                public void error(int code, String msg) {
                    RegistActivity.this.dismissLoading();
                    ToastUtil.showToast("自动登录失败，请手动重试");
                    RegistActivity.this.setResult(RESULT_OK);
                    RegistActivity.this.finish();
                }

                @Override
                public void finish() {
                    RegistActivity.this.dismissLoading();
                }
            });
        }
        // Phone, password and device id are encrypted with CipherUtils before sending; brand and
        // model are sent as plain values.
        LoginParam param = new LoginParam();
        param.setLoginType(0);
        param.setUsername(CipherUtils.encrypt(phone));
        param.setPassword(CipherUtils.encrypt(password));
        param.setDistinguish(CipherUtils.encrypt(DeviceUtil.getDeviceId(this, false)));
        param.setManufacturer(DeviceUtil.getDeviceBrand());
        param.setEquipment(DeviceUtil.getSystemModel());
        // lotNumber is captchaToken and may be null.
        param.setLotNumber(lotNumber);
        param.setRegister(false);
        this.autoLoginPresenter.login(param);
    }


    /**
     * The presenter and its callbacks are built on the first call and reused. Success hands the
     * returned user's phone and password to autoLogin. An error hides the loading indicator shown
     * by onRegistClick and shows the server message.
     */
    private void requestRegist(String phone, String code, String pwd) {
        if (this.registPresenter == null) {
            this.registPresenter = new RegisterPresenter(this, this, new RegisterPresenter.RegisterView() {
                @Override
                public void onRegistered(User user) {
                    RegistActivity.this.autoLogin(user.getPhone(), user.getPasswordNoEncoder());
                }

                @Override
                public void error(int code, String message) {
                    RegistActivity.this.dismissLoading();
                    ToastUtil.showToast(message);
                }

                @Override
                public void finish() {
                    // do nothing
                }
            });
        }
        // smsToken comes from the SMS step and captchaToken from requestTokenLogin; either may be
        // null.
        this.registPresenter.register(phone, code, pwd, this.smsToken,this.captchaToken);
    }


    /**
     * Verifies the captcha widget's token against the phone stored by onRegistClick. The token
     * returned on success is stored as captchaToken and registration proceeds through regist(); an
     * error hides the loading indicator.
     */
    private void requestTokenLogin(String token) {
        if (this.smsTokenPresenter == null) {
            this.smsTokenPresenter = new CaptchaVerifyPresenter(this, this, new RequestListener() {
                @Override
                public void error(int code, String msg) {
                    RegistActivity.this.dismissLoading();
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {
                    //do nothing
                }

                @Override
                public void onSuccess(Object result) {
                    handleResult((String) result);
                }

                public void handleResult(String captchaToken) {
                    RegistActivity.this.captchaToken = captchaToken;
                    RegistActivity.this.regist();
                }
            });
        }
        this.smsTokenPresenter.verifyCaptcha(this.phone, token);
    }


    /**
     * Checks only the agreement box and that the field is non-empty; the phone format is checked
     * only in onRegistClick. The actual send waits for the captcha config.
     */
    private void requestSmsCode() {
        if (!this.agreeCheck.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }

        String phone = this.phoneEdit.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showToast("手机号不能为空");
            return;
        }

        if (this.captchaPresenter == null) {
            // The listener is reused for later requests, so it reads the number entered at that time
            this.captchaPresenter = new CaptchaConfigPresenter(this, this, new RequestListener() {
                @Override
                public void error(int code, String msg) {
                    // A failed config request does not block the send: the code is requested
                    // without a captcha.
                    RegistActivity.this.smsPresenter.sendSmsCode(RegistActivity.this.phoneEdit.getText().toString(), 0);
                }

                @Override
                public void finish() {
                    //do nothing
                }

                @Override
                public void onSuccess(Object result) throws UnsupportedEncodingException, JSONException {
                    handleConfig((CaptchaConfig) result);
                }

                public void handleConfig(CaptchaConfig config) throws UnsupportedEncodingException, JSONException {

                    // A captcha is shown only when the config is non-null, its captchaEnabled is
                    // anything other than 1, and a CaptchaHelper exists. Results come back through
                    // the listener set in initData, which sends any type other than 1 to
                    // smsPresenter.verifyCaptcha.
                    if (config != null && config.getCaptchaEnabled() != 1 && RegistActivity.this.captchaView != null) {
                        RegistActivity.this.captchaView.showCaptcha(0);
                        return;
                    }
                    // Otherwise, including a null config, the code is sent directly.
                    RegistActivity.this.smsPresenter.sendSmsCode(RegistActivity.this.phoneEdit.getText().toString(), 0);
                }
            });

        }
        this.captchaPresenter.loadConfig();
    }


    /**
     * Locks the send button and starts a daemon timer that fires at once and then every 1000 ms.
     * Each tick only posts message 22, because the views must be updated on the main thread, where
     * MessageHandler calls tickCountdown. For example, countdown starts at 60 and the immediate
     * tick shows 59. The tick about 59 seconds later reaches 0 and unlocks the button.
     */
    private void startCountdown() {
        this.sendButton.setClickable(false);
        this.sendButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_ge1_r3, this.getTheme()));
        this.sendButton.setTextColor(Color.parseColor("#999999"));
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                RegistActivity.this.messageHandler.sendMessage(RegistActivity.this.messageHandler.obtainMessage(22));
            }
        };

        this.countdownTimer = new Timer(true);
        this.countdownTimer.schedule(timerTask, 0, 1000);
        ToastUtil.showToast("验证码已发送");
    }


    /**
     * Opens this screen through the caller's launchForResult. The callback sees RESULT_OK after
     * registration, and RESULT_CANCELED when the user switches to login.
     */
    public static void launch(BaseActivity activity, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, RegistActivity.class);
        activity.launchForResult(intent, callback);
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Created eagerly because the captcha-config callbacks and the captcha listener call it
        // without a null check. A successful send stores the token and starts the resend
        // countdown; errors only show the message.
        this.smsPresenter = new SmsCodePresenter(this, this, new RequestListener() {
            @Override
            public void error(int code, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void finish() {
                //do nothing
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String token) {
                RegistActivity.this.smsToken = token;
                RegistActivity.this.startCountdown();
            }
        });

        // The captcha helper exists only when LoginManager.captchaId is non-empty. Without it,
        // every captcha-config branch skips the captcha, because each one checks captchaView for
        // null.
        if (!TextUtils.isEmpty(LoginManager.captchaId)) {
            this.captchaView = new CaptchaHelper(this);
            this.captchaView.setListeners(new CaptchaHelper.AuthListener() {
                @Override
                public void onCaptchaResult(String verifyToken, int type) {
                    // Type 1 continues the register submit. Any other type is treated as the
                    // SMS-send captcha and verified together with the current phone field.
                    if (type == 1) {
                        requestTokenLogin(verifyToken);
                    } else {
                        String tel = RegistActivity.this.phoneEdit.getText().toString();
                        RegistActivity.this.smsPresenter.verifyCaptcha(verifyToken, tel);
                    }
                }

                @Override
                public void onDismiss(String msg) {
                    // Hides the loading indicator that onRegistClick may have left up when the
                    // captcha is closed.
                    RegistActivity.this.dismissLoading();
                }
            });
        }

        // These lines dereference the views that initView looks up, so the views must be bound
        // first.
        this.loginText.setOnClickListener(this);
        this.closeBtn.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.registButton.setOnClickListener(this);
        this.userAgreementText.setOnClickListener(this);
        this.privacyPolicyText.setOnClickListener(this);
        this.showPasswordText.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_regist);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        this.closeBtn = (ImageView) findViewById(R.id.close_btn);
        this.loginText = (TextView) findViewById(R.id.login);
        this.phoneEdit = (EditText) findViewById(R.id.phone);
        this.codeEdit = (EditText) findViewById(R.id.code);
        this.sendButton = (TextView) findViewById(R.id.send_btn);
        this.registButton = (Button) findViewById(R.id.regist_btn);
        this.agreeCheck = (CheckBox) findViewById(R.id.agree);
        this.userAgreementText = (TextView) findViewById(R.id.user_agreement);
        this.privacyPolicyText = (TextView) findViewById(R.id.privacy_policy);
        this.passwordEdit = (EditText) findViewById(R.id.password);
        this.showPasswordText = (TextView) findViewById(R.id.show_btn);
        this.pageOut = (FrameLayout) findViewById(R.id.page_out);

    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onStatusBarHeight(int statusHeight) {
        // Pushes the content below the transparent status bar set in initView.
        pageOut.setPadding(0, statusHeight, 0, 0);
    }


    /**
     * Used when the user switches to login; the caller gets RESULT_CANCELED.
     */
    public final void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }


    /**
     * Validation stops at the first failure, in this order: empty phone, empty code, empty
     * password, phone format, agreement box. All three inputs are trimmed first, so a field of
     * spaces counts as empty.
     */
    public final void onRegistClick() {
        KeyboardUtil.hideKeyboard(this.loginText);
        String phone = this.phoneEdit.getText().toString().trim();
        String code = this.codeEdit.getText().toString().trim();
        String password = this.passwordEdit.getText().toString().trim();

        if (phone.isEmpty()) {
            ToastUtil.showToast("手机号不能为空");
            return;
        }

        if (code.isEmpty()) {
            ToastUtil.showToast("验证码不能为空");
            return;
        }

        if (password.isEmpty()) {
            ToastUtil.showToast("密码不能为空");
            return;
        }

        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }

        if (!this.agreeCheck.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }

        // The loading indicator stays up through captcha, registration and auto-login. Only the
        // error callbacks, the captcha dismissal and the end of auto-login hide it.
        showLoading("正在注册...");
        this.phone = phone;
        this.verifyCode = code;
        this.password = password;

        if (this.submitPresenter == null) {
            this.submitPresenter = new CaptchaLoginConfigPresenter(this, this, new RequestListener() {
                @Override
                public void error(int code, String msg) {
                    // If the config cannot be loaded, registration goes ahead without a captcha.
                    RegistActivity.this.regist();
                }

                @Override
                public void finish() {

                }

                @Override
                public void onSuccess(Object result) throws UnsupportedEncodingException, JSONException {
                    handleConfig((CaptchaConfig) result);
                }

                public void handleConfig(CaptchaConfig config) throws UnsupportedEncodingException, JSONException {

                    // Same condition as on the SMS path. The captcha result comes back through
                    // initData's listener, which sends type 1 to requestTokenLogin.
                    if (config != null && config.getCaptchaEnabled() != 1 && RegistActivity.this.captchaView != null) {
                        RegistActivity.this.captchaView.showCaptcha(1);
                        return;
                    }
                    RegistActivity.this.regist();
                }

            });
        }
        this.submitPresenter.loadLoginCaptchaConfig();
    }


    /**
     * Reads the fields stored by onRegistClick, so it must only run after that method has set
     * them.
     */
    public final void regist() {
        requestRegist(this.phone, this.verifyCode, this.password);
    }

    @Override
    public void onClick(View v) {
        if (v == this.loginText) {
            finishWithCancel();
        } else if (v == this.closeBtn) {
            // Finishes without setting a result, which Android reports to the caller as
            // RESULT_CANCELED.
            finish();
        } else if (v == this.sendButton) {
            requestSmsCode();
        } else if (v == this.registButton) {
            onRegistClick();
        } else if (v == this.userAgreementText) {
            // Both agreement links are built on the host from ApiClientConfig and differ only in
            // the type parameter.
            String url = "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=0";
            Router.openUrl(url, this);
        } else if (v == this.privacyPolicyText) {
            String url = "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=2";
            Router.openUrl(url, this);
        } else if (v == this.showPasswordText) {
            togglePasswordVisibility();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.captchaView != null) {
            this.captchaView.onConfigurationChanged(newConfig);
        }
    }


    @Override
    public void onDestroy() {
        // Cancels the timer so it stops posting ticks once the activity is gone, and releases the
        // captcha helper.
        super.onDestroy();
        if (this.captchaView != null) {
            this.captchaView.destroy();
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
    }


    @Override
    public void onResume() {
        // If a login is already recorded, the activity closes with RESULT_OK instead of showing
        // the form.
        if (AppConfig.getInstance(this).isLogin()) {
            setResult(RESULT_OK);
            finish();
        }
        super.onResume();
    }

    /**
     * Runs on the main thread once per timer tick. At zero it cancels the timer, unlocks and
     * restyles the button, restores its label and resets countdown to 60 for the next send.
     */
    public void tickCountdown() {
        this.countdown--;
        this.sendButton.setText(this.countdown + "s后可再次发送");
        if (this.countdown == 0) {
            this.countdownTimer.cancel();
            this.sendButton.setClickable(true);
            this.sendButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_theme_r3, getTheme()));
            this.sendButton.setTextColor(getResources().getColor(com.selveno.bdviews.R.color.white, this.getTheme()));
            this.sendButton.setText("获取验证码");
            this.countdown = 60;
        }
    }

    // Receives the countdown ticks posted by the timer thread
    public static class MessageHandler extends Handler {
        /**
         * A weak reference, so a queued tick does not keep a finished activity in memory.
         */
        public final WeakReference<RegistActivity> activityRef;

        public MessageHandler(RegistActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message code 22 is handled. A tick that arrives after the activity has been
            // collected is dropped.
            if (msg.what == 22) {
                RegistActivity activity = this.activityRef.get();
                super.handleMessage(msg);
                if (activity != null) {
                    activity.tickCountdown();
                }
            }
        }
    }

}
