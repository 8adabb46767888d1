/*
 * Exercises the my-page tab of MainActivity before and after login. logIn signs in user 1001 on
 * TestBackend, stores its tokens and a User locally and sets AppConfig's login flag. The page
 * reads that state when it shows, so tests switch tabs after calling logIn to make the page show
 * again. startedClass takes the next intent Robolectric recorded, which lets a test check both
 * that a tap started a screen and that it started none. Counts shown on the page are compared with
 * TestBackend's state.
 */
package com.news.yingtianxia.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.R;
import com.news.yingtianxia.activity.MySettingActivity;
import com.selveno.bdarticles.activity.UsreActiveActivity;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.state.AppConfig;
import server.Backend;
import server.State;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPageFragment3Test {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A new app reads its login state afresh: an earlier test's AppConfig may still say logged in. */
    @Before
    public void setUp() {
        // Without this, the cached AppConfig of an earlier test would be used as it stands.
        AppConfig.instance = null;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theMyPageTabOffersLoginBeforeAndShowsTheUserAfter() throws Exception {
        Backend backend = TestBackend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Tab 5 is the one whose views include the nickname and profile entries checked below.
        activity.navigateTo(5, 0);
        TestBackend.await(() -> activity.findViewById(R.id.nickname) != null);
        assertEquals("点击登录", text(activity, R.id.nickname));
        assertEquals(View.GONE, activity.findViewById(R.id.level_integral_container).getVisibility());
        // The totals line loads from the backend after the page shows, so the test waits for its
        // prefix before comparing the whole text.
        TestBackend.await(() -> text(activity, R.id.bottom_data).startsWith("总注册"));
        // The registration total is the number of users in the backend state.
        assertEquals("总注册：" + backend.state.users.size() + "  总阅读：52340", text(activity, R.id.bottom_data));

        logIn(backend);
        // Leaving for tab 1 and coming back makes the tab show again, so it picks up the login
        // made after the page first showed.
        activity.navigateTo(1, 0);
        activity.navigateTo(5, 0);

        assertEquals("测试用户", text(activity, R.id.nickname));
        // The points and the level name load after the nickname, so they are awaited one by one.
        TestBackend.await(() -> "1280".equals(text(activity, R.id.integral_num)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.level_integral_container).getVisibility());
        TestBackend.await(() -> "Lv3 资深读者".equals(text(activity, R.id.level_name)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile3_integralshop).getVisibility());
    }

    @Test
    public void settingsOpenWithoutLoginAndTheCollectionsOnlyAfterIt() throws Exception {
        Backend backend = TestBackend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigateTo(5, 0);
        TestBackend.await(() -> activity.findViewById(R.id.nickname) != null);

        activity.findViewById(R.id.profile3_setting).performClick();
        // Settings open without a login.
        assertEquals(MySettingActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.collect_btn).performClick();
        // Before login the collect button starts no collections screen; startedClass gives null
        // when nothing was started.
        assertNotEquals(UsreActiveActivity.class.getName(), startedClass(activity));

        logIn(backend);
        activity.findViewById(R.id.collect_btn).performClick();
        Intent collections = shadowOf(activity).getNextStartedActivity();
        assertEquals(UsreActiveActivity.class.getName(), collections.getComponent().getClassName());
        // Type 0 of UsreActiveActivity opens on the collections page.
        assertEquals(0, collections.getIntExtra(UsreActiveActivity.TYPE, -1));
    }

    /** Signs in user 1001 of the stand-in, as the login screen leaves it. */
    static void logIn(Backend backend) {
        Context context = RuntimeEnvironment.getApplication();
        // Opens a session on the backend for 1001, and its tokens are saved as the app's own, so
        // the app's later requests go out as that user.
        State.Session session = backend.state.login("1001");
        ConnectorData.saveToken(session.accessToken, session.refreshToken, context);
        User user = new User();
        user.setId("1001");
        user.setName("测试用户");
        UserSave.saveUser(context, user);
        // The flag is set last, after the tokens and user are stored.
        AppConfig.getInstance(context).setLogin(true);
    }

    private static String startedClass(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A null intent means nothing was started since the last read, and it maps to null rather
        // than throwing.
        return next == null ? null : next.getComponent().getClassName();
    }
}
