package captcha;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * The captcha shown before an SMS code or a sign-in when the backend asks for one. Its result
 * (JSON with lot_number, captcha_output, pass_token and gen_time) goes to onCaptchaResult with
 * the type given to showCaptcha. Screens make one only when LoginManager.captchaId is set; no
 * captcha service is part of this build, so showing one ends at once in onDismiss.
 */
public class CaptchaHelper {
    private final Activity activity;
    private AuthListener listener;

    public CaptchaHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListeners(AuthListener listener) {
        this.listener = listener;
    }

    public void showCaptcha(int type) {
        if (listener != null && !activity.isFinishing()) {
            listener.onDismiss("人机验证不可用");
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void destroy() {
        listener = null;
    }

    public interface AuthListener {
        void onCaptchaResult(String json, int type);

        void onDismiss(String message);
    }
}
