/*
 * Sets a new password for a phone account. The phone, SMS code and SMS token arrive as intent
 * extras and are kept across state restoration. Submitting checks that both password fields match,
 * then loads the captcha config. When a captcha is shown, its token is verified and the returned
 * token goes into requestReset; otherwise the reset is sent with a null captcha token, and this
 * also happens when the config request fails. A successful reset shows a toast and closes the
 * screen.
 */
package com.selveno.bdprofile.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.account.CaptchaLoginConfigPresenter;
import app.account.CaptchaVerifyPresenter;
import app.account.PasswordResetPresenter;
import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.CaptchaConfig;

import statusbar.StatusBarUtil;

import login.LoginManager;

import captcha.CaptchaHelper;

import callback.RequestListener;
import callback.SendReportCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * smsToken, phone and code come from the launching intent and are saved in
     * onSaveInstanceState; newPassword is set only on submit and is not saved.
     */
    public String smsToken;
    public String phone;
    public String newPassword;
    public String code;
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;
    public Button submitButton;
    public ImageView backButton;
    public LinearLayout pageOut;


    public PasswordResetPresenter resetPresenter;
    public CaptchaHelper captchaView;
    public CaptchaLoginConfigPresenter captchaPresenter;
    public CaptchaVerifyPresenter smsPresenter;


    /**
     * Verifies the captcha widget's token against the stored phone and passes the returned token
     * to requestReset. The presenter and its listener are built on the first call and reused.
     */
    private void verifyCaptcha(String captchaToken) {
        if (this.smsPresenter == null) {
            this.smsPresenter = new CaptchaVerifyPresenter(this, this, new RequestListener() {
                @Override
                public void error(int code, String msg) {
                    ResetPasswordActivity.this.dismissLoading();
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
                    requestReset(captchaToken);
                }
            });
        }
        this.smsPresenter.verifyCaptcha(this.phone, captchaToken);
    }


    /**
     * Passwords are compared exactly as typed, without trimming; only the first field's emptiness
     * and the equality of the two are checked.
     */
    private void submitNewPassword() {
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();

        if (password.isEmpty()) {
            ToastUtil.showToast("密码不能为空");
            return;
        }

        if (!password.equals(confirmPassword)) {
            ToastUtil.showToast("两次输入密码不同");
            return;
        }
        this.newPassword = password;

        if (this.captchaPresenter == null) {
            this.captchaPresenter = new CaptchaLoginConfigPresenter(this, this, new RequestListener() {
                @Override
                public void error(int code, String msg) {
                    // A failed config request does not block the reset; it is sent without a
                    // captcha token.
                    ResetPasswordActivity.this.requestReset(null);
                }

                @Override
                public void finish() {
                    // do nothing
                }

                @Override
                public void onSuccess(Object result) throws UnsupportedEncodingException, JSONException {
                    handleConfig((CaptchaConfig) result);
                }

                public void handleConfig(CaptchaConfig config) throws UnsupportedEncodingException, JSONException {
                    // A captcha is shown only for a non-null config whose captchaEnabled is not 1,
                    // and only when a CaptchaHelper exists. A null config falls through to a reset
                    // without a captcha.
                    if (config != null && config.getCaptchaEnabled() != 1 && ResetPasswordActivity.this.captchaView != null) {
                        ResetPasswordActivity.this.captchaView.showCaptcha(1);
                        return;
                    }
                    ResetPasswordActivity.this.requestReset(null);
                }
            });
        }
        this.captchaPresenter.loadLoginCaptchaConfig();
    }


    @Override
    public void initListener() {
        //do nothing
    }

    @Override
    public void initData() {

        // Extras missing from the intent leave these fields null, and requestReset passes them on
        // unchanged.
        Intent intent = getIntent();
        if (intent != null) {
            this.smsToken = intent.getStringExtra("smsToken");
            this.phone = intent.getStringExtra("phone");
            this.code = intent.getStringExtra("code");

        }
        // The captcha helper exists only when LoginManager.captchaId is non-empty. Its listener
        // ignores the result type and sends every result to verifyCaptcha.
        if (!TextUtils.isEmpty(LoginManager.captchaId)) {
            this.captchaView = new CaptchaHelper(this);
            this.captchaView.setListeners(new CaptchaHelper.AuthListener() {
                @Override
                public void onCaptchaResult(String verifyToken, int type) {
                    verifyCaptcha(verifyToken);
                }

                @Override
                public void onDismiss(String msg) {
                    // do nothing
                }
            });
        }

        // On success the screen closes. On error only the message is shown, so the user can submit
        // again.
        this.resetPresenter = new PasswordResetPresenter(this, this, new SendReportCallback() {

            @Override
            public void onSuccess() {
                ToastUtil.showToast("修改成功");
                ResetPasswordActivity.this.finish();
            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void finish() {
                //do nothing
            }

        });

        this.submitButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_reset_password);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        this.passwordEdit = (EditText) findViewById(R.id.pwd);
        this.confirmPasswordEdit = (EditText) findViewById(R.id.pwd2);
        this.submitButton = (Button) findViewById(R.id.sub_btn);
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.pageOut = (LinearLayout) findViewById(R.id.page_out);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }


    /**
     * Uses newPassword set by submitNewPassword and the values from the intent or restored state;
     * captchaToken is null when no captcha was solved.
     */
    public final void requestReset(String captchaToken) {
        this.resetPresenter.resetPassword(this.newPassword, this.phone, this.code, this.smsToken, captchaToken);
    }


    @Override
    public void onClick(View v) {
        if (v == this.submitButton) {
            submitNewPassword();
        } else if (v == this.backButton) {
            finish();
        }
    }

    @Override
    public void onStatusBarHeight(int statusHeight) {
        // Pushes the content below the transparent status bar set in initView.
        pageOut.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.captchaView != null) {
            this.captchaView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Brings back the three values saved in onSaveInstanceState, so a recreated activity can
        // still submit the reset.
        this.smsToken = savedInstanceState.getString("smsToken");
        this.phone = savedInstanceState.getString("phone");
        this.code = savedInstanceState.getString("code");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("smsToken", this.smsToken);
        outState.putString("phone", this.phone);
        outState.putString("code", this.code);

    }


}
