/*
 * Checks MyPageFragment2 for a signed-in user. After MyPageFragment3Test.logIn, the fragment is
 * shown in a VideoHost activity, and its user name, follower count and first menu row are read as
 * they load from TestBackend. setUp clears the AppConfig singleton, so a login state left by
 * another test does not carry over.
 */
package com.news.yingtianxia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.news.yingtianxia.R;
import com.news.yingtianxia.view.UserPageLineMenuView3;
import com.selveno.bdarticles.VideoHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.state.AppConfig;
import server.Backend;
import server.TestBackend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyPageFragment2Test {

    @Before
    public void setUp() {
        // Dropping the singleton makes the next getInstance read the login state again.
        AppConfig.instance = null;
    }

    @Test
    public void showsTheLoggedInUsersHeaderCountsAndMenuRows() throws Exception {
        Backend backend = TestBackend.start();
        MyPageFragment3Test.logIn(backend);

        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        // show adds the fragment to the host and returns it, so its view can be read at once.
        MyPageFragment2 page = host.show(new MyPageFragment2());
        View view = page.getView();

        assertEquals("测试用户", ((TextView) view.findViewById(R.id.user_name_tv)).getText().toString());
        // 1002 follows 1001 in the stand-in's data
        TestBackend.await(() -> "1".equals(((TextView) view.findViewById(R.id.fans_number)).getText().toString()));
        ViewGroup menus = view.findViewById(R.id.user_home_menu_ll);
        TestBackend.await(() -> menus.getChildCount() > 0);
        // The menu rows are nested: each child of the menu layout is a group, and the first row
        // sits as the first child of the first group.
        UserPageLineMenuView3 row = (UserPageLineMenuView3) ((ViewGroup) menus.getChildAt(0)).getChildAt(0);
        assertEquals("我的订单", row.nameText.getText().toString());
    }
}
