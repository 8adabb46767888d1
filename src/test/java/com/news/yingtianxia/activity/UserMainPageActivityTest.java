/*
 * Tests UserMainPageActivity against the backend from TestBackend.start(). logIn() signs a user in
 * by creating a backend session, saving its tokens and a User locally and setting the AppConfig
 * login flag. Most tests open user 1002's page as user 1001 by passing a userId extra. The last
 * test passes no extra and expects the signed-in user's own page. Values from the backend arrive
 * after the activity is set up, so they are awaited.
 */
package com.news.yingtianxia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.news.yingtianxia.R;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;

import org.junit.After;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserMainPageActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The backend issues the session; its tokens go to ConnectorData and the user record to
     * UserSave, and these and the login flag are all set before the activity is built.
     */
    private void logIn(Backend backend, String id, String name) {
        State.Session session = backend.state.login(id);
        ConnectorData.saveToken(session.accessToken, session.refreshToken, context);
        User user = new User();
        user.setId(id);
        user.setName(name);
        UserSave.saveUser(context, user);
        AppConfig.getInstance(context).setLogin(true);
    }

    /** AppConfig is one instance for the whole test run: the next test starts logged out. */
    @After
    public void logOut() {
        AppConfig.getInstance(context).setLogin(false);
    }

    private static String text(UserMainPageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The second user's page as the signed-in first user sees it. */
    private UserMainPageActivity openSecondUsersPage(Backend backend) {
        logIn(backend, "1001", "测试用户");
        Intent intent = new Intent(context, UserMainPageActivity.class).putExtra("userId", "1002");
        return Robolectric.buildActivity(UserMainPageActivity.class, intent).setup().get();
    }

    @Test
    public void aUsersHomePageListsTheirWorksAndFollowToggles() throws Exception {
        Backend backend = TestBackend.start();
        UserMainPageActivity activity = openSecondUsersPage(backend);

        // Nickname, posts and counts load asynchronously, so each is awaited.
        TestBackend.await(() -> "第二个用户".equals(text(activity, R.id.nickname)));
        assertEquals("TA还没有设置个性签名", text(activity, R.id.signature));
        TestBackend.await(() -> hasText(activity.getWindow().getDecorView(), "湖边日落"));
        assertTrue(hasText(activity.getWindow().getDecorView(), "巷口小吃"));
        TestBackend.await(() -> "1".equals(text(activity, R.id.follow_count)));
        // User 1001 does not yet follow 1002, so the button shows the follow label, and the edit
        // button is hidden on another user's page.
        assertEquals("关注", text(activity, R.id.follow));
        assertEquals(View.GONE, activity.findViewById(R.id.edit_btn).getVisibility());

        // Follow, then unfollow: each tap changes 1002's fan count by one and the backend's follow
        // record, and the button label toggles.
        activity.findViewById(R.id.follow).performClick();
        TestBackend.await(() -> "1".equals(text(activity, R.id.fans_count)));
        assertTrue(backend.state.profile.follows("1001", "1002"));
        assertEquals("已关注", text(activity, R.id.follow));

        activity.findViewById(R.id.follow).performClick();
        TestBackend.await(() -> "0".equals(text(activity, R.id.fans_count)));
        assertFalse(backend.state.profile.follows("1001", "1002"));
        assertEquals("关注", text(activity, R.id.follow));
    }

    @Test
    public void itCountsTheUsersCirclePostsAndTheLikesTheyHave() throws Exception {
        UserMainPageActivity activity = openSecondUsersPage(TestBackend.start());

        // 3 posts and 2 likes are the counts the backend holds for user 1002.
        TestBackend.await(() -> "3".equals(text(activity, R.id.pub_count)));
        assertEquals("2", text(activity, R.id.approve_count));
    }

    @Test
    public void withoutAUserItOpensTheSignedInUsersOwnPage() throws Exception {
        Backend backend = TestBackend.start();
        logIn(backend, "1001", "测试用户");
        // With no userId extra, the page shows the signed-in user from saved data, checked without
        // waiting, with edit visible and follow hidden.
        UserMainPageActivity activity = Robolectric.buildActivity(UserMainPageActivity.class).setup().get();

        assertEquals("测试用户", text(activity, R.id.nickname));
        assertEquals("您还没有设置个性签名", text(activity, R.id.signature));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.follow).getVisibility());
    }

    /**
     * Unlike the exact match in MainActivityTest, this accepts any TextView whose text contains
     * the string; a null view gives false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
