/*
 * tabList builds the tab list as the tab pages do and stores its VideoHost in the host field. play
 * clicks inside that host and reads the intent it started, so in a test play must follow tabList.
 * Player tests act on the visible page of the ViewPager through onPage and tap. They check each
 * result both on screen and in the backend's regionCircle lists and maps, which the @After resets
 * after every test.
 */
package com.selveno.bdregioncircle;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.selveno.bdarticles.VideoHost;
import com.selveno.bdregion.entity.circle.CircleItem;
import com.selveno.bdregioncircle.activity.CircleTabDetailActivity;
import com.selveno.bdregioncircle.fragment.CircleTabListFragment;
import com.selveno.bdregioncircle.fragment.CircleTabPlayerFragment;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.newcircle.CircleTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.state.AppConfig;
import player.PlayerManager;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The region circle: a tab's list of one type's items, paging on, and its items played full screen
 * with the right column's like, follow and collect and the author's delete.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionCircleTest extends CircleTestBase {

    @After
    public void reseedRegionCircle() throws Exception {
        // The items list and the liked, follows, comments and collected maps all come back to
        // their seeded state here.
        backend.state.regionCircle = State.seeded().regionCircle;
    }

    private VideoHost host;

    /** The home page of type 18 for type 1, as the tab pages make it, with its first page shown. */
    private CircleTabListFragment tabList() throws Exception {
        host = start(VideoHost.class, intent(VideoHost.class));
        // The JSON argument limits the list to typeId 1, which the first test checks on every
        // loaded item.
        CircleTabListFragment list = (CircleTabListFragment) host.show(pages.PageFragmentFactory.create(28, 18, "{\"typeId\":\"1\"}", 0));
        // A known first-page title is awaited so callers can read the adapter only after the first
        // page has loaded.
        await(() -> shown(root(host), "河边晨跑") != null);
        return list;
    }

    /** Opens the tapped item of the tab list, as the list starts its player. */
    private CircleTabPlayerFragment play(String title) throws Exception {
        click(host, title);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CircleTabDetailActivity.class.getName(), next.getComponent().getClassName());
        CircleTabDetailActivity detail = start(CircleTabDetailActivity.class, next);
        return (CircleTabPlayerFragment) detail.getSupportFragmentManager().findFragmentById(R.id.player_container);
    }

    /** The view of that id on the page shown. */
    private static View onPage(CircleTabPlayerFragment player, int id) {
        for (int i = 0; i < player.viewPager.getChildCount(); i++) {
            if (player.viewPager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return player.viewPager.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    private static void tap(CircleTabPlayerFragment player, int id) {
        onPage(player, id).performClick();
    }

    @Test
    public void theTabListShowsItsTypesItemsAndPagesOn() throws Exception {
        CircleTabListFragment list = tabList();
        // The first page holds six type-1 items. 广场舞比赛 is not of that type, so it must not appear.
        assertEquals(6, list.adapter.getDataCount());
        assertNull(shown(root(host), "广场舞比赛"));

        // One more load brings the seventh and last type-1 item, and the list then reports no
        // more.
        list.listView.loadMore();
        await(() -> list.adapter.getDataCount() == 7);
        assertEquals(LoadingRecyclerView.STATE_NO_MORE, list.listView.loadState);
        for (CircleItem item : list.adapter.getData()) {
            assertEquals("1", item.getTypeId());
        }
    }

    @Test
    public void anItemOpensThePlayerOnIt() throws Exception {
        tabList();
        CircleTabPlayerFragment player = play("公园花展");
        await(() -> shown(player.getView(), "公园花展") != null);
        // 公园花展 is the third item, so the player opens at position 2 and plays rc3's video.
        assertEquals(2, player.viewPager.getCurrentItem());
        assertEquals("https://media.example/regioncircle/rc3.mp4",
                PlayerManager.getInstance(player.logTag).getCurrentVideoView().getUrl());
    }

    @Test
    public void aLikeAndAFollowInThePlayerReachTheStandIn() throws Exception {
        tabList();
        CircleTabPlayerFragment player = play("公园花展");
        // The like count on the page goes from 3 to 4, and the backend records user 1001 among
        // rc3's likes.
        await(() -> shown(player.getView(), "3") != null);
        tap(player, com.selveno.bdcircle.R.id.like);
        await(() -> shown(player.getView(), "4") != null);
        assertEquals(List.of("1001"), backend.state.regionCircle.liked.get("rc3"));

        // Following the author stores 1002 in user 1001's follow list, and the button's text
        // changes to show the follow.
        click(player::getView, "关注");
        await(() -> shown(player.getView(), "已关注") != null);
        assertEquals(List.of("1002"), backend.state.regionCircle.follows.get("1001"));
    }

    @Test
    public void aCommentFromThePlayerIsStoredAndCounted() throws Exception {
        tabList();
        CircleTabPlayerFragment player = play("公园花展");
        tap(player, com.selveno.bdcircle.R.id.com);
        // The comment dialog opens asynchronously, so it is awaited before its edit field is
        // filled.
        await(() -> dialog() != null);
        ((android.widget.EditText) dialog().findViewById(com.selveno.bdcircle.R.id.s_edit)).setText("真好看");
        click(CircleTestBase::dialog, "发送");
        // The comment count on the visible page reads 1 once the backend has stored the comment
        // under rc3.
        await(() -> "1".contentEquals(((android.widget.TextView) onPage(player, com.selveno.bdcircle.R.id.com_txt)).getText()));
        assertEquals("真好看", backend.state.regionCircle.comments.get("rc3").get(0).get("content"));
    }

    @Test
    public void aSecondCollectTakesTheFirstBack() throws Exception {
        tabList();
        CircleTabPlayerFragment player = play("公园花展");
        // The first collect selects the star and records 1001 under rc3. A second collect on the
        // same item removes it, leaving the list empty.
        tap(player, com.selveno.bdcircle.R.id.star);
        await(() -> onPage(player, com.selveno.bdcircle.R.id.star).isSelected());
        assertEquals(List.of("1001"), backend.state.regionCircle.collected.get("rc3"));
        tap(player, com.selveno.bdcircle.R.id.star);
        await(() -> backend.state.regionCircle.collected.get("rc3").isEmpty());
    }

    @Test
    public void theAuthorDeletesAnItemFromThePlayerAndTheListDropsIt() throws Exception {
        CircleTabListFragment list = tabList();
        CircleTabPlayerFragment player = play("老街小吃");
        tap(player, R.id.share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Deleting rc2 removes it from the backend. The tab list drops from 6 to 5, and the
        // player's pages drop to 5 as well.
        click(popup::getContentView, "删除");
        await(() -> list.adapter.getDataCount() == 5);
        assertTrue(backend.state.regionCircle.items.stream().noneMatch(item -> "rc2".equals(item.get("id"))));
        assertEquals(5, player.adapter.getItemCount());
    }

    @Test
    public void theAllFeedAsksAGuestToLogIn() throws Exception {
        // The login flag is cleared directly, so the screen sees a guest. With position 0 and an
        // empty list, the player must show its login view and report tab type 1.
        AppConfig.getInstance(context).login = false;
        CircleTabDetailActivity detail = start(CircleTabDetailActivity.class, intent(CircleTabDetailActivity.class)
                .putExtra("position", 0).putParcelableArrayListExtra("list", new java.util.ArrayList<CircleItem>()));
        CircleTabPlayerFragment player = (CircleTabPlayerFragment) detail.getSupportFragmentManager().findFragmentById(R.id.player_container);
        assertEquals(View.VISIBLE, player.unLoginView.getVisibility());
        assertEquals(1, player.getTabType());
    }

    @Test
    public void aPlayerOpenedWithNoItemsShowsTheFirstPageOnce() throws Exception {
        CircleTabDetailActivity detail = start(CircleTabDetailActivity.class, intent(CircleTabDetailActivity.class)
                .putExtra("position", 0).putExtra("typeId", "1").putExtra("page", 1).putExtra("size", 6)
                .putParcelableArrayListExtra("list", new java.util.ArrayList<CircleItem>()));
        CircleTabPlayerFragment player = (CircleTabPlayerFragment) detail.getSupportFragmentManager().findFragmentById(R.id.player_container);
        await(() -> player.adapter.getItemCount() > 0 && !player.loading);
        // Half a second more is waited after the first load so a second request would have time to
        // land. The count must still be 6, one page of size 6, so the first page was added only
        // once.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(6, player.adapter.getItemCount());
    }
}
