/*
 * Robolectric tests of how a session ends: through a login of the same account on another device,
 * and through an explicit logout. Both tests then require the login flag to be off, the access
 * token to be "" and no saved user.
 */
package app.account;

import android.os.Looper;
import android.widget.CheckBox;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdprofile.AccountTestBase;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.activity.LoginPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.state.AppConfig;
import json.CipherUtils;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AccountTestBase {

    /** The same user signs in on another device, straight at the stand-in. */
    private void signInElsewhere(String phone, String password) throws Exception {
        // Phone, password and a device id different from this device's are each passed through
        // CipherUtils.encrypt; loginType is sent as 0.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("username", CipherUtils.encrypt(phone))
                .addFormDataPart("password", CipherUtils.encrypt(password))
                .addFormDataPart("loginType", "0")
                .addFormDataPart("distinguish", CipherUtils.encrypt("another-device"))
                .build();
        Request request = new Request.Builder()
                .url("http://" + backend.address() + "/cloud/apis/authorization/entrance/login/v2").post(body).build();
        // Only the HTTP status is checked; try-with-resources closes the response unread.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    @Test
    public void aSecondLoginElsewhereSignsThisDeviceOut() throws Exception {
        // Signs in through the real password screen, ticking the agreement box before pressing
        // login.
        LoginPwdActivity screen = launch(LoginPwdActivity.class);
        type(screen, R.id.phone, "13800000001");
        type(screen, R.id.pwd, "123456");
        ((CheckBox) screen.findViewById(R.id.agree)).setChecked(true);
        click(screen, R.id.login_btn);
        // The screen finishing marks the login as done.
        await(screen::isFinishing);
        assertTrue(AppConfig.getInstance(context).isLogin());
        // Waits until the login socket exists, since the notice of a login elsewhere is expected
        // to come through it.
        await(() -> LoginSocketManager.instance != null && LoginSocketManager.instance.socket != null);

        // Until the login socket is open a notice has no one to reach: sign in elsewhere again.
        for (int tries = 0; tries < 20 && AppConfig.getInstance(context).isLogin(); tries++) {
            signInElsewhere("13800000001", "123456");
            // Up to 20 rounds, each waiting at most 500 ms in 10 ms steps. The wait ends as soon
            // as the login flag turns off.
            long until = System.currentTimeMillis() + 500;
            while (AppConfig.getInstance(context).isLogin() && System.currentTimeMillis() < until) {
                // Runs the tasks queued on the main looper, so main-thread handling of the notice
                // can happen while the test waits.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
        assertFalse(AppConfig.getInstance(context).isLogin());
        // The sign-out must empty the token, drop the saved user and show the expected toast.
        assertEquals("", ConnectorData.getAccessToken(context));
        assertNull(UserSave.getUser(context));
        assertEquals("您的账号已在其他设备登录，请重新登录", toast());
    }

    @Test
    public void logoutClosesTheSessionAndClearsTheUser() throws Exception {
        signIn("1001");
        // Kept so the backend's session for this token can be checked after the logout.
        String token = ConnectorData.getAccessToken(context);
        List<Boolean> done = new ArrayList<>();
        new LogoutPresenter(context, null, new LogoutPresenter.LogoutView() {
            @Override
            public void onSuccess() {
                done.add(true);
            }

            @Override
            public void error(int code, String message) {
                // Records a failure, so the assertTrue below fails instead of await waiting on.
                done.add(false);
            }
        }).logout();

        await(() -> !done.isEmpty());
        assertTrue(done.get(0));
        // The backend must no longer hold a session for the old token.
        assertNull(backend.state.session(token));
        assertNull(UserSave.getUser(context));
        assertEquals("", ConnectorData.getAccessToken(context));
        assertFalse(AppConfig.getInstance(context).isLogin());
    }
}
