/*
 * Password-change screen that proves ownership of the stored phone number with an SMS code and,
 * when configured, a captcha. initData decrypts the saved phone and shows it masked. The send-code
 * button loads a captcha config and either shows the captcha (request type 0) or requests the SMS
 * directly. A successful SMS stores verifyToken and starts a one-second Timer whose ticks reach
 * tickCountdown on the handler's thread through CountdownHandler. Submitting validates the inputs,
 * loads a second captcha config, and then either shows the captcha (request type 1) and verifies
 * it before updatePassword, or calls updatePassword directly with a null captcha token. Success
 * returns RESULT_OK and closes; onDestroy stops the timer, pending ticks and captcha helper.
 */
package com.selveno.bdprofile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.account.CaptchaConfigPresenter;
import app.account.CaptchaLoginConfigPresenter;
import app.account.CaptchaVerifyPresenter;
import app.account.SmsCodePresenter;
import app.account.UpdatePasswordPresenter;
import app.toast.ToastUtil;
import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.CaptchaConfig;
import com.selveno.bdviews.image.BaseImageView;

import statusbar.StatusBarUtil;
import login.LoginManager;
import captcha.CaptchaHelper;
import callback.RequestListener;
import json.CipherUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

//修改密码
public class UserPasswordEditActivity extends NeedLoginActivity {

    public EditText phoneInput;

    public EditText codeInput;

    public EditText passwordInput;

    public EditText confirmPasswordInput;

    public TextView sendCodeButton;

    public Button submitButton;

    public BaseImageView backButton;

    public FrameLayout pageOut;

    public CaptchaConfigPresenter captchaFetcher;

    public CaptchaLoginConfigPresenter captchaVerifier;

    public SmsCodePresenter smsSender;

    public CaptchaVerifyPresenter verifyCodeSender;

    public UpdatePasswordPresenter passwordResetter;

    public CaptchaHelper captchaView;

    public Timer timer;

    public String phone;

    /**
     * Null until an SMS request succeeds. submitPassword refuses to continue while it is null.
     */
    public String verifyToken;

    /**
     * code and password are copied here by submitPassword so the later asynchronous captcha
     * callbacks send the values entered at submit time.
     */
    public String code;

    public String password;

    /**
     * Seconds left before the send-code button is re-enabled. It is reset to 60 when it reaches 0.
     */
    public int countdown = 60;

    public TimerTask countdownTask;

    /**
     * A Handler built with no arguments binds to the looper of the thread creating the activity,
     * so ticks are handled there rather than on the Timer thread.
     */
    public CountdownHandler handler = new CountdownHandler(this);

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, otherwise
     * Android throws.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, UserPasswordEditActivity.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onStatusBarHeight(int top) {
        pageOut.setPadding(0,top,0,0);
    }

    @Override
    public void initListener() {

        backButton.setOnClickListener(this::onBackClicked);
        // The captcha helper exists only when LoginManager.captchaId is set. With captchaView
        // null, both the send-code and submit flows skip the captcha step.
        if(!TextUtils.isEmpty(LoginManager.captchaId)){
            captchaView = new CaptchaHelper(this);
            captchaView.setListeners(new CaptchaHelper.AuthListener() {
                @Override
                public void onCaptchaResult(String captchaResult, int requestType) {
                    // 1: captcha shown before submitting the password, otherwise before sending the SMS code
                    if (requestType == 1) {
                        sendVerifyCode(captchaResult);
                    } else {
                        // Type 0 comes from requestCaptcha, so the captcha result is passed with
                        // the phone to the SMS presenter.
                        smsSender.verifyCaptcha(captchaResult, phone);
                    }
                }
                @Override
                public void onDismiss(String errorMsg) {
                }
            });
        }

        smsSender = new SmsCodePresenter(this, this, new RequestListener() {
            @Override
            public void onSuccess(Object data) {
                onSmsSent((String) data);
            }

            @Override
            public void error(int code, String err) {
                ToastUtil.showToast(err);
            }

            @Override
            public void finish() {

            }

            public void onSmsSent(String token){
                verifyToken = token;
                // Disabled and greyed so the code cannot be requested again while the countdown
                // runs.
                sendCodeButton.setClickable(false);
                sendCodeButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_gf2_r3, getTheme()));
                sendCodeButton.setTextColor(Color.parseColor("#999999"));
                countdownTask =  new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, so it posts message 22
                        // instead of touching views directly.
                        handler.sendMessage(handler.obtainMessage(22));
                    }
                };
                // Daemon timer with the first tick at once and then every 1000 ms. The first tick
                // already turns 60 into 59, so the 60th tick reaches 0 after about 59 seconds.
                timer = new Timer(true);
                timer.schedule(countdownTask, 0,1000);
            }
        });

        passwordResetter = new UpdatePasswordPresenter(this, this, new RequestListener() {
            @Override
            public void onSuccess(Object data) {
                onPasswordReset((User) data);
            }

            @Override
            public void error(int code, String err) {
                ToastUtil.showToast(err);
            }

            @Override
            public void finish() {

            }

            public void onPasswordReset(User updatedUser) {
                setResult(RESULT_OK);
                UserPasswordEditActivity.this.finish();
            }
        });

        sendCodeButton.setOnClickListener(this::onSendCodeClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);
    }
    private void onBackClicked(View view) {
        finish();
    }

    private void onSendCodeClicked(View view) {
        requestCaptcha();
    }

    private void onSubmitClicked(View view) {
        submitPassword();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_password_edit);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        phoneInput = (EditText) findViewById(R.id.phone);
        codeInput = (EditText) findViewById(R.id.code);
        passwordInput = (EditText) findViewById(R.id.pwd);
        confirmPasswordInput = (EditText) findViewById(R.id.pwd2);
        sendCodeButton = (TextView) findViewById(R.id.msg_btn);
        submitButton = (Button) findViewById(R.id.sub_btn);
        backButton = (BaseImageView) findViewById(R.id.back_btn);
        pageOut = (FrameLayout) findViewById(R.id.page_out);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置横竖屏
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);//设置横竖屏
    }

    @Override
    public void initData() {
        User user = UserSave.getUser(this);
        if (user == null) {
            return;
        }
        phone = CipherUtils.decrypt(user.getPhone());
        // With no decrypted phone the field stays empty, and requestCaptcha later returns early.
        if (phone == null) {
            return;
        }
        // Keeps the first 3 and the last 4 characters. For example, 13812345678 becomes
        // 138****5678.
        String phoneFormatted = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        phoneInput.setText(phoneFormatted);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (captchaView != null) {
            // Passes rotation and other configuration changes on to the captcha helper.
            captchaView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (captchaView != null) {
            captchaView.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Drops tick messages still queued so no tick runs after the activity is destroyed.
        handler.removeMessages(22);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The phone is stored under the key "value", matching onSaveInstanceState.
        phone = savedInstanceState.getString("value");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("value", phone);
    }

    private void submitPassword() {
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        String code = codeInput.getText().toString();
        // Checks run in order: SMS requested, code entered, password entered, both passwords
        // equal. The first failure shows a toast and stops.
        if (verifyToken == null) {
            ToastUtil.showToast("请先获取验证码");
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
        if (!password.equals(confirmPassword)) {
            ToastUtil.showToast("两次输入密码不同");
            return;
        }
        this.code = code;
        this.password = password;
        // 验证验证码
        if(captchaVerifier == null){
            // Created on the first submit and reused afterwards. Its config is reloaded on each
            // submit.
            captchaVerifier = new CaptchaLoginConfigPresenter(this, this, new RequestListener() {
                @Override
                public void onSuccess(Object data) throws UnsupportedEncodingException, JSONException {
                    onCaptchaConfigForSubmit((CaptchaConfig) data);
                }

                @Override
                public void error(int code, String err) {

                    // If the config request fails, the password update goes ahead without a
                    // captcha token.
                    passwordResetter.updatePassword(UserPasswordEditActivity.this.password, UserPasswordEditActivity.this.code, verifyToken, null);
                }

                @Override
                public void finish() {

                }

                public void onCaptchaConfigForSubmit(CaptchaConfig captchaConfig) throws UnsupportedEncodingException, JSONException {
                    // The captcha is shown only when the config is present, its enabled flag is
                    // not 1, and a helper exists. Type 1 routes the result to sendVerifyCode. In
                    // every other case the update is sent directly.
                    if (captchaConfig != null && captchaConfig.getCaptchaEnabled() != 1) {
                        if(captchaView != null){
                            captchaView.showCaptcha(1);
                            return;
                        }
                    }
                    passwordResetter.updatePassword(UserPasswordEditActivity.this.password, UserPasswordEditActivity.this.code, verifyToken, null);

                }
            });
        }
        captchaVerifier.loadLoginCaptchaConfig();

    }

    /**
     * Verifies the captcha for the phone, then passes the returned token as the last argument of
     * updatePassword, together with the stored code, password and verifyToken.
     */
    public final void sendVerifyCode(String captcha){
        if (verifyCodeSender == null) {
            verifyCodeSender = new CaptchaVerifyPresenter(this, this, new RequestListener() {
                @Override
                public void onSuccess(Object data) {
                    onCaptchaVerified((String) data);
                }

                @Override
                public void error(int code, String err) {
                    // On failure the loading indicator is dismissed and the error toasted. No
                    // password update is sent.
                    dismissLoading();
                    ToastUtil.showToast(err);
                }

                @Override
                public void finish() {

                }

                public void onCaptchaVerified(String token) {
                    passwordResetter.updatePassword(password, code, verifyToken, token);
                }
            });
        }
        verifyCodeSender.verifyCaptcha(phone,captcha);
    }

    public final void requestCaptcha(){
        // Without a decrypted phone, tapping send-code does nothing.
        if (phone == null) {
            return;
        }
        if(captchaFetcher == null){
            captchaFetcher = new CaptchaConfigPresenter(this, this, new RequestListener() {
                @Override
                public void onSuccess(Object data) throws UnsupportedEncodingException, JSONException {
                    onCaptchaConfigForRequest((CaptchaConfig) data);
                }

                @Override
                public void error(int code, String err) {

                    // If the config request fails, the SMS is requested without a captcha.
                    smsSender.sendSmsCode(phone, 0);
                }

                @Override
                public void finish() {

                }

                public void onCaptchaConfigForRequest(CaptchaConfig captchaConfig) throws UnsupportedEncodingException, JSONException {
                    // Same rule as on submit, but type 0 sends the captcha result to
                    // smsSender.verifyCaptcha instead.
                    if (captchaConfig != null && captchaConfig.getCaptchaEnabled() != 1) {
                        if(captchaView != null){
                            captchaView.showCaptcha(0);
                            return;
                        }
                    }
                    smsSender.sendSmsCode(phone, 0);

                }
            });
        }
        captchaFetcher.loadConfig();
    }

    /**
     * Runs once per handled message 22. On reaching 0 it stops the timer, restores the button's
     * clickability, style and label, and resets the counter to 60 for the next request.
     */
    public void tickCountdown(){
        countdown--;
        sendCodeButton.setText(countdown + "s重新获取");
        if (countdown == 0) {
            timer.cancel();
            sendCodeButton.setClickable(true);
            sendCodeButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_theme_r3, getTheme()));
            sendCodeButton.setTextColor(Color.WHITE);
            sendCodeButton.setText("获取验证码");
            countdown = 60;
        }
    }

    // Forwards the countdown timer ticks (message 22) to the UI thread
    public static class CountdownHandler extends Handler {
        /**
         * Weak, so queued messages do not keep a destroyed activity alive. A cleared reference
         * means the tick is dropped.
         */
        public final WeakReference activityRef;
        public CountdownHandler(UserPasswordEditActivity activity) {
            activityRef = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message message) {
            // Only message 22 from the countdown TimerTask is acted on. Other messages are
            // ignored.
            if(message.what == 22){
                final UserPasswordEditActivity activity = (UserPasswordEditActivity)activityRef.get();
                super.handleMessage(message);
                if(activity != null){
                    activity.tickCountdown();
                }
            }

        }
    }
}
