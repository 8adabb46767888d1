/*
 * Collects a phone number, asks SmsCodePresenter to send a code to it, and on submit passes the
 * phone, the typed code and the token from the send to ResetPasswordActivity, then closes.
 * smsPhone and smsToken tie a code to the number it was requested for. initView must run before
 * initListener, because the listeners are attached to the views initView looks up.
 */
package com.selveno.bdprofile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdprofile.R;

import app.account.SmsCodePresenter;
import app.toast.ToastUtil;
import callback.RequestListener;
import date.PhoneUtils;

/**
 * First step of a forgotten password: the phone number and the SMS code sent to it, handed on to
 * ResetPasswordActivity with the code's token, where the new password is set.
 */
public class ForgetPhoneCheckActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneInput;
    private EditText codeInput;
    private TextView msgButton;
    private View submitButton;
    private View backButton;
    private SmsCodePresenter smsPresenter;
    /**
     * Token from the last successful send. It is null until that send succeeds and is reset on
     * each new send, so submit is refused while a send is pending or has failed.
     */
    private String smsToken;
    /**
     * The number the last code was requested for. Submit compares it with the current input, so a
     * code cannot be used after the number is edited.
     */
    private String smsPhone;

    @Override
    public void initView() {
        setContentView(R.layout.activity_forget_phone_check);
        phoneInput = findViewById(R.id.phone);
        codeInput = findViewById(R.id.code);
        msgButton = findViewById(R.id.msg_btn);
        submitButton = findViewById(R.id.sub_btn);
        backButton = findViewById(R.id.back_btn);
    }

    @Override
    public void initListener() {
        smsPresenter = new SmsCodePresenter(this, this, new RequestListener() {
            @Override
            public void onSuccess(Object token) {
                // The success value is cast to String, so the presenter must hand back the SMS
                // token as a string.
                smsToken = (String) token;
                ToastUtil.showToast("验证码已发送");
            }

            @Override
            public void error(int code, String message) {
                // A failed send enables the button again at once, instead of making the user wait
                // for the 60-second delay.
                msgButton.setEnabled(true);
                ToastUtil.showToast(message);
            }

            @Override
            public void finish() {
            }
        });
        msgButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == msgButton) {
            String phone = phoneInput.getText().toString().trim();
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtil.showToast("请输入正确的手机号");
                return;
            }
            // One code a minute: the button comes back after 60 seconds.
            msgButton.setEnabled(false);
            msgButton.postDelayed(() -> msgButton.setEnabled(true), 60_000);
            // Stored before the request is sent, so smsPhone is already set by the time onSuccess
            // can fill smsToken.
            smsPhone = phone;
            smsToken = null;
            smsPresenter.sendSmsCode(phone, 0);
        } else if (v == submitButton) {
            String code = codeInput.getText().toString().trim();
            // smsToken can only be non-null after smsPhone was assigned, so equals is never called
            // on a null smsPhone.
            if (smsToken == null || !smsPhone.equals(phoneInput.getText().toString().trim())) {
                ToastUtil.showToast("请先获取验证码");
                return;
            }
            // The code is checked only for being empty here; its correctness is left to the reset
            // step, which receives it with the token.
            if (code.isEmpty()) {
                ToastUtil.showToast("验证码不能为空");
                return;
            }
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            intent.putExtra("phone", smsPhone);
            intent.putExtra("code", code);
            intent.putExtra("smsToken", smsToken);
            startActivity(intent);
            // Closing this step means pressing Back on the reset screen does not return here.
            finish();
        } else if (v == backButton) {
            finish();
        }
    }
}
