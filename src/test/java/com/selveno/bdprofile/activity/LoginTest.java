/*
 * Tests of the login screens against the backend: password login and its refusal, input checks, a
 * disabled captcha, the JVerify one-tap path, an unknown phone, SMS code login, the code screen
 * handing over to the password screen, and a signed-in-only screen. Most tests check both what the
 * screen shows, such as toasts, finishing and result code, and what the app keeps: the AppConfig
 * login flag, the saved user and the stored token. Each starts from the clean state
 * AccountTestBase sets up.
 */
package com.selveno.bdprofile.activity;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.view.View;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdprofile.AccountTestBase;
import com.selveno.bdprofile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.AppConfig;
import login.LoginManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phones 13800000001 and 13800000002 belong to seeded users 1001 and 1002; 13900000009 is one the
 * backend does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /**
     * Fills phone and password and ticks the agreement box, leaving the click to the test.
     */
    private LoginPwdActivity passwordScreen(String phone, String password) {
        LoginPwdActivity screen = launch(LoginPwdActivity.class);
        type(screen, R.id.phone, phone);
        type(screen, R.id.pwd, password);
        ((android.widget.CheckBox) screen.findViewById(R.id.agree)).setChecked(true);
        return screen;
    }

    @Test
    public void passwordLoginKeepsTheUserAndShowsTheAppSignedIn() throws Exception {
        LoginPwdActivity screen = passwordScreen("13800000001", "123456");
        click(screen, R.id.login_btn);

        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AppConfig.getInstance(context).isLogin());
        assertEquals("测试用户", UserSave.getUser(context).getName());
        // The stored access token is looked up in the backend's sessions to prove it belongs to
        // user 1001.
        assertEquals("1001", backend.state.session(ConnectorData.getAccessToken(context)).userId);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginPwdActivity screen = passwordScreen("13800000001", "wrong-one");
        click(screen, R.id.login_btn);

        // The toast carries the server's refusal text; the screen stays open and no login is
        // recorded.
        awaitToast("密码错误");
        assertFalse(screen.isFinishing());
        assertFalse(AppConfig.getInstance(context).isLogin());
        assertEquals("", ConnectorData.getAccessToken(context));
    }

    @Test
    public void anEmptyFieldOrUncheckedAgreementIsStoppedBeforeAnyRequest() throws Exception {
        // Three refusals on one screen: an empty password, then a 7-digit phone, then an unchecked
        // agreement. Each step sets the field the previous step left invalid, so exactly one check
        // fails at a time.
        LoginPwdActivity screen = passwordScreen("13800000001", "");
        click(screen, R.id.login_btn);
        assertEquals("密码不能为空", toast());

        type(screen, R.id.pwd, "123456");
        type(screen, R.id.phone, "1380000");
        click(screen, R.id.login_btn);
        assertEquals("请输入正确的手机号", toast());

        type(screen, R.id.phone, "13800000001");
        ((android.widget.CheckBox) screen.findViewById(R.id.agree)).setChecked(false);
        click(screen, R.id.login_btn);
        assertEquals("请先同意用户协议和隐私政策", toast());
        // An empty device list is taken as proof that none of the three attempts reached the
        // backend.
        assertTrue(backend.state.profile.devices.isEmpty());
    }

    @Test
    public void aClosedCaptchaTakesTheLoadingDialogAway() throws Exception {
        // Turns the captcha off in the backend and sets a captcha id; the finally block puts back
        // "" and 1, which the other tests expect.
        backend.state.profile.captchaEnabled = 0;
        LoginManager.captchaId = "captcha";
        try {
            LoginPwdActivity screen = passwordScreen("13800000001", "123456");
            click(screen, R.id.login_btn);
            // Both password screen variants must dismiss their loading dialog with the captcha
            // off; neither must leave the app signed in.
            await(() -> !screen.loadingDialog.isShowing());
            LoginPwdActivity2 other = launch(LoginPwdActivity2.class);
            type(other, R.id.phone, "13800000001");
            type(other, R.id.pwd, "123456");
            ((android.widget.CheckBox) other.findViewById(R.id.agree)).setChecked(true);
            click(other, R.id.login_btn);
            await(() -> !other.loadingDialog.isShowing());
            assertFalse(AppConfig.getInstance(context).isLogin());
        } finally {
            LoginManager.captchaId = "";
            backend.state.profile.captchaEnabled = 1;
        }
    }

    @Test
    public void theLoginScreenTriesTheOneTapSignInOnceJVerifyIsReady() throws Exception {
        // The SDK answers after the screen has registered for its init event; it confirms no number here.
        launch(LoginPwdActivity.class);
        awaitToast("获取登录信息失败, 请重试");
        assertFalse(AppConfig.getInstance(context).isLogin());
    }

    @Test
    public void anUnknownPhoneIsSentToRegistration() throws Exception {
        LoginPwdActivity screen = passwordScreen("13900000009", "123456");
        click(screen, R.id.login_btn);

        awaitToast("您尚未注册");
        // Besides the toast, the screen must have started RegistActivity, read from the queue of
        // started intents.
        assertEquals(RegistActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLoginWithTheCodeTheStandInSent() throws Exception {
        LoginActivity screen = launch(LoginActivity.class);
        type(screen, R.id.phone, "13800000002");
        ((android.widget.CheckBox) screen.findViewById(R.id.agree)).setChecked(true);
        click(screen, R.id.send_btn);
        // Waits for the backend to record a code before the toast is checked, so the code is known
        // before it is typed.
        String code = smsCode("13800000002");
        awaitToast("验证码已发送");

        // Types a code sure to differ from the real one: "111111" when the sent code is "000000",
        // otherwise "000000".
        type(screen, R.id.code, "000000".equals(code) ? "111111" : "000000");
        click(screen, R.id.login_btn);
        awaitToast("验证码错误");

        type(screen, R.id.code, code);
        click(screen, R.id.login_btn);
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // 13800000002 belongs to user 1002, so the saved user's id shows which account signed in.
        assertEquals("1002", UserSave.getUser(context).getId());
    }

    @Test
    public void oneTapLoginHandsOverToJVerifyAndShowsItsAnswer() throws Exception {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        // A ready SIM is set before launch, and the test then expects the one-tap button to be
        // visible.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        LoginPwdActivity screen = launch(LoginPwdActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jg_login).getVisibility());

        click(screen, R.id.jg_login);

        // The JVerify stand-in finds no carrier to confirm the number: nobody is signed in.
        awaitToast("获取登录信息失败, 请重试");
        assertFalse(AppConfig.getInstance(context).isLogin());
    }

    @Test
    public void theCodeLoginScreenHandsOverToThePasswordOneAndClosesWithIt() throws Exception {
        LoginActivity2 codeScreen = launch(LoginActivity2.class);
        click(codeScreen, R.id.pwd_login);
        Activity passwordScreen = next(codeScreen);
        assertTrue(passwordScreen instanceof LoginPwdActivity2);
        type(passwordScreen, R.id.phone, "13800000002");
        type(passwordScreen, R.id.pwd, "654321");
        ((android.widget.CheckBox) passwordScreen.findViewById(R.id.agree)).setChecked(true);
        click(passwordScreen, R.id.login_btn);

        await(passwordScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(passwordScreen).getResultCode());
        // The password screen's RESULT_OK is handed to the code screen by hand through the intent
        // it started for a result; the code screen must finish on receiving it.
        shadowOf(codeScreen).receiveResult(shadowOf(codeScreen).peekNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        assertTrue(codeScreen.isFinishing());
    }

    @Test
    public void aScreenForSignedInUsersOpensTheLoginScreen() throws Exception {
        // Launched with nobody signed in, the screen must finish at once and start
        // LoginPwdActivity, which next then launches.
        AccountAndSaveActivity screen = launch(AccountAndSaveActivity.class);

        assertTrue(screen.isFinishing());
        Activity login = next(screen);
        assertTrue(login instanceof LoginPwdActivity);
    }
}
