/*
 * Runs a phone-and-password login screen. A tap on the login button calls attemptLogin, which
 * checks the inputs and then asks a captcha-config presenter whether a captcha is needed. A
 * captcha result goes through verifyCaptcha, which stores a token in lotNumber; otherwise the
 * login starts at once. loginWithCredentials encrypts the credentials into a LoginParam and sends
 * it through a presenter that is built once and then reused. The phone, password and lotNumber
 * fields carry state between these asynchronous steps, and each outcome closes the screen with a
 * result code or opens another screen.
 */
package com.selveno.bdprofile.activity;

import json.CipherUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.toast.ToastUtil;

import app.account.CaptchaLoginConfigPresenter;
import app.account.CaptchaVerifyPresenter;
import app.account.PasswordLoginPresenter;
import app.events.Router;
import app.network.ApiClientConfig;
import app.state.ActivityStack;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.CaptchaConfig;
import com.selveno.bdprofile.entity.LoginParam;
import com.selveno.bdviews.image.BaseImageView;

import statusbar.StatusBarUtil;
import date.PhoneUtils;
import util.DeviceUtil;
import login.LoginManager;
import captcha.CaptchaHelper;
import keyboard.KeyboardUtil;
import callback.RequestListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Each clickable widget uses this activity as its listener, and onClick tells them apart by
 * comparing the view with the stored fields.
 */
public class LoginPwdActivity2 extends BaseActivity implements View.OnClickListener{

    public static final String TAG = LoginPwdActivity.class.getName();


    public BaseImageView closeBtn;
    public TextView registerTv;
    public EditText mPhone;
    public EditText mPwd;
    public Button btnLogin;
    public TextView forgetTv;
    public TextView codeLogin;

    public String password;
    public String phone;
    public TextView showBtn;
    public CheckBox mAgree;
    public TextView userAgreement;
    public TextView privacyPolicy;
    public LinearLayout pageOutLayout;

    /**
     * Starts false, so the password field opens masked; togglePasswordVisibility flips it on each
     * tap.
     */
    public boolean isVisiblePwd = false;

    /**
     * The captcha verification token sent as the login lot number. It stays null until a
     * verification succeeds and then keeps its last value, even for later logins that skip the
     * captcha.
     */
    public String lotNumber;
    public CaptchaHelper verifyHelper;
    /**
     * The three presenters are created on first use and reused, so later attempts keep the
     * listeners built the first time.
     */
    public PasswordLoginPresenter loginRequestTask;
    public CaptchaLoginConfigPresenter captchaConfigTask;
    public CaptchaVerifyPresenter captchaLoginTask;



    @Override
    public boolean shouldAddToStack() {
        // When this activity is already in the stack, the second one is kept off it and the base
        // class check is skipped.
        if (ActivityStack.getInstance().hasActivity(LoginPwdActivity2.class.getName())) {
            return false;
        }
        return super.shouldAddToStack();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // The helper is only built when LoginManager holds a captcha id. Otherwise verifyHelper
        // stays null, and the config check in attemptLogin always falls through to a plain login.
        if (!TextUtils.isEmpty(LoginManager.captchaId)) {
            verifyHelper = new CaptchaHelper(this);
            verifyHelper.setListeners(new CaptchaHelper.AuthListener() {
                @Override
                public void onCaptchaResult(String message, int verifyState) {
                    // The result message is passed on as the proof to verify; verifyState is not
                    // checked.
                    verifyCaptcha(message);
                }

                @Override
                public void onDismiss(String message) {
                    // Closing the captcha only hides the loading dialog shown by attemptLogin, so
                    // the user can tap login again.
                    dismissLoading();
                }
            });
        }
        registerTv.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        showBtn.setOnClickListener(this);
        codeLogin.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        // The layout must be set before the lookups below, and initListener calls
        // setOnClickListener on these fields, so they must be filled first.
        setContentView(R.layout.activity_login_pwd2);
        closeBtn = findViewById(R.id.close_btn);
        registerTv = findViewById(R.id.register);
        mPhone = findViewById(R.id.phone);
        mPwd = findViewById(R.id.pwd);
        btnLogin = findViewById(R.id.login_btn);
        forgetTv = findViewById(R.id.forget);
        codeLogin = findViewById(R.id.code_login);

        showBtn = findViewById(R.id.show_btn);
        mAgree = findViewById(R.id.agree);
        userAgreement = findViewById(R.id.user_agreement);
        privacyPolicy = findViewById(R.id.privacy_policy);
        pageOutLayout = findViewById(R.id.page_out);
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
    public void onStatusBarHeight(int topInset) {
        // Moves the page content below the status bar, which initView made transparent.
        pageOutLayout.setPadding(0, topInset, 0, 0);
    }


    private void openRegister() {
        // The registration result is delivered but ignored, because handleResult is empty.
        RegistActivity.launch(this, new ActivityResultCallback<ActivityResult>() {
            public void handleResult(final ActivityResult result) {
            }

            @Override
            public void onActivityResult(final ActivityResult result) {
                this.handleResult(result);
            }
        });
    }

    public final void togglePasswordVisibility() {
        // Visible to masked: restores the text-password input type and relabels the button "显示".
        if(isVisiblePwd){
            mPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showBtn.setText("显示");
            isVisiblePwd = false;
            return;
        }
        mPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        showBtn.setText("隐藏");
        isVisiblePwd = true;
    }

    public final void openForgetPassword() {
        // Uses the same agreement check as attemptLogin, so the forgot-password flow is also
        // blocked until the box is ticked.
        if (!mAgree.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }
        startActivity(new Intent(this, ForgetPhoneCheckActivity.class));
    }

    public final void finishWithRedirect() {
        // Result code 101 is shared by the code-login link and by the device-mismatch and two-step
        // login errors, so the caller gets the same code for all three.
        setResult(101);
        finish();
    }

    private void verifyCaptcha(final String captchaResult) {
        if (captchaLoginTask == null) {
            captchaLoginTask = new CaptchaVerifyPresenter(this, this, new RequestListener() {
                @Override
                public void finish() {
                }

                @Override
                public void onSuccess(Object data) {
                    handleCaptchaToken(data);
                }

                @Override
                public void error(final int code, final String message) {
                    // On a verification error, loading is hidden and the server message is shown;
                    // no login is sent.
                    dismissLoading();
                    ToastUtil.showToast(message);
                }

                public void handleCaptchaToken(final Object data) {
                    // The presenter's data is cast to String, so a non-string result would throw
                    // here.
                    lotNumber = ((String) data);
                    startLogin();
                }
            });
        }
        // Verifies against the phone field that attemptLogin stored, so this only runs correctly
        // after a validated attempt.
        captchaLoginTask.verifyCaptcha(phone, captchaResult);
    }


    private void startLogin() {
        // Reads phone, password and lotNumber from fields rather than parameters, so they must
        // already be set.
        showLoading("正在登录...");
        loginWithCredentials(phone, password, lotNumber);
    }

    public final void loginWithCredentials(final String phone, final String password, final String lotNumber) {
        if (loginRequestTask == null) {
            // 创建登录请求 Presenter
            loginRequestTask = new PasswordLoginPresenter(this, new PasswordLoginPresenter.PasswordLoginView() {
                @Override
                public void error(final int code, final String message) {
                    dismissLoading();
                    // These two server messages close the screen with code 101 instead of only
                    // showing the error.
                    if ("设备不一致，请使用手机号登录".equals(message) || "双重验证登录".equals(message)) {
                        ToastUtil.showToast(message);
                        finishWithRedirect();
                        return;
                    }
                    // An unknown-user error shows its own message and opens registration instead
                    // of showing the server text.
                    if ("用户不存在".equals(message)) {
                        ToastUtil.showToast("您尚未注册");
                        openRegister();
                        return;
                    }
                    ToastUtil.showToast(message);
                }

                @Override
                public void onLoginSuccess(final User user) {
                    dismissLoading();
                    // Success closes the screen with RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    LoginPwdActivity2.this.finish();
                }

                @Override
                public void finish() {
                    // The presenter's finish callback also hides loading, so the dialog is hidden
                    // again even on paths that already hid it.
                    dismissLoading();
                }
            });
        }
        final LoginParam loginParams = new LoginParam();
        // Login type 0, with register false, marks this as a password login for an existing
        // account.
        loginParams.setLoginType(0);
        // The phone, password and device id are encrypted with CipherUtils. The brand and model
        // are sent as plain text, and lotNumber is sent unchanged, possibly null.
        loginParams.setUsername(CipherUtils.encrypt(phone));
        loginParams.setPassword(CipherUtils.encrypt(password));
        loginParams.setDistinguish(CipherUtils.encrypt(DeviceUtil.getDeviceId(this, false)));
        loginParams.setManufacturer(DeviceUtil.getDeviceBrand());
        loginParams.setEquipment(DeviceUtil.getSystemModel());
        loginParams.setLotNumber(lotNumber);
        loginParams.setRegister(false);
        loginRequestTask.login(loginParams);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // When the stored access token is anything but an empty string, the screen closes with
        // result 200 on every resume, including returns from registration or the forgot-password
        // screens.
        if(!"".equals(ConnectorData.getAccessToken(this))){
            setResult(200);
            finish();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if(v == registerTv){
            openRegister();
        }else if(v == closeBtn){
            finish();
        }else if(v == btnLogin){
            attemptLogin();
        }else if(v == codeLogin){
            finishWithRedirect();
        }else if(v == userAgreement){
            // Both agreement pages are the same page on the configured host, told apart by the
            // type query value: 0 for the user agreement, 2 for the privacy policy.
            Router.openUrlWithTitle( "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=0",this, "用户协议");
        }else if(v == privacyPolicy){
            Router.openUrlWithTitle( "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=2",this, "隐私政策");
        }else if(v == forgetTv){
            openForgetPassword();
        }else if(v == showBtn){
            togglePasswordVisibility();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // verifyHelper is null when no captcha id was set, so it is only told about the change
        // when it exists.
        if (verifyHelper != null) {
            verifyHelper.onConfigurationChanged(newConfig);
        }
    }


    private void attemptLogin() {
        // Hides the keyboard first so the toast or loading dialog is not covered.
        KeyboardUtil.hideKeyboard(btnLogin);
        final String phoneText = mPhone.getText().toString().trim();
        final String pwdText = mPwd.getText().toString().trim();

        // The checks run in order, and only the first failure is shown. For example, phone "123"
        // with an empty password reports the empty password, because the format check comes later.
        if (phoneText.isEmpty()) {
            ToastUtil.showToast("手机号不能为空");
            return;
        } else if (pwdText.isEmpty()) {
            ToastUtil.showToast("密码不能为空");
            return;
        } else if (!PhoneUtils.isPhoneNumber(phoneText)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        } else if (!mAgree.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        } else {
            // Both values are trimmed, so a password typed as " abc " is sent as "abc".
            this.password = pwdText;
            phone = phoneText;
            showLoading("正在登录...");
            if (captchaConfigTask == null) {
                //创建captchaConfigTask变量，根据返回的配置确定是否开启验证码校验
                captchaConfigTask = new CaptchaLoginConfigPresenter(this, this, new RequestListener() {
                    @Override
                    public void finish() {
                    }

                    @Override
                    public void onSuccess(Object data) throws UnsupportedEncodingException, JSONException {
                        handleConfig((CaptchaConfig) data);
                    }

                    public void handleConfig(final CaptchaConfig captchaConfig) throws UnsupportedEncodingException, JSONException {
                        // The captcha is shown only when a config arrived, its enabled flag is not
                        // 1, and verifyHelper exists. A null config, a flag of 1, or no helper all
                        // lead straight to startLogin.
                        if (captchaConfig != null && captchaConfig.getCaptchaEnabled() != 1 && verifyHelper != null) {
                            verifyHelper.showCaptcha(1);
                            return;
                        }
                        startLogin();
                    }

                    //报错情况直接进入startLogin()
                    @Override
                    public void error(final int code, final String message) {
                        // Failing to load the config does not block the user: the login is sent
                        // without a new captcha token.
                        startLogin();
                    }
                });
            }
            captchaConfigTask.loadLoginCaptchaConfig();
        }
    }

}
