/*
 * Handles the callback that the WeChat SDK delivers after a login, share or mini-program launch,
 * and turns each result into a toast, a tracking report or a login flow. A successful login runs a
 * chain of steps, each called from the previous one's success callback: exchange the auth code for
 * a token, fetch the user profile, decrypt its union id, then hand the user to the auth view. The
 * loading dialog and `wxUser` are shared across that chain. Every other path ends by finishing the
 * activity, for shares after a short delay.
 */
package com.news.yingtianxia.wxapi;

import json.CipherUtils;
import json.StringDecryptor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.toast.ToastUtil;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import api.WeChatApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import wechat.WeChatLogin;

import com.selveno.bdbase.entity.AccessToken;
import com.selveno.bdbase.entity.WXUser;
import com.selveno.bdbase.qttrack.QtTrackManager;
import com.selveno.bdintegral.data.MissionRepository;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdprofile.activity.UserPhoneBindActivity;
import com.selveno.bdprofile.view.LoginAuthView;
import com.selveno.bdviews.loading.CenterLoadingDialog;
import com.news.yingtianxia.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.List;

import mainthread.MainScheduler;
import background.IoScheduler;
import session.IntegralTaskReporter;
import autodispose2.AutoDispose;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    // Response types reported by the WeChat SDK
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    private static final int RETURN_MSG_TYPE_LAUNCH_WXMINIPROGRAM = 19;

    /**
     * Recreated on every incoming intent by handleWxIntent, so onDestroy unregisters whichever
     * instance was created last.
     */
    public IWXAPI wxApi;
    public CenterLoadingDialog loadingDialog;
    /**
     * Set only when the profile request succeeds; decryptUnionId, startPhoneAuth and
     * startPhoneBind all read it afterwards and assume it is non-null.
     */
    public WXUser wxUser;
    /**
     * Holds the last mission list loaded after a successful share; it is not read again after the
     * report loop.
     */
    public List<IntegralConfig> integralConfigs;

    public LoginAuthView loginAuthView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_entry_activity);
        // Runs before the auth view is looked up, so the SDK may call onResp while `loginAuthView`
        // is still null; only the login path touches it, and only after two network responses.
        handleWxIntent();
        ToastUtil.setAppContext(this);
        loginAuthView = findViewById(R.id.auth_view);
    }

    @Override
    public void onDestroy() {
        wxApi.unregisterApp();
        if (loginAuthView != null) loginAuthView.release();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleWxIntent reads getIntent(), so without this the SDK would re-handle the intent
        // that first started the activity instead of the new one.
        setIntent(intent);
        handleWxIntent();
    }

    public final void handleWxIntent() {
        wxApi = new WeChatLogin(this).getApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(final BaseResp baseResp) {
        // The error code is checked first, and the response type only matters when it is ERR_OK;
        // codes not listed here close the activity with no feedback.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // The cast holds because the SDK reports the login type only for SendAuth
                        // responses; the dialog stays up until startPhoneAuth's listener closes
                        // it.
                        String code = ((SendAuth.Resp) baseResp).code;
                        showLoadingDialog("正在登录...");
                        fetchAccessToken(code);
                        break;
                    case RETURN_MSG_TYPE_LAUNCH_WXMINIPROGRAM:
                        WXLaunchMiniProgram.Resp launch = (WXLaunchMiniProgram.Resp) baseResp;
                        finish();
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        showLoadingDialog("正在处理...");

                        // Each returned config's id is reported once; a null or empty list reports
                        // nothing, and load errors are ignored.
                        new MissionRepository(this).loadMissions(4, new MissionRepository.MissionCallback() {
                            @Override
                            public void onLoaded(List<IntegralConfig> data) {
                                integralConfigs = data;

                                if (integralConfigs != null && integralConfigs.size() > 0) {
                                    for (IntegralConfig config : integralConfigs) {
                                        IntegralTaskReporter.reportIntegral(WXEntryActivity.this, config.getId(),null, null);
                                    }
                                }

                            }

                            @Override
                            public void error() {

                            }
                        });

                        // Runs straight away, without waiting for the mission load, so share
                        // success is tracked even if that load fails.
                        QtTrackManager.reportShareResult(this, true);

                        // Keeps the dialog visible for 500 ms before closing the activity,
                        // whatever state the mission request is in.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                finish();
                            }
                        }, 500);

                        break;
                    default:
                        finish();
                }

                break;
            // A cancel is reported as a failed share whatever the response type, while auth denial
            // sends no report.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showToast("已取消");
                QtTrackManager.reportShareResult(this, false);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.showToast("请授权或使用其他登录方式");
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                ToastUtil.showToast("不支持错误");
                QtTrackManager.reportShareResult(this, false);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * The request takes two strings decrypted with the package name as key, plus the code and the
     * literal grant type. Work runs on the IO scheduler, results come back on the main thread, and
     * the subscription is tied to the activity lifecycle.
     */
    public final void fetchAccessToken(String code) {
        RetrofitFactory.forApp(this).getRetrofit().create(WeChatApi.class)
                .getAccessToken(StringDecryptor.decrypt("Y8vJnbaKwMlr87FoEuCTGMHlOFfIua7ZeWB6N+0l80CqGl318bssZxgEB175ReOS", getPackageName()), StringDecryptor.decrypt("94AnAbjZnRfT+bIiXQO9UMrWHql3U0UEXXq+43+JwZj6VHlY7XILsbbHmcO5FlqPuFenVc82010ePwpdT+BFSI==", getPackageName()), code, "authorization_code")
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<AccessToken>(this) {
                    @Override
                    public void onSuccess(AccessToken token) {
                        handleToken(token);
                    }

                    @Override
                    public void onFinish() {

                    }

                    // Only success continues the chain; onFinish does nothing, so a failed request
                    // leaves the dialog to whatever ApiObserver does.
                    public void handleToken(AccessToken token) {
                        fetchUserInfo(token.getAccess_token(), token.getOpenid());
                    }
                });
    }

    /**
     * Uses the access token and open id from the token response; on success it stores the user and
     * moves on to decryptUnionId.
     */
    public final void fetchUserInfo(String token, String openId) {
        RetrofitFactory.forApp(this).getRetrofit().create(WeChatApi.class)
                .getUserInfo(token, openId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<WXUser>(this) {
                    @Override
                    public void onSuccess(WXUser user) {
                        handleUser(user);
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleUser(WXUser user) {
                        wxUser = user;
                        decryptUnionId();
                    }
                });
    }

    public final void decryptUnionId() {
        // Replaces the union id in place with its decrypted value, so running this twice on the
        // same user would decrypt an already plain value.
        wxUser.setUnionid(CipherUtils.decrypt(wxUser.getUnionid()));
        startPhoneAuth();
    }

    public final void startPhoneAuth() {
        // The listener must be set before startAuth is called. Closing happens only in onError or
        // finish, and onSuccess adds nothing.
        loginAuthView.setAuthListener(new LoginAuthView.AuthListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
                hideLoadingDialog();
                // Only this exact message opens the phone-binding screen; in every error case the
                // activity still finishes right after, leaving the bind screen on top.
                if ("请绑定手机号！".equals(msg)) {
                    startPhoneBind();
                }
                WXEntryActivity.this.finish();
            }

            @Override
            public void finish() {
                hideLoadingDialog();
                WXEntryActivity.this.finish();
            }
        });
        loginAuthView.startAuth(wxUser);
    }

    public final void startPhoneBind() {
        Intent bindByWx = new Intent(this, UserPhoneBindActivity.class);
        // Passes the decrypted user and a type of 0 to the binding screen.
        bindByWx.putExtra("user", wxUser);
        bindByWx.putExtra("type", 0);
        startActivity(bindByWx);
    }

    /**
     * The dialog is built once and reused; only its message changes.
     */
    private void showLoadingDialog(String msg) {
        // The builder's message is used only on the first call; later calls change the text
        // through updateMessage, so one dialog serves both "logging in" and "processing".
        if (loadingDialog == null) {
            loadingDialog = new CenterLoadingDialog.Builder(this).setMessage(msg).build();
        }
        loadingDialog.updateMessage(msg);
        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        // Guards calls made before any dialog was built.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
