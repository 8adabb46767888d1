/*
 * Lets a user finish logging in by binding a phone number with an SMS code, either for a WeChat
 * user passed in the intent (type 0) or for an auth-login request built from the intent's bizSeq
 * and idCardAuthData. Tapping the code button checks the phone, loads the captcha config, and then
 * either shows a captcha, whose token goes to sendCodeHelper.verifyCaptcha, or sends the SMS
 * directly. A successful send stores smsToken and starts a 60-second countdown: a Timer thread
 * posts message 22 to BindHandler, which runs onCountdownTick on the main thread. Submitting
 * encrypts the code and phone and passes them to authView.wxBindLogin or
 * AuthLoginPresenter.authLogin. initData reads views that initView assigns, so it relies on
 * initView having run first.
 */
package com.selveno.bdprofile.activity;

import json.CipherUtils;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.WXUser;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.CaptchaConfig;
import com.selveno.bdprofile.entity.WAuthLoginParam;
import com.selveno.bdprofile.view.LoginAuthView;

import date.PhoneUtils;

import statusbar.StatusBarUtil;

import app.account.AuthLoginPresenter;
import app.account.CaptchaConfigPresenter;
import app.account.SmsCodePresenter;

import app.state.AppConfig;

import login.LoginManager;

import captcha.CaptchaHelper;

import callback.RequestListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/***********************************
 * 登录时绑定手机号（微信用户或认证登录参数）
 ***********************************/
public class UserPhoneBindActivity extends BaseActivity implements View.OnClickListener {
    private static final String className = UserPhoneBindActivity.class.getName();
    private SmsCodePresenter sendCodeHelper;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView msgButton;
    private Button submitButton;
    private ImageView backButton;

    private String smsToken;
    private CaptchaConfigPresenter captchaHelper;
    private CaptchaHelper captchaView;
    /**
     * Created with the activity and shared by every countdown round; it holds the activity only
     * weakly.
     */
    private BindHandler handler = new BindHandler(this);
    private LoginAuthView authView;
    private FrameLayout pageOutLayout;
    /**
     * 0 selects the WeChat path using wxUser; any other value selects the auth-login path using
     * loginParam.
     */
    private int loginType;
    private WAuthLoginParam loginParam;
    private WXUser wxUser;
    private AuthLoginPresenter bindHelper;
    private Timer countdownTimer;
    /**
     * Seconds left in the current countdown; onCountdownTick resets it to 60 when a round ends.
     */
    private int countdownSeconds=60;
    @Override
    public void initData(){
        Intent intent=getIntent();
        if(intent!=null){
            // A missing "type" extra defaults to 0, so such an intent takes the WeChat path.
            loginType=intent.getIntExtra("type", 0);
            if(loginType==0){
                wxUser=intent.getParcelableExtra("user");
            }else {
                loginParam=new WAuthLoginParam();
                loginParam.setBizSeq(intent.getStringExtra("bizSeq"));
                loginParam.setIdCardAuthData(intent.getStringExtra("idCardAuthData"));
            }
        }
        User user= UserSave.getUser(this);
        // For a user who is already logged in, the stored phone is decrypted and shown. The field
        // is locked so the code is sent to that number; if decryption yields null, the field stays
        // editable.
        if(user!=null&& AppConfig.getInstance(this).isLogin()){
            String phoneNumber=CipherUtils.decrypt(user.getPhone());
            if(phoneNumber!=null){
                phoneInput.setText(phoneNumber);
                phoneInput.setEnabled(false);
            }
        }
        // The presenter's success object is the SMS token string, which submitBind later requires
        // before it will submit.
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

            private void handleSmsToken(String smsToken){
                UserPhoneBindActivity.this.smsToken=smsToken;
                startCountdown();
            }
        });
        // The captcha view exists only when LoginManager.captchaId is non-empty; otherwise
        // captchaView stays null and requestSmsCode always sends the SMS without a captcha.
        if(!TextUtils.isEmpty(LoginManager.captchaId)){
            captchaView=new CaptchaHelper(this);
            captchaView.setListeners(new CaptchaHelper.AuthListener(){
                @Override
                public void onDismiss(String ex){
                }

                @Override
                public void onCaptchaResult(String token, int type){
                    // The phone is read again when the captcha completes, so it reflects the
                    // field's text at that moment; the type argument is not used here.
                    String phone=phoneInput.getText().toString();
                    sendCodeHelper.verifyCaptcha(token, phone);
                }
            });
        }
        authView.setAuthListener(new LoginAuthView.AuthListener(){
            @Override
            public void onSuccess(){
                dismissLoading();
                setResult(RESULT_OK);
                UserPhoneBindActivity.this.finish();
            }

            @Override
            public void onError(String msg){
                dismissLoading();
                ToastUtil.showToast(msg);
            }

            @Override
            public void finish(){
                dismissLoading();
            }
        });
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
    }

    @Override
    public void initListener(){

    }

    @Override
    public void onStatusBarHeight(int top){
        pageOutLayout.setPadding(0, top, 0, 0);
    }

    @Override
    public void initView(){
        setContentView(R.layout.activity_user_phone_bind);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        phoneInput=findViewById(R.id.phone);
        codeInput=findViewById(R.id.pwd);
        msgButton=findViewById(R.id.msg_btn);
        submitButton=findViewById(R.id.sub_btn);
        backButton=findViewById(R.id.back_btn);
        authView=findViewById(R.id.auth_view);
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
     * 请求验证码
     */
    private void requestSmsCode(){
        String phone=phoneInput.getText().toString();
        if(phone.isEmpty()){
            ToastUtil.showToast("请填写手机号");
            return;
        }
        if(!PhoneUtils.isPhoneNumber(phone)){
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        // Created on the first tap and reused afterwards; each tap still calls loadConfig again.
        if(captchaHelper==null){
            captchaHelper=new CaptchaConfigPresenter(this, this, new RequestListener(){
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
                    // If the captcha config cannot be loaded, the SMS is sent without a captcha.
                    sendCodeHelper.sendSmsCode(phoneInput.getText().toString(), 0);
                }

                private void handleConfig(CaptchaConfig captchaConfig) throws UnsupportedEncodingException, JSONException{
                    // The captcha is shown only when the config exists, its captchaEnabled value
                    // is not 1, and captchaView exists. For example, captchaEnabled 0 with a
                    // captcha view shows the captcha, captchaEnabled 1 sends directly, and a null
                    // config sends directly.
                    if(captchaConfig!=null&&captchaConfig.getCaptchaEnabled()!=1){
                        if(captchaView!=null){
                            captchaView.showCaptcha(0);
                            return;
                        }
                    }
                    sendCodeHelper.sendSmsCode(phoneInput.getText().toString(), 0);
                }
            });
        }
        captchaHelper.loadConfig();
    }

    /**
     * Greys out the code button and makes it unclickable for the countdown. TimerTask runs on the
     * Timer's own thread, so it only posts message 22 and leaves all view updates to the handler.
     * With a delay of 0 and a period of 1000 ms, the first tick shows "59s" at once. The Timer is
     * a daemon, so it does not keep the process alive.
     */
    private void startCountdown(){
        msgButton.setClickable(false);
        msgButton.setBackground(ResourcesCompat.getDrawable(getResources(), com.selveno.bdprofile.R.drawable.square_gf2_r3, getTheme()));
        msgButton.setTextColor(Color.parseColor("#999999"));
        TimerTask countdownTask=new TimerTask(){
            @Override
            public void run(){
                handler.sendMessage(handler.obtainMessage(22));
            }
        };
        countdownTimer=new Timer(true);
        countdownTimer.schedule(countdownTask, 0, 1000);
        ToastUtil.showToast("验证码已发送");
    }

    private void submitBind(){
        String phone=phoneInput.getText().toString();
        String code=codeInput.getText().toString();
        // smsToken stays null until an SMS send succeeds, so the bind cannot be submitted before a
        // code has been requested.
        if(smsToken==null){
            ToastUtil.showToast("请先获取验证码");
            return;
        }
        if(code.isEmpty()){
            ToastUtil.showToast("验证码不能为空");
            return;
        }
        if(loginType==0){
            // The code and phone are encrypted before they are sent, while smsToken is passed as
            // received.
            wxUser.setCode(CipherUtils.encrypt(code));
            wxUser.setSmsToken(smsToken);
            wxUser.setPhone(CipherUtils.encrypt(phone));
            showLoading("正在登录...");
            authView.wxBindLogin(wxUser);
        }else {
            loginParam.setCode(CipherUtils.encrypt(code));
            loginParam.setPhone(CipherUtils.encrypt(phone));
            submitAuthBind();
        }
    }

    /**
     * Lazily creates the auth-login presenter and submits loginParam. When the user loads, it
     * closes the screen without setting a result code, unlike the WeChat path.
     */
    public final void submitAuthBind(){
        if(bindHelper==null){
            bindHelper=new AuthLoginPresenter(this, this, new AuthLoginPresenter.AuthLoginView(){
                @Override
                public void onUserLoaded(User user){
                    dismissLoading();
                    UserPhoneBindActivity.this.finish();
                }

                @Override
                public void error(int code, String message){
                    ToastUtil.showToast(message);
                }

                @Override
                public void finish(){
                    dismissLoading();
                }
            });
        }
        bindHelper.authLogin(loginParam);
    }

    @Override
    public void onClick(View v){
        // Matches the clicked view by identity against the three buttons registered in initData.
        if(v==msgButton){
            requestSmsCode();
        }else if(v==submitButton){
            submitBind();
        }else if(v==backButton){
            finish();
        }
    }

    //屏幕旋转
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        if(captchaView!=null){
            // Forwards rotation to the captcha view, if one exists, so it can adjust its layout.
            captchaView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(captchaView!=null){
            captchaView.destroy();
        }
        if(authView!=null){
            authView.release();
        }
        // Cancelling the Timer stops any further ticks from being scheduled after the screen is
        // destroyed.
        if(countdownTimer!=null){
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        // Only wxUser is restored; loginType, loginParam and smsToken are not kept in the saved
        // state.
        wxUser=savedInstanceState.getParcelable("user");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", wxUser);
    }

    /**
     * Runs on the main thread once per second. Starting from 60, the first tick shows "59s重新获取".
     * After the 60th tick the count reaches 0, which stops the Timer, makes the button clickable
     * again with its theme background and white text, and resets the count to 60 for the next
     * send.
     */
    public void onCountdownTick(){
        countdownSeconds--;
        msgButton.setText(countdownSeconds+"s重新获取");
        if(countdownSeconds==0){
            countdownTimer.cancel();
            msgButton.setClickable(true);
            msgButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_theme_r3, getTheme()));
            msgButton.setTextColor(Color.WHITE);
            msgButton.setText("获取验证码");
            countdownSeconds=60;
        }
    }

    /**
     * 收到消息 22 时刷新一次倒计时
     */
    public static class BindHandler extends Handler{
        /**
         * A raw weak reference, so the posted ticks do not keep a finished activity alive.
         */
        public final WeakReference activityRef;

        public BindHandler(UserPhoneBindActivity activity){
            activityRef=new WeakReference(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg){
            // Only message 22 is handled. If the activity has already been collected, the tick is
            // dropped.
            if(msg.what==22){
                UserPhoneBindActivity activity=(UserPhoneBindActivity)activityRef.get();
                super.handleMessage(msg);
                if(activity!=null){
                    activity.onCountdownTick();
                }
            }
        }
    }
}
