/*
 * Drives both password flows through real screens: the forgotten-password path goes from the login
 * screen through the phone check to the reset screen, and the change path runs on the signed-in
 * user's edit screen. Each test ends with passwordLogin on the old and the new password. Success
 * therefore rests on what the backend accepts, not on what the screens show. A null result counts
 * as a good login and an error string as a refusal.
 */
package com.selveno.bdprofile.activity;

import android.app.Activity;
import android.widget.CheckBox;

import com.selveno.bdprofile.AccountTestBase;
import com.selveno.bdprofile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountTestBase {

    @Test
    public void aForgottenPasswordIsResetAndOnlyTheNewOneWorks() throws Exception {
        LoginPwdActivity login = launch(LoginPwdActivity.class);
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        click(login, R.id.forget);
        Activity check = next(login);
        assertTrue(check instanceof ForgetPhoneCheckActivity);

        type(check, R.id.phone, "13800000001");
        click(check, R.id.msg_btn);
        type(check, R.id.code, smsCode("13800000001"));
        // The code is typed before the send toast is awaited, and the submit only follows that
        // toast, so the code request has been answered before the form is sent.
        awaitToast("验证码已发送");
        click(check, R.id.sub_btn);
        Activity reset = next(check);
        assertTrue(reset instanceof ResetPasswordActivity);

        type(reset, R.id.pwd, "reset-pass");
        // The mismatch is deliberate. The screen must refuse it with a toast and stay open, and
        // the corrected second field below proves the same screen then accepts the pair.
        type(reset, R.id.pwd2, "reset-pass-typo");
        click(reset, R.id.sub_btn);
        assertEquals("两次输入密码不同", toast());

        type(reset, R.id.pwd2, "reset-pass");
        click(reset, R.id.sub_btn);
        awaitToast("修改成功");
        assertTrue(reset.isFinishing());
        // 123456 is the password the account had before the reset. It must now be refused while
        // the new one logs in.
        assertEquals("密码错误", passwordLogin("13800000001", "123456"));
        assertNull(passwordLogin("13800000001", "reset-pass"));
    }

    @Test
    public void theSignedInUserChangesThePasswordAndOnlyTheNewOneWorks() throws Exception {
        signIn("1002");
        UserPasswordEditActivity screen = launch(UserPasswordEditActivity.class);
        assertEquals("138****0002", ((android.widget.TextView) screen.findViewById(R.id.phone)).getText().toString());

        type(screen, R.id.pwd, "changed-pass");
        type(screen, R.id.pwd2, "changed-pass");
        click(screen, R.id.sub_btn);
        // A submit with matching passwords but no requested code must still be refused.
        assertEquals("请先获取验证码", toast());

        click(screen, R.id.msg_btn);
        type(screen, R.id.code, smsCode("13800000002"));
        // The send button turning unclickable is awaited as the sign that the code request was
        // handled, before the form is submitted.
        await(() -> !screen.findViewById(R.id.msg_btn).isClickable());
        click(screen, R.id.sub_btn);

        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("密码错误", passwordLogin("13800000002", "654321"));
        assertNull(passwordLogin("13800000002", "changed-pass"));
    }
}
