// Stand-in for JVerify's JVerificationInterface (one-tap login by the phone's own number). Init
// succeeds (8000), but there is no carrier to confirm a number here: verification is never
// available, pre-login fails and loginAuth signs nobody in, answering with a failure code. As the SDK
// does, init and pre-login answer later, on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final int CODE_INIT_SUCCESS = 8000;
    private static final int CODE_PRELOGIN_FAILED = 7001;
    private static final int CODE_LOGIN_FAILED = 6001;
    private static final String NOT_AVAILABLE = "当前网络环境不支持认证";

    private static boolean initSuccess;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = true;
            callback.onResult(CODE_INIT_SUCCESS, "init success");
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(CODE_PRELOGIN_FAILED, NOT_AVAILABLE, null));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig uiConfig) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(CODE_LOGIN_FAILED, NOT_AVAILABLE, null, null);
    }
}
