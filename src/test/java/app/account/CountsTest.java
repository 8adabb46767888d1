/*
 * Robolectric tests of the account presenters against the backend that AccountTestBase supplies.
 * Each test starts a presenter, waits until a callback has recorded something in heard, then
 * checks the first entry. Data and server messages land in the same list, so an unexpected error
 * shows up as a failed cast or a mismatched value.
 */
package app.account;

import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.AccountTestBase;
import com.selveno.bdprofile.entity.LoginDevice;
import com.selveno.bdprofile.entity.CountItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import callback.RequestListener;
import util.DeviceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CountsTest extends AccountTestBase {

    /** What a presenter told its listener: the data, or the server's message. */
    private final List<Object> heard = new ArrayList<>();

    /**
     * Shared by the presenters that take a RequestListener. finish records nothing, because each
     * await waits for data or a message.
     */
    private final RequestListener<Object> listener = new RequestListener<Object>() {
        @Override
        public void onSuccess(Object data) {
            heard.add(data);
        }

        @Override
        public void error(int code, String message) {
            heard.add(message);
        }

        @Override
        public void finish() {
        }
    };

    @Test
    public void theCountsOfAUserPageComeFromTheFollows() throws Exception {
        // The viewer is 1002 and the page loaded is 1001's.
        signIn("1002");
        new NewCountPresenter(context, null, new NewCountPresenter.NewCountCallback() {
            @Override
            public void onCountLoaded(CountItem countItem) {
                heard.add(countItem);
            }

            @Override
            public void error(int code, String msg) {
                heard.add(msg);
            }
        }).loadNewCount("1001");

        // Waits for either callback. If error fires, a String comes first and the cast below
        // fails.
        await(() -> !heard.isEmpty());
        CountItem counts = (CountItem) heard.get(0);
        assertEquals(1, counts.getFans());
        assertEquals(0, counts.getFollowNum());
        assertEquals(1, counts.getFollow());
    }

    @Test
    public void aUserPageLoadsItsUserById() throws Exception {
        new UserInfoPresenter(context, null, listener).fetchUserInfo("1002");
        await(() -> !heard.isEmpty());
        assertEquals("第二个用户", ((User) heard.get(0)).getName());
    }

    @Test
    public void theOaFlagIsTheSignedInUsers() throws Exception {
        signIn("1001");
        // Marks 1001 in the backend's set after sign-in, before the check runs.
        backend.state.profile.oaUsers.add("1001");
        new FlagPresenter(context, null, listener).checkFlag();
        await(() -> !heard.isEmpty());
        assertEquals(Boolean.TRUE, heard.get(0));

        // Switches the signed-in user and clears heard, so index 0 holds the second answer.
        signIn("1002");
        heard.clear();
        new FlagPresenter(context, null, listener).checkFlag();
        await(() -> !heard.isEmpty());
        assertEquals(Boolean.FALSE, heard.get(0));
    }

    @Test
    public void theDeviceCheckNamesTheDeviceOfTheLastSignIn() throws Exception {
        // One presenter is reused for both checks, before and after a login.
        DeviceCheckPresenter check = new DeviceCheckPresenter(context, null, listener);
        check.checkDevice("1001");
        await(() -> !heard.isEmpty());
        // With no sign-in yet, the server answers with a message, which error records.
        assertEquals("该账号未登录", heard.get(0));

        // The login must succeed, as a null result asserts, so that the second check has a last
        // sign-in to name.
        assertNull(passwordLogin("13800000001", "123456"));
        heard.clear();
        check.checkDevice("1001");
        await(() -> !heard.isEmpty());
        // The recorded device must be this one, with the id DeviceUtil gives for false.
        assertEquals(DeviceUtil.getDeviceId(context, false), ((LoginDevice) heard.get(0)).getDeviceId());
    }
}
