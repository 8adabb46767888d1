/*
 * Registers accounts through RegistActivity and checks the result on the backend and in the login
 * state. A correct code creates the user, signs them in and makes their password the one that
 * works. A wrong code creates nobody. codeSentTo brings the screen up to the code request for both
 * tests.
 */
package com.selveno.bdprofile.activity;

import android.app.Activity;
import android.widget.CheckBox;

import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdprofile.AccountTestBase;
import com.selveno.bdprofile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.AppConfig;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    /** The registration screen with the phone typed and its code sent. */
    private RegistActivity codeSentTo(String phone) {
        RegistActivity screen = launch(RegistActivity.class);
        type(screen, R.id.phone, phone);
        ((CheckBox) screen.findViewById(R.id.agree)).setChecked(true);
        click(screen, R.id.send_btn);
        return screen;
    }

    @Test
    public void registerSignsTheNewUserInAndTheNewPasswordLogsIn() throws Exception {
        RegistActivity screen = codeSentTo("13700000007");
        type(screen, R.id.code, smsCode("13700000007"));
        type(screen, R.id.password, "new-pass-1");
        click(screen, R.id.regist_btn);

        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AppConfig.getInstance(context).isLogin());
        // The new backend user is found by the id saved on the device, which ties the two records
        // together.
        State.User registered = backend.state.user(UserSave.getUser(context).getId());
        assertNotNull(registered);
        assertEquals("13700000007", registered.phone);

        assertEquals("密码错误", passwordLogin("13700000007", "another"));
        assertNull(passwordLogin("13700000007", "new-pass-1"));
    }

    @Test
    public void aCodeNotSentToThePhoneIsRefused() throws Exception {
        RegistActivity screen = codeSentTo("13700000008");
        String code = smsCode("13700000008");
        // The typed code is chosen so it always differs from the one issued: if the issued code is
        // 123456 it types 654321, otherwise it types 123456.
        type(screen, R.id.code, code.equals("123456") ? "654321" : "123456");
        type(screen, R.id.password, "pw");
        click(screen, R.id.regist_btn);

        awaitToast("验证码错误");
        // The backend still holds only the two users it had before, so no account was made for
        // 13700000008.
        assertEquals(2, backend.state.users.size());
    }
}
