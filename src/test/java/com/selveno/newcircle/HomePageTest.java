/*
 * Drives the user home page and a topic's detail page against the backend, signed in as 1001.
 * Checks look both at the screens and at the backend's themes and follows, and a home page left
 * open while another screen changes data is expected to update without being reopened.
 */
package com.selveno.newcircle;

import com.selveno.newcircle.activity.two.MyFollowActivity;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.activity.two.PicAndTextDetailActivity;
import com.selveno.newcircle.fragment.two.LikeFragment;
import com.selveno.newcircle.fragment.two.WorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.PopupWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends CircleTestBase {

    /**
     * The page shows whoever the 'userId' extra names; 1001 is the signed-in user, 1002 another.
     */
    private MyHomePageActivity openHomePage(String userId) {
        return start(MyHomePageActivity.class, intent(MyHomePageActivity.class).putExtra("userId", userId));
    }

    @Test
    public void deletingMyWorkRemovesIt() throws Exception {
        MyHomePageActivity home = openHomePage("1001");
        await(() -> shown(root(home), "周末做饭") != null);

        // t3 is 1001's topic '周末做饭', the one the home page above lists.
        PicAndTextDetailActivity post = start(PicAndTextDetailActivity.class,
                intent(PicAndTextDetailActivity.class).putExtra("themeId", "t3"));
        await(() -> shown(root(post), "周末做饭") != null);
        // The share button opens a popup window, whose delete item then asks for confirmation in a
        // dialog.
        post.findViewById(R.id.ll_share).performClick();
        await(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view is passed as a supplier so each poll reads it again.
        click(popup::getContentView, "删除");
        click(CircleTestBase::dialog, "确定");
        await(post::isFinishing);

        assertTrue(circles().themes.stream().noneMatch(t -> t.id.equals("t3")));
        // The home page opened before the delete drops the topic without being reopened.
        await(() -> shown(root(home), "周末做饭") == null);
    }

    @Test
    public void aRecreatedHomePageRestoresItsTabsWithTheirUser() throws Exception {
        MyHomePageActivity home = openHomePage("1001");
        await(() -> shown(root(home), "周末做饭") != null);
        // The likes tab is chosen before recreating, so the restore happens with the second tab
        // selected.
        click(home, "点赞");
        MyHomePageActivity again = recreate(home);
        WorkFragment works = fragment(again, WorkFragment.class);
        LikeFragment likes = fragment(again, LikeFragment.class);
        // The restored tabs ask for 1001's own topic, t3, and the one 1001 liked, t4.
        await(() -> !works.dataList.isEmpty() && !likes.dataList.isEmpty());
        assertEquals(1, works.dataList.size());
        assertEquals("t3", works.dataList.get(0).getId());
        assertEquals(1, likes.dataList.size());
        assertEquals("t4", likes.dataList.get(0).getId());
    }

    @Test
    public void followingAndUnfollowingChangeFansAndFollows() throws Exception {
        MyHomePageActivity home = openHomePage("1002");
        await(() -> shown(root(home), "第二个用户") != null);
        await(() -> shown(root(home), "获赞") != null);
        home.findViewById(R.id.tv_follow).performClick();
        await(() -> shown(root(home), "已关注") != null);
        // Following 1002 adds the one follow record the backend then holds.
        assertEquals(1, circles().follows.size());

        MyFollowActivity follows = start(MyFollowActivity.class, intent(MyFollowActivity.class));
        await(() -> shown(root(follows), "第二个用户") != null);
        MyHomePageActivity again = openHomePage("1002");
        await(() -> shown(root(again), "已关注") != null);
        View fans = again.findViewById(R.id.tv_fans_count);
        // The fresh page reads 1002's fans count from the backend: one follower, 1001.
        assertEquals("1", ((android.widget.TextView) fans).getText().toString());

        again.findViewById(R.id.tv_follow).performClick();
        await(() -> shown(root(again), "已关注") == null);
        // Unfollowing removes the record again, and the follows list then shows only its
        // end-of-list text.
        assertEquals(0, circles().follows.size());
        MyFollowActivity none = start(MyFollowActivity.class, intent(MyFollowActivity.class));
        await(() -> shown(root(none), "没有更多了") != null);
        assertNull(shown(root(none), "第二个用户"));
    }
}
