/*
 * Screens run against the test backend through CircleTestBase. Each test waits on adapters with
 * await and reads the backend's regionCircle state, which the @After resets so one test's edits do
 * not leak into the next. Search is driven either through SearchActivity's circle tab or by
 * hosting CircleSearchFragment alone in VideoHost with its text in the arguments. User pages go
 * through UserMainPageActivity's videos tab, and a tapped item starts AnchorCircleDetailActivity,
 * whose player fragment is read from its container.
 */
package com.selveno.bdregioncircle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.news.yingtianxia.activity.UserMainPageActivity;
import com.selveno.bdarticles.VideoHost;
import com.selveno.bdelements.activity.SearchActivity;
import com.selveno.bdregion.entity.circle.CircleItem;
import com.selveno.bdregioncircle.activity.AnchorCircleDetailActivity;
import com.selveno.bdregioncircle.fragment.CircleSearchFragment;
import com.selveno.bdregioncircle.fragment.CircleTabPlayerFragment;
import com.selveno.bdregioncircle.fragment.UserCircleFragment;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.newcircle.CircleTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import player.PlayerManager;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The region circle's search by name (the search screen's circle tab), and a user's circle videos on their home page: paged, an
 * item played full screen paging on through that user's items, a deleted one dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionCircleSearchTest extends CircleTestBase {

    @After
    public void reseedRegionCircle() throws Exception {
        // A fresh seeded copy replaces the items and their lists after every test. Without it, the
        // changed picture list and the deleted item below would change later tests' counts.
        backend.state.regionCircle = State.seeded().regionCircle;
    }

    @Test
    public void theSearchFindsAnItemByNameAndShowsNoDataForNothing() throws Exception {
        SearchActivity screen = start(SearchActivity.class, intent(SearchActivity.class).putExtra("keyword", "花展"));
        screen.findViewById(com.news.yingtianxia.R.id.search_tab_circle).performClick();
        // The looper is idled after the tab click so the circle tab's fragment exists before
        // kindFragments is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The circle tab's fragment sits at index 2 of kindFragments.
        CircleSearchFragment search = (CircleSearchFragment) screen.kindFragments[2];
        // The adapter is made asynchronously, so it is checked for null before its count is read.
        // The keyword 花展 matches exactly one item.
        await(() -> search.adapter != null && search.adapter.getDataCount() == 1);
        assertNotNull(shown(search.getView(), "公园花展"));
        assertEquals(View.GONE, search.noDataView.getVisibility());

        // A word that matches nothing must empty the list and bring up the no-data view.
        search.setSearch("没有这个内容");
        await(() -> search.adapter.getDataCount() == 0);
        assertEquals(View.VISIBLE, search.noDataView.getVisibility());
    }

    @Test
    public void aFoundPicturePostShowsItsFirstPictureAsItsCover() throws Exception {
        String picture = "http://" + backend.address() + "/cloud/apis/advertise/api/pic?color=E53935";
        // The item at index 1 gets a single picture served by the backend. The cover showing a
        // BitmapDrawable then proves the first picture was loaded as the cover.
        backend.state.regionCircle.items.get(1).put("images", Arrays.asList(picture));
        VideoHost host = start(VideoHost.class, intent(VideoHost.class));
        Bundle args = new Bundle();
        args.putString("text", "老街");
        CircleSearchFragment search = host.show(CircleSearchFragment.newInstance(args));
        await(() -> shown(search.getView(), "老街小吃") != null);
        // The cover is found through the parent of the title text, so it is the cover of that same
        // row.
        ImageView cover = ((View) shown(search.getView(), "老街小吃").getParent()).findViewById(R.id.cover);
        await(() -> cover.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aFoundItemOpensThePlayerOnIt() throws Exception {
        VideoHost host = start(VideoHost.class, intent(VideoHost.class));
        Bundle args = new Bundle();
        args.putString("text", "花展");
        host.show(CircleSearchFragment.newInstance(args));
        click(host, "公园花展");
        Intent next = shadowOf(host).getNextStartedActivity();
        AnchorCircleDetailActivity detail = start(AnchorCircleDetailActivity.class, next);
        CircleTabPlayerFragment player = (CircleTabPlayerFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
        // Once the player stops loading it must hold only the one found item.
        await(() -> !player.loading);
        assertEquals(1, player.adapter.getItemCount());
        assertEquals(View.GONE, player.noDataView.getVisibility());
    }

    @Test
    public void withoutAWordTheSearchPagesThroughEveryItemFromPageZero() throws Exception {
        VideoHost host = start(VideoHost.class, intent(VideoHost.class));
        // Null arguments mean no search word, so every item is listed.
        CircleSearchFragment search = host.show(CircleSearchFragment.newInstance(null));
        // Pages come six at a time: 6, then 12, then the last 4 for 16 in all, after which the
        // list reports no more. Counting distinct ids checks that no page repeated an item.
        await(() -> search.adapter.getDataCount() == 6);
        search.resultList.loadMore();
        await(() -> search.adapter.getDataCount() == 12);
        search.resultList.loadMore();
        await(() -> search.adapter.getDataCount() == 16);
        assertEquals(LoadingRecyclerView.STATE_NO_MORE, search.resultList.loadState);
        assertEquals(16, search.adapter.getData().stream().map(CircleItem::getId).distinct().count());
    }

    /** The home page of that user with its videos tab shown. */
    private UserCircleFragment userCircles(UserMainPageActivity page) throws Exception {
        click(page, "视频");
        ViewPager pager = page.findViewById(com.news.yingtianxia.R.id.tab_viewpager);
        // The fragment is taken from position 1 of the pager's adapter, the tab opened by the
        // click above. The helper waits until it has items.
        UserCircleFragment circles = (UserCircleFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        await(() -> circles.adapter != null && circles.adapter.getItemCount() > 0);
        return circles;
    }

    /**
     * Taps a title on the user page, checks that the started intent targets
     * AnchorCircleDetailActivity, and starts that activity from the intent so the player sees the
     * same extras.
     */
    private CircleTabPlayerFragment open(UserMainPageActivity page, String title) throws Exception {
        click(page, title);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AnchorCircleDetailActivity.class.getName(), next.getComponent().getClassName());
        AnchorCircleDetailActivity detail = start(AnchorCircleDetailActivity.class, next);
        return (CircleTabPlayerFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void aUsersVideosPageAndOneOpensTheirPlayer() throws Exception {
        UserMainPageActivity page = start(UserMainPageActivity.class, intent(UserMainPageActivity.class).putExtra("userId", "1002"));
        UserCircleFragment circles = userCircles(page);
        // User 1002's first page holds 12 videos. One load more below adds the 13th.
        assertEquals(12, circles.adapter.getItemCount());

        circles.onLoadMore(circles.refreshLayout);
        await(() -> circles.adapter.getItemCount() == 13);
        CircleTabPlayerFragment player = open(page, "桥下涂鸦");
        // The tapped item is the 13th, so the player opens at position 12 and plays its video.
        assertEquals(12, player.viewPager.getCurrentItem());
        assertEquals("https://media.example/regioncircle/rc16.mp4",
                PlayerManager.getInstance(player.logTag).getCurrentVideoView().getUrl());
    }

    @Test
    public void theLastLoadedVideoPagesOnThroughThatUsersItems() throws Exception {
        UserMainPageActivity page = start(UserMainPageActivity.class, intent(UserMainPageActivity.class).putExtra("userId", "1002"));
        userCircles(page);
        // 城墙落日 sits at position 11, the last item of the first page. The player still reaches 13
        // items, so it pages on through the user's items by itself.
        CircleTabPlayerFragment player = open(page, "城墙落日");
        await(() -> player.adapter.getItemCount() == 13);
        assertEquals(11, player.viewPager.getCurrentItem());
    }

    @Test
    public void aVideoDeletedInThePlayerLeavesTheUsersList() throws Exception {
        // Without a userId extra the page lists three items, among them 老街小吃, which the share
        // popup below can delete.
        UserMainPageActivity page = start(UserMainPageActivity.class, intent(UserMainPageActivity.class));
        UserCircleFragment circles = userCircles(page);
        assertEquals(3, circles.adapter.getItemCount());
        CircleTabPlayerFragment player = open(page, "老街小吃");
        player.viewPager.getChildAt(0).findViewById(R.id.share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup::getContentView, "删除");
        // The delete in the player must reach the user's list, taking it from 3 items to 2.
        await(() -> circles.adapter.getItemCount() == 2);
    }
}
