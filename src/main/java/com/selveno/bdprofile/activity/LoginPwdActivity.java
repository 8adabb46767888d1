/*
 * Runs a phone-and-password login screen that also links to SMS-code login, WeChat, jg one-tap and
 * wAuth identity login. A password submit goes through submitLogin, which validates the inputs,
 * saves phone and password to fields and fetches a captcha config. The config result either shows
 * a captcha, whose result startCodeLogin verifies into lotNumber before doPasswordLogin, or goes
 * straight to doPasswordLogin, which sends encrypted credentials through loginByPassword. Jg and
 * wAuth outcomes arrive as EventBus events on the main thread and are passed to authView or
 * loginByWAuth. Presenters are created on first use and reused, and each success path sets
 * RESULT_OK and finishes the screen.
 */
package com.selveno.bdprofile.activity;

import app.toast.ToastUtil;
import app.state.ActivityStack;
import app.state.AppConfig;
import app.events.Router;
import app.network.ApiClientConfig;
import app.account.AuthLoginPresenter;
import app.account.CaptchaLoginConfigPresenter;
import app.account.CaptchaVerifyPresenter;
import app.account.PasswordLoginPresenter;

import json.CipherUtils;

import date.PhoneUtils;

import util.DeviceUtil;

import captcha.CaptchaHelper;

import keyboard.KeyboardUtil;

import callback.RequestListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import login.LoginManager;

import statusbar.StatusBarUtil;

import event.JgInitEvent;
import event.JgLoginEvent;
import event.WAuthLoginEvent;

import wechat.WeChatLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.CaptchaConfig;
import com.selveno.bdprofile.entity.LoginParam;
import com.selveno.bdprofile.view.LoginAuthView;
import com.selveno.bdviews.image.BaseImageView;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * The phone, password and lotNumber fields carry state from submitLogin across the asynchronous
 * captcha callbacks to doPasswordLogin; lotNumber stays null until a captcha check succeeds and
 * then keeps that value for later attempts.
 */
public class LoginPwdActivity extends BaseActivity implements View.OnClickListener {

    //关闭按钮
    public ImageView closeBtn;
    //注册按钮
    public TextView registerBtn;
    //手机号输入框
    public EditText phoneInput;
    //密码输入框
    public EditText pwdInput;
    //登录按钮
    public Button loginBtn;
    //忘记密码按钮
    public TextView forgetBtn;
    //验证码登录按钮
    public BaseImageView codeLoginBtn;
    //显示隐藏按钮
    public TextView showPwdBtn;
    //协议复选框
    public CheckBox agreeCheck;
    //用户协议按钮
    public TextView userAgreementBtn;
    //隐私协议按钮
    public TextView privacyBtn;
    //微信登录按钮
    public BaseImageView wxLoginBtn;
    //极光登录按钮
    public BaseImageView jgLoginBtn;
    //wAuth登录按钮
    public BaseImageView wauthLoginBtn;
    //认证登录视图
    public LoginAuthView authView;
    //根节点
    public LinearLayout pageOut;

    //密码显示状态
    public boolean pwdVisible = false;
    //手机号
    public String phone;
    //密码
    public String password;
    //验证码流水号
    public String lotNumber;

    //人机验证任务
    public CaptchaLoginConfigPresenter captchaTask;
    //人机验证
    public CaptchaHelper captchaView;
    //上传验证码任务
    public CaptchaVerifyPresenter smsCodeTask;
    //登录任务
    public PasswordLoginPresenter loginTask;
    //手机认证登录
    public AuthLoginPresenter bindPhoneTask;

    @Override
    public boolean shouldAddToStack() {
        // Keeps a second LoginPwdActivity off the stack while ActivityStack records one.
        boolean hasLogin = ActivityStack.getInstance().hasActivity(LoginPwdActivity.class.getName());
        if (hasLogin) return false;
        return super.shouldAddToStack();
    }

    /**
     * Left empty; setup is split between initView, which binds views and sets visibility, and
     * initListener, which registers for events and sets listeners.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // call from failing; registration is what lets the three @Subscribe methods receive jg and
        // wAuth events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //判断wxid是否有效
        if (TextUtils.isEmpty(AppConfig.getInstance(this).getWxSecret())) {
            // The WeChat entry is shown only when AppConfig holds a non-empty wx secret.
            wxLoginBtn.setVisibility(View.GONE);
        } else {
            wxLoginBtn.setVisibility(View.VISIBLE);
        }

        // CaptchaHelper is built only when LoginManager.captchaId is non-empty; when captchaView
        // stays null, submitLogin never shows a captcha and always falls through to
        // doPasswordLogin.
        if (!TextUtils.isEmpty(LoginManager.captchaId)) {
            captchaView = new CaptchaHelper(this);
            captchaView.setListeners(new CaptchaHelper.AuthListener() {
                @Override
                public void onCaptchaResult(String result, int type) {
                    // The type argument is ignored; the result string goes to startCodeLogin,
                    // which verifies it against the stored phone.
                    startCodeLogin(result);
                }

                @Override
                public void onDismiss(String error) {
                    //关闭或验证失败时收起加载框
                    dismissLoading();
                }
            });
        }
        // authView performs the jg one-tap login started in doJGLoginSuccess. On success it
        // returns RESULT_OK and closes; two messages send the user to LoginActivity, the
        // user-not-found message opens registration, and anything else is toasted.
        authView.setAuthListener(new LoginAuthView.AuthListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                setResult(Activity.RESULT_OK);
                LoginPwdActivity.this.finish();
            }
            @Override
            public void onError(String msg) {
                dismissLoading();
                // Matching is by exact message text, so any other wording falls into the
                // plain-toast branch.
                if ("设备不一致，请使用手机号登录".equals(msg)||"双重验证登录".equals(msg)) {
                    ToastUtil.showToast(msg);
                    openLoginActivity();
                } else if ("用户不存在".equals(msg)) {
                    ToastUtil.showToast("您尚未注册");
                    openRegister();
                } else {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void finish() {
                dismissLoading();
            }
        });
        // Every listed view routes to onClick, which tells them apart by object identity.
        registerBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        forgetBtn.setOnClickListener(this);
        showPwdBtn.setOnClickListener(this);
        codeLoginBtn.setOnClickListener(this);
        userAgreementBtn.setOnClickListener(this);
        privacyBtn.setOnClickListener(this);
        wxLoginBtn.setOnClickListener(this);
        jgLoginBtn.setOnClickListener(this);
        wauthLoginBtn.setOnClickListener(this);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        // setContentView must run before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.activity_login_pwd);
        closeBtn = findViewById(R.id.close_btn);
        registerBtn = findViewById(R.id.register);
        phoneInput = findViewById(R.id.phone);
        pwdInput = findViewById(R.id.pwd);
        loginBtn = findViewById(R.id.login_btn);
        forgetBtn = findViewById(R.id.forget);
        codeLoginBtn = findViewById(R.id.code_login);
        showPwdBtn = findViewById(R.id.show_btn);
        agreeCheck = findViewById(R.id.agree);
        userAgreementBtn = findViewById(R.id.user_agreement);
        privacyBtn = findViewById(R.id.privacy_policy);
        wxLoginBtn = findViewById(R.id.wx_login);
        jgLoginBtn = findViewById(R.id.jg_login);
        wauthLoginBtn = findViewById(R.id.wauth_login);
        authView = findViewById(R.id.auth_view);
        pageOut = findViewById(R.id.page_out);
        // Each login entry is hidden unless its feature flag in LoginManager allows it. The jg button
        // also needs isJgAvailable.
        codeLoginBtn.setVisibility(LoginManager.getInstance().isCodeLoginEnabled() ? View.VISIBLE : View.GONE);
        boolean jgAvailable = LoginManager.getInstance().isJgAvailable(this);
        jgLoginBtn.setVisibility(jgAvailable && LoginManager.getInstance().isJgEnabled() ? View.VISIBLE : View.GONE);
        wauthLoginBtn.setVisibility(LoginManager.getInstance().isWAuthEnabled() ? View.VISIBLE : View.GONE);
        if (jgAvailable) {
            // initJg runs only when isJgAvailable is true; its completion arrives later as a
            // JgInitEvent handled by doJGInitSuccess.
            LoginManager.getInstance().initJg(this);
        }
    }

    @Override

    public void lockPortrait() {
        // BaseActivity hook; this screen maps lockPortrait to portrait and unlockOrientation to
        // full sensor rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override

    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * 处理极光初始化结果。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doJGInitSuccess(JgInitEvent event) {
        // An already logged-in user is ignored; otherwise the jg button is revealed and a jg login
        // starts at once without a tap, once per init event.
        if (AppConfig.getInstance(this).isLogin()) return;
        if (jgLoginBtn != null) {
            jgLoginBtn.setVisibility(View.VISIBLE);
        }
        LoginManager.getInstance().startJgLogin(this);
    }

    /**
     * 处理极光登录结果。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doJGLoginSuccess(JgLoginEvent event) {
        if (AppConfig.getInstance(this).isLogin()) return;
        if (event.isSuccess()) {
            showLoading("正在登录...");
            if (authView != null) {
                authView.jgLogin(event.getMessage());
            }
        } else {
            // Listed failure codes map to fixed toasts; any other code shows the event's own
            // message.
            if (event.getCode() == 6004) {
                ToastUtil.showToast("正在登录中，请稍候");
            } else if (event.getCode() == 6001) {
                ToastUtil.showToast("获取登录信息失败, 请重试");
            } else if (event.getCode() == 6002) {
                ToastUtil.showToast("登录已取消");
            } else if (event.getCode() == 3003) {
                ToastUtil.showToast("请不要频繁操作");
            } else {
                ToastUtil.showToast(event.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doWAuthLoginSuccess(WAuthLoginEvent event) {
        if (AppConfig.getInstance(this).isLogin()) return;
        if (event.isSuccess()) {
            showLoading("正在登录...");
            // On success the event message is passed as the token, together with the ID card data,
            // to loginByWAuth; on failure the message is only toasted.
            loginByWAuth(event.getMessage(), event.getIdCardAuthData());
        } else {
            ToastUtil.showToast(event.getMessage());
        }
    }

    private void openLoginActivity() {
        // The result callback is empty and this screen finishes at once, so LoginActivity takes
        // over and nothing comes back here.
        LoginActivity.startForResult(this, result -> {
        });
        finish();
    }

    private void openForgetPhone() {
        // Same agreement gate as in submitLogin, openWechatLogin and the wauth click; register, jg
        // and the code-login entry have no such gate.
        if (!agreeCheck.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }
        startActivity(new Intent(this, ForgetPhoneCheckActivity.class));
    }

    public final void startUserPhoneBind(String bizSeq, String idCardAuthData) {
        Intent intent = new Intent(this, UserPhoneBindActivity.class);
        intent.putExtra("bizSeq", bizSeq);
        intent.putExtra("idCardAuthData", idCardAuthData);
        // Type 1 together with bizSeq and idCardAuthData hands the wAuth token and data to the
        // phone-binding screen.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    //打开隐私政策
    public final void openPrivacyPolicy() {
        // Both agreement URLs share host and path, with the host taken from ApiClientConfig, and
        // differ only in the type query value: 2 here and 0 for the user agreement.
        String url = "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=2";
        Router.openUrlWithTitle(url, this, "隐私协议");
    }

    //打开用户协议
    public final void openUserAgreement() {
        String url = "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=0";
        Router.openUrlWithTitle(url, this, "用户协议");
    }

    private void submitLogin() {
        // Checks run in order and stop at the first failure: empty phone, empty password, phone
        // format, then agreement. For example, an empty phone with the box unchecked only toasts
        // about the phone.
        KeyboardUtil.hideKeyboard(loginBtn);
        String phoneNum = phoneInput.getText().toString();
        String pwd = pwdInput.getText().toString();
        if (phoneNum.isEmpty()) {
            ToastUtil.showToast("手机号不能为空");
            return;
        }
        if (pwd.isEmpty()) {
            ToastUtil.showToast("密码不能为空");
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phoneNum)) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        //判断协议
        if (!agreeCheck.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }
        showLoading("正在登录...");
        // The inputs are copied into fields because the login request may be sent later from a
        // captcha callback rather than from this method.
        phone = phoneNum;
        password = pwd;
        //先拉人机验证配置
        if (captchaTask == null) {
            // The presenter and its listener are created once and reused for every later submit.
            captchaTask = new CaptchaLoginConfigPresenter(this, this, new RequestListener() {
                        @Override
                        public void onSuccess(Object model) throws UnsupportedEncodingException, JSONException {
                            CaptchaConfig config = (CaptchaConfig) model;
                            // A captcha is shown only when a config arrived, captchaView exists
                            // and the config's flag passes this check; otherwise, and also when
                            // the config request fails, the password login is sent directly.
                            if (config != null && config.getCaptchaEnabled() != 1 && captchaView != null) {
                                captchaView.showCaptcha(1);
                            } else {
                                doPasswordLogin();
                            }
                        }

                        @Override
                        public void error(int code, String msg) {
                            doPasswordLogin();
                        }

                        @Override
                        public void finish() {
                        }
                    }
            );
        }
        // Every submit fetches the config again, even when the presenter is reused.
        captchaTask.loadLoginCaptchaConfig();
    }

    private void doPasswordLogin() {
        // Reached from both the captcha and no-captcha paths, so it shows the loading dialog again
        // in case captcha handling dismissed it.
        showLoading("正在登录...");
        loginByPassword(phone, password, lotNumber);
    }

    private void loginByPassword(String phone, String password, String lotNumber) {
        // Created once, like captchaTask; its error handling routes the same messages as
        // authView's listener.
        if (loginTask == null) {
            loginTask = new PasswordLoginPresenter(this, new PasswordLoginPresenter.PasswordLoginView() {
                @Override
                public void onLoginSuccess(User user) {
                    dismissLoading();
                    setResult(Activity.RESULT_OK);
                    LoginPwdActivity.this.finish();
                }

                @Override
                public void error(int code, String msg) {
                    dismissLoading();
                    if ("设备不一致，请使用手机号登录".equals(msg) || "双重验证登录".equals(msg)) {
                        ToastUtil.showToast(msg);
                        openLoginActivity();
                    } else if ("用户不存在".equals(msg)) {
                        ToastUtil.showToast("您尚未注册");
                        openRegister();
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }

                @Override
                public void finish() {
                    dismissLoading();
                }
            });
        }
        // Phone, password and device id pass through CipherUtils.encrypt, while brand and model go
        // as plain strings. loginType is fixed at 0, register at false, and lotNumber is null
        // unless a captcha was verified.
        LoginParam param = new LoginParam();
        param.setLoginType(0);
        param.setUsername(CipherUtils.encrypt(phone));
        param.setPassword(CipherUtils.encrypt(password));
        param.setDistinguish(CipherUtils.encrypt(DeviceUtil.getDeviceId(this, false)));
        param.setManufacturer(DeviceUtil.getDeviceBrand());
        param.setEquipment(DeviceUtil.getSystemModel());
        param.setLotNumber(lotNumber);
        param.setRegister(false);
        loginTask.login(param);
    }

    private void openRegister() {
        RegistActivity.launch(this, result -> {
        });
    }

    //校验人机验证结果，成功后保存流水号并登录
    private void startCodeLogin(String result) {
        if (smsCodeTask == null) {
            smsCodeTask = new CaptchaVerifyPresenter(this, this, new RequestListener() {
                @Override
                public void onSuccess(Object model) {
                    // The verified result is taken as the lot number and kept in the field before
                    // the password login is sent; a failed check only toasts and leaves lotNumber
                    // unchanged.
                    lotNumber = (String) model;
                    doPasswordLogin();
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
        smsCodeTask.verifyCaptcha(phone, result);
    }

    @Override
    public void onClick(View v) {
        if (v == registerBtn) {
            openRegister();
        } else if (v == closeBtn) {
            // Closing sets result code 200 rather than the RESULT_OK that successful logins set,
            // so callers can tell a close from a login.
            setResult(200);
            finish();
        } else if (v == loginBtn) {
            submitLogin();
        } else if (v == wxLoginBtn) {
            openWechatLogin();
        } else if (v == forgetBtn) {
            openForgetPhone();
        } else if (v == showPwdBtn) {
            togglePasswordVisibility();
        } else if (v == codeLoginBtn) {
            // The code-login entry leaves for LoginActivity through openLoginActivity, which also
            // finishes this screen.
            openLoginActivity();
        } else if (v == privacyBtn) {
            openPrivacyPolicy();
        } else if (v == userAgreementBtn) {
            openUserAgreement();
        } else if (v == jgLoginBtn) {
            LoginManager.getInstance().startJgLogin(this);
        } else if (v == wauthLoginBtn) {
            //判断协议
            if (!agreeCheck.isChecked()) {
                ToastUtil.showToast("请先同意用户协议和隐私政策");
                return;
            }
            LoginManager.getInstance().startWAuthLogin(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The captcha helper is told of configuration changes.
        if (captchaView != null) {
            captchaView.onConfigurationChanged(newConfig);
        }
    }

    //切换密码显示状态
    private void togglePasswordVisibility() {
        // pwdVisible must match the field's current transformation; each call flips the flag, the
        // transformation and the button text together.
        if (pwdVisible) {
            //隐藏密码
            pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPwdBtn.setText("显示");
            pwdVisible = false;
        } else {
            //显示密码
            pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPwdBtn.setText("隐藏");
            pwdVisible = true;
        }
        //将光标移到末尾
        Editable text = pwdInput.getText();
        // Places the cursor at the end of the text after the transformation changes.
        Selection.setSelection(text, text.length());
    }

    private void openWechatLogin() {
        //判断协议
        if (!agreeCheck.isChecked()) {
            ToastUtil.showToast("请先同意用户协议和隐私政策");
            return;
        }
        new WeChatLogin(this).show();
    }

    @Override
    public void onDestroy() {
        // authView is released and the EventBus registration removed before super.onDestroy, so no
        // event handler runs on a destroyed screen.
        if (authView != null) {
            authView.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // A login completed elsewhere, such as in a screen opened from here, is detected on return
        // and closes this screen with RESULT_OK.
        if (AppConfig.getInstance(this).isLogin()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onResume();
    }

    //实名认证登录
    public final void loginByWAuth(String token, String data) {
        // 开始登录
        if (bindPhoneTask == null) {
            // The presenter and its listener are created on the first call only; later calls reuse
            // them.
            bindPhoneTask = new AuthLoginPresenter(this, this, new AuthLoginPresenter.AuthLoginView() {
                @Override
                public void onUserLoaded(User user) {
                    dismissLoading();
                    setResult(Activity.RESULT_OK);
                    LoginPwdActivity.this.finish();
                }

                @Override
                public void error(int code, String msg) {
                    dismissLoading();
                    // The three checks are separate ifs rather than a chain, and the toast always
                    // shows last, so one error can trigger more than one action.
                    if (code == 2023) openLoginActivity();
                    if (code == 525) openRegister();
                    if ("请绑定手机号！".equals(msg)) startUserPhoneBind(token, data);
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {
                    dismissLoading();
                }
            });
        }
        bindPhoneTask.authWithIdCard(token, data);
    }

    @Override
    public void onStatusBarHeight(int top) {
        // Pads the root by the status bar height because initView made the status bar transparent.
        pageOut.setPadding(0, top, 0, 0);
    }

    /**
     * 显示登录页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginPwdActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 显示登录页面
     */
    public static void start(BaseFragment baseFragment, ActivityResultCallback callback) {
        Activity act = baseFragment.getActivity();
        // Does nothing when the fragment has no activity; with a callback,
        // BaseFragment.startActivityForResult delivers the result to that callback.
        if (act == null) return;
        Intent intent = new Intent(act, LoginPwdActivity.class);
        if (callback == null) {
            baseFragment.startActivity(intent);
        } else {
            baseFragment.startActivityForResult(intent, callback);
        }
    }

}
