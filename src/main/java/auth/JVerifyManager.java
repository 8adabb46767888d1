/*
 * Wraps the JVerification SDK's one-tap phone-number login behind a lazily created singleton.
 * initialize starts the SDK; when init reports 8000 it runs a 5-second pre-login, then sets
 * initSuccess and calls listener.init. login rebuilds the auth page from the stored privacy URLs
 * and starts loginAuth, whose result reaches the listener through onLoginAuthResult. preLogin is a
 * separate entry point whose result only calls onPreLoginReady. The listener and the URLs are
 * shared state, so set them before calling initialize or login.
 */
package auth;

import android.content.Context;
import android.graphics.Color;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JVerifyManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static JVerifyManager instance;
    /**
     * Read on every login through configureAuthUi, so a new value applies from the next login
     * onward.
     */
    public String privacyPolicyUrl;
    public String userAgreementUrl;
    public VerifyListener listener;
    /**
     * Set only in onInitComplete, which runs for any pre-login result code, not just a successful
     * one.
     */
    public boolean initSuccess = false;
    public static JVerifyManager getInstance(){
        if (instance==null) instance=new JVerifyManager();
        return instance;
    }

    public interface VerifyListener{
        void init();
        void onPreLoginReady();
        void onLoginSuccess(String token, int operatorType);
        void onLoginFailed(String error, int code);
    }

    /**
     * The SDK gets the application context, but the original context is passed on to onInitResult
     * and used for the pre-login call.
     */
    public void initialize(Context context, boolean debug) {
        JVerificationInterface.setDebugMode(debug);
        JVerificationInterface.init(context.getApplicationContext(), (code, message) -> {
            onInitResult(context, code, message);
        });
    }

    public void setPrivacyUrls(String userAgreement, String privacyPolicy) {
        this.userAgreementUrl = userAgreement;
        this.privacyPolicyUrl = privacyPolicy;
    }

    /**
     * Both checks must pass: the SDK finished initializing, and the SDK reports the device can use
     * one-tap verification.
     */
    public boolean isVerifyEnabled(Context context){
        return JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(context);
    }

    /**
     * 调用一键登录
     */
    public void login(Context context) {
        // The UI is rebuilt on every login so that the latest privacy URLs appear on the auth
        // page.
        configureAuthUi();
        // 设置登录参数
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);   // 登录成功后自动关闭页面
        // 15 * 1000 = 15000 ms.
        settings.setTimeout(15 * 1000); // 超时时间15秒

        // 添加页面事件监听回调
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int code, String msg) {// 根据需要处理不同类型的页面事件
            }
        });

        // 启动授权登录,并传入参数和回调
        JVerificationInterface.loginAuth(context, settings, (code, message, extra, data) -> {
            onLoginAuthResult(code, message, extra, data);
        });
    }

    /**
     * code, message and data are ignored; the listener is notified whatever the pre-login result
     * was.
     */
    public final void onInitComplete(int code, String message, JSONObject data) {
        initSuccess=true;
        if (listener!=null) listener.init();
    }

    public final void onInitResult(Context context, int code, String message) {
        // Any other init code ends silently: initSuccess stays false and the listener is not told.
        if (code == 8000) {// 初始化成功，进行预登录
            JVerificationInterface.preLogin(context, 5000, (preLoginCode, preLoginMsg, data) -> onInitComplete(preLoginCode, preLoginMsg, data));
        }
    }

    public final void onPreLoginResult(int code, String message, JSONObject data) {
        if (listener!=null){
            listener.onPreLoginReady();
        }
    }

    /**
     * Only code 6000 counts as success. Success passes code (always 6000 on this path) as the
     * second argument, and failure passes the message string as the error. operator and data are
     * unused.
     */
    public final void onLoginAuthResult(int code, String token, String operator, JSONObject data) {
        if (code == 6000) {
            if (listener!=null){
                listener.onLoginSuccess(token,code);
            }
        } else {// 登录失败
            if (listener!=null){
                listener.onLoginFailed(token,code);
            }
        }
    }

    /**
     * If the SDK is not initialized, nothing happens and onPreLoginReady is never called.
     */
    public void preLogin(Context context) {
        if (JVerificationInterface.isInitSuccess()) {
            JVerificationInterface.preLogin(context, 5000, (code, message, data) -> onPreLoginResult(code, message, data));
        }
    }

    /**
     * Two privacy entries are built, with "、" and "及" as the joining text after each; the URLs are
     * passed as stored, even if null.
     */
    public void configureAuthUi(){
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        privacyBeanList.add(new PrivacyBean("用户协议",userAgreementUrl,"、"));
        privacyBeanList.add(new PrivacyBean("隐私政策",privacyPolicyUrl,"及"));
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setStatusBarColorWithNav(true)//导航与状态栏颜色是否相同
                .setNavText("登录")//主标题内容
                .setNavTextColor(Color.WHITE)//主标题字体颜色
                .setNavTransparent(false)
                .setLogoWidth(70)//Logo宽度dp
                .setLogoHeight(70)//Logo高度dp
                .setLogoHidden(false)//Logo是否隐藏
                .setLogBtnText("本机号码一键登录")//登录按钮文本
                .setLogBtnTextColor(Color.WHITE) // 文字颜色
                .setSloganTextColor(0xFF999999)//slogan文本颜色
                .setLogoOffsetY(50)
                .setNumFieldOffsetY(170)
                .setSloganOffsetY(230)
                .setLogBtnOffsetY(254)
                .setNumberSize(18)

                .setPrivacyTextCenterGravity(true)//协议多行时，文本是否居中
                .setPrivacyState(false)//设置隐私条款默认是否选中
                .setPrivacyOffsetY(30)//协议距离底部偏移
                .setPrivacyOffsetX(50)
                .setPrivacyNameAndUrlBeanList(privacyBeanList)

                .build();
        // Sets the SDK's auth-page UI config, which the next loginAuth call uses.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }
}
