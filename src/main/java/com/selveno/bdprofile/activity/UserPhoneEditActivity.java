/*
 * Lets a logged-in user change the account phone number using an SMS code sent to the new number.
 * The original phone is decrypted from the stored user in initListener and kept across state
 * saves; requestSmsCode uses it to reject an unchanged number before it loads the captcha config
 * and sends the code (captcha type 0). Submitting stores the code and new phone in fields, then
 * loads the login captcha config. Depending on that config, it either shows a type-1 captcha,
 * whose token is verified by CaptchaVerifyPresenter before ProfilePresenter.updatePhone, or calls
 * updatePhone with a null captcha token. A successful update sets RESULT_OK and closes the screen,
 * while a Timer thread and EditHandler run the 60-second resend countdown.
 */
package com.selveno.bdprofile.activity;

import json.CipherUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.CaptchaConfig;
import com.selveno.bdviews.image.BaseImageView;

import date.PhoneUtils;

import statusbar.StatusBarUtil;

import login.LoginManager;

import app.account.CaptchaConfigPresenter;
import app.account.CaptchaLoginConfigPresenter;
import app.account.CaptchaVerifyPresenter;
import app.account.ProfilePresenter;
import app.account.SmsCodePresenter;

import captcha.CaptchaHelper;

import callback.RequestListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 登录后修改手机号用
 **/
public class UserPhoneEditActivity extends NeedLoginActivity{

    private FrameLayout pageOutLayout;
    private SmsCodePresenter sendCodeHelper;
    private CaptchaConfigPresenter smsCaptchaHelper;
    private CaptchaLoginConfigPresenter submitCaptchaHelper;
    private CaptchaHelper captchaHelper;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView msgButton;
    private Button submitButton;
    private BaseImageView backButton;
    private String smsToken;
    private CaptchaVerifyPresenter rebindHelper;
    private String verifyCode;
    private String newPhone;
    private String originalPhone;
    private ProfilePresenter newPhoneHelper;
    private TimerTask countdownTask;
    /**
     * Package-private; created anew on each successful SMS send and cancelled when the countdown
     * ends or the screen is destroyed.
     */
    Timer countdownTimer;
    private int countdownSeconds=60;
    EditHandler handler=new EditHandler(this);

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK
     * on Android, so the flag is added only in that case.
     */
    public static void start(Context context){
        Intent starter=new Intent(context, UserPhoneEditActivity.class);
        if(!(context instanceof Activity)){
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public void onStatusBarHeight(int top){
        pageOutLayout.setPadding(0, top, 0, 0);
    }

    @Override
    public void initData(){
        // The captcha exists only when LoginManager.captchaId is non-empty; without it, both the
        // send and submit paths skip the captcha.
        if(!TextUtils.isEmpty(LoginManager.captchaId)){
            captchaHelper=new CaptchaHelper(this);
            captchaHelper.setListeners(new CaptchaHelper.AuthListener(){
                @Override
                public void onDismiss(String ex){

                }

                @Override
                public void onCaptchaResult(String token, int type){
                    // The type echoes the argument passed to showCaptcha. The submit path shows
                    // captcha 1, so its token goes on to the phone update; the SMS path shows
                    // captcha 0, so its token is used to send the code.
                    if(type==1){
                        requestNewPhoneCode(token);
                    }else{
                        String phone=phoneInput.getText().toString();
                        sendCodeHelper.verifyCaptcha(token, phone);
                    }
                }
            });
        }
        sendCodeHelper=new SmsCodePresenter(this, this, new RequestListener(){
            @Override
            public void onSuccess(Object object){
                handleSmsToken((String)object);
            }

            @Override
            public void finish(){
            }

            @Override
            public void error(int code, String message){
                ToastUtil.showToast(message);
            }

            // Stores the token that submitVerifyCode requires and starts the countdown. As in the
            // bind screen, the first tick fires immediately.
            private void handleSmsToken(String smsToken){
                UserPhoneEditActivity.this.smsToken=smsToken;
                msgButton.setClickable(false);
                msgButton.setBackground(ResourcesCompat.getDrawable(getResources(), com.selveno.bdprofile.R.drawable.square_gf2_r3, getTheme()));
                msgButton.setTextColor(getResources().getColor(com.selveno.bdviews.R.color.gray_9, getTheme()));
                countdownTask=new TimerTask(){
                    @Override
                    public void run(){
                        handler.sendMessage(handler.obtainMessage(22));
                    }
                };
                countdownTimer=new Timer(true);
                countdownTimer.schedule(countdownTask, 0, 1000);
            }
        });
        newPhoneHelper=new ProfilePresenter(this, this, new RequestListener(){
            @Override
            public void onSuccess(Object object){
                onProfileUpdated((User)object);
            }

            // The phone was changed, so the caller receives RESULT_OK before the screen closes.
            public void onProfileUpdated(User user){
                setResult(RESULT_OK);
                UserPhoneEditActivity.this.finish();
            }

            @Override
            public void finish(){

            }

            @Override
            public void error(int code, String error){
                ToastUtil.showToast(error);
            }
        });
        submitButton.setOnClickListener(this::onSubmitClick);
        msgButton.setOnClickListener(this::onSendCodeClick);
        backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    public void initView(){
        setContentView(R.layout.activity_user_phone_edit);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        phoneInput=findViewById(R.id.phone);
        codeInput=findViewById(R.id.pwd);
        msgButton=findViewById(R.id.msg_btn);
        submitButton=findViewById(R.id.sub_btn);
        backButton=findViewById(R.id.back_btn);
        pageOutLayout=findViewById(R.id.page_out);
    }

    @Override
    public void lockPortrait(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Decrypts the stored phone for comparison. When no user is saved, originalPhone stays null,
     * and requestSmsCode then returns without any message.
     */
    @Override
    public void initListener(){
        User user=UserSave.getUser(this);
        if(user==null){
            return;
        }
        originalPhone=CipherUtils.decrypt(user.getPhone());
    }

    private void onSubmitClick(View view){
        submitVerifyCode();
    }

    private void onSendCodeClick(View view){
        requestSmsCode();
    }

    private void onBackClick(View view){
        finish();
    }


    /**
     * 请求验证码
     */
    private void requestSmsCode(){
        if(originalPhone==null){
            return;
        }
        String phone=phoneInput.getText().toString();
        if(phone.isEmpty()){
            ToastUtil.showToast("请填写手机号");
            return;
        }
        // The comparison uses plain text, so the same digits typed again are rejected before any
        // request is made.
        if(originalPhone.equals(phone)){
            ToastUtil.showToast("手机号码没有变化");
            return;
        }
        if(!PhoneUtils.isPhoneNumber(phone)){
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        if(smsCaptchaHelper==null){
            smsCaptchaHelper=new CaptchaConfigPresenter(this, this, new RequestListener(){
                @Override
                public void onSuccess(Object object) throws UnsupportedEncodingException, JSONException{
                    CaptchaConfig captchaConfig=(CaptchaConfig)object;
                    handleConfig(captchaConfig);
                }

                @Override
                public void finish(){

                }

                @Override
                public void error(int code, String message){
                    sendCodeHelper.sendSmsCode(phoneInput.getText().toString(), 0);
                }

                private void handleConfig(CaptchaConfig captchaConfig) throws UnsupportedEncodingException, JSONException{
                    // The captcha is shown only when the config exists, captchaEnabled is not 1,
                    // and captchaHelper exists; otherwise the SMS is sent directly. A failed
                    // config load also sends directly.
                    if(captchaConfig!=null&&captchaConfig.getCaptchaEnabled()!=1){
                        if(captchaHelper!=null){
                            captchaHelper.showCaptcha(0);
                            return;
                        }
                    }
                    sendCodeHelper.sendSmsCode(phoneInput.getText().toString(), 0);
                }
            });
        }
        smsCaptchaHelper.loadConfig();
    }

    /**
     * The phone is taken from the field at submit time and is not validated again here. The code
     * only has to be non-empty, and an SMS token must already exist.
     */
    private void submitVerifyCode(){
        String phone=phoneInput.getText().toString();
        String code=codeInput.getText().toString();
        if(smsToken==null){
            ToastUtil.showToast("请先获取验证码");
            return;
        }
        if("".equals(code)){
            ToastUtil.showToast("验证码不能为空");
            return;
        }
        // Kept in fields because the captcha and presenter callbacks run later and read these
        // values instead of the live inputs.
        this.verifyCode=code;
        this.newPhone=phone;
        if(submitCaptchaHelper==null){
            submitCaptchaHelper=new CaptchaLoginConfigPresenter(this, this, new RequestListener(){
                @Override
                public void onSuccess(Object object) throws UnsupportedEncodingException, JSONException{
                    CaptchaConfig captchaConfig=(CaptchaConfig)object;
                    handleConfig(captchaConfig);
                }

                @Override
                public void finish(){

                }

                @Override
                public void error(int code, String message){
                    // If the login captcha config fails to load, the update is sent without a
                    // captcha token.
                    newPhoneHelper.updatePhone(newPhone, verifyCode, smsToken, null);
                }

                private void handleConfig(CaptchaConfig captchaConfig) throws UnsupportedEncodingException, JSONException{
                    // Same rule as the SMS path, but it shows captcha type 1, so the result is
                    // routed to requestNewPhoneCode.
                    if(captchaConfig!=null&&captchaConfig.getCaptchaEnabled()!=1){
                        if(captchaHelper!=null){
                            captchaHelper.showCaptcha(1);
                            return;
                        }
                    }
                    newPhoneHelper.updatePhone(newPhone, verifyCode, smsToken, null);
                }
            });
        }
        submitCaptchaHelper.loadLoginCaptchaConfig();

    }

    /**
     * Verifies the captcha token against newPhone. The token returned on success becomes the
     * fourth argument to updatePhone; on error, loading is dismissed and the message is shown.
     */
    private void requestNewPhoneCode(String captToken){
        if(rebindHelper==null){
            rebindHelper=new CaptchaVerifyPresenter(this, this, new RequestListener(){
                @Override
                public void onSuccess(Object object){
                    onCaptchaVerified((String)object);
                }

                public void onCaptchaVerified(String token){
                    newPhoneHelper.updatePhone(newPhone, verifyCode, smsToken, token);
                }

                @Override
                public void finish(){

                }

                @Override
                public void error(int code, String message){
                    UserPhoneEditActivity.this.dismissLoading();
                    ToastUtil.showToast(message);
                }
            });
        }
        rebindHelper.verifyCaptcha(newPhone, captToken);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        if(captchaHelper!=null){
            captchaHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The Timer is cancelled and any tick messages already queued are removed, so no countdown
        // tick runs after the screen is destroyed.
        if(countdownTimer!=null){
            countdownTimer.cancel();
        }
        handler.removeMessages(22);
        if(captchaHelper!=null){
            captchaHelper.destroy();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        // Only originalPhone survives recreation, under the key "value"; smsToken, newPhone and
        // verifyCode are not saved.
        originalPhone=savedInstanceState.getString("value");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putString("value", originalPhone);
    }

    /**
     * Counts down from 60 once per second, showing "59s重新获取" first. When the count reaches 0, it
     * stops the Timer, restores the clickable white-text button, and resets the count to 60.
     */
    public void onCountdownTick(){
        countdownSeconds--;
        msgButton.setText(countdownSeconds+"s重新获取");
        if(countdownSeconds==0){
            countdownTimer.cancel();
            msgButton.setClickable(true);
            msgButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_theme_r3, getTheme()));
            msgButton.setTextColor(getResources().getColor(com.selveno.bdviews.R.color.white, getTheme()));
            msgButton.setText("获取验证码");
            countdownSeconds=60;
        }
    }

    /**
     * Launches through BaseActivity.launchForResult, so the callback receives RESULT_OK after a
     * successful phone change.
     */
    public static void startForResult(BaseActivity activity, ActivityResultCallback callback){
        Intent intent=new Intent(activity, UserPhoneEditActivity.class);
        activity.launchForResult(intent, callback);
    }

    /**
     * 收到消息 22 时刷新一次倒计时
     */
    public static class EditHandler extends Handler{
        public final WeakReference activityRef;

        public EditHandler(UserPhoneEditActivity activity){
            activityRef=new WeakReference(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg){
            // Only message 22 is handled, and the tick is skipped when the weakly held activity is
            // gone.
            if(msg.what==22){
                UserPhoneEditActivity activity=(UserPhoneEditActivity)activityRef.get();
                super.handleMessage(msg);
                if(activity!=null){
                    activity.onCountdownTick();
                }
            }
        }
    }
}
