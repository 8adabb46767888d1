/*
 * Drives MainActivity under Robolectric against the backend that TestBackend.start() serves. Each
 * test reads or edits that backend's start state (bottom tabs, tab pages, floating advert) before
 * open() builds the activity. open() launches with the "tab" extra set to 1, waits until five
 * bottom tabs exist and drains the main looper. tab() and page() then map a position from 1 to 5
 * to its tab view and its fragment field, and shows() searches a view tree for exact text. setUp
 * clears the activity stack and records consent; tearDown restores the advert, empties the
 * configured tabs and drops the cached TabIconManager so the next test builds its tabs afresh.
 */
package com.news.yingtianxia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selveno.bdbase.fragment.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selveno.bdbottomtab.tabs.BaseTab;
import com.selveno.bdbottomtab.tabs.BigImageTab;
import com.selveno.bdbottomtab.tabs.NormalTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.state.ActivityStack;
import pages.PageTypes;
import server.Backend;
import tabs.TabIconManager;
import server.TestBackend;
import util.PrivacyUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its five bottom tabs and their pages, the floating advert on the tabs it is
 * meant for, and leaving with two presses of back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Backend returned by TestBackend.start(); its state is edited in place, so a test that
     * changes it must put it back.
     */
    private Backend backend;
    /**
     * The floating advert the backend held before the test, kept so tearDown can put it back after
     * any test that replaces it.
     */
    private Map<String, Object> floatAdvertise;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // ActivityStack is reached through getInstance(), so activities from earlier tests in the
        // same process would still be listed without this.
        ActivityStack.getInstance().getActivityList().clear();
        backend = TestBackend.start();
        floatAdvertise = backend.state.start.floatAdvertise;
        // Marks the privacy agreement as accepted before any activity is built, so the main screen
        // opens directly.
        PrivacyUtil.setAgree(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.state.start.floatAdvertise = floatAdvertise;
        // Removes tabs a test configured and resets the icon manager so the next open() reads the
        // tab configuration again.
        backend.state.start.bottomTabs.clear();
        TabIconManager.instance = null;
    }

    private void open() throws InterruptedException {
        // Starts on tab 1, the same extra StartTest expects the launcher flow to pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 1);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Tabs arrive from the backend asynchronously; five is the full bar, so waiting for it
        // keeps tests from clicking tabs that do not exist yet.
        TestBackend.await(() -> main.bottomTab.tabs.size() == 5);
        // Runs queued main-thread work such as fragment transactions, so the first page is
        // attached before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches on the tab's position field rather than its list index, so the list order does not
     * matter; an unknown id fails the test.
     */
    private BaseTab tab(int id) {
        for (BaseTab tab : main.bottomTab.tabs) {
            if (tab.position == id) {
                return tab;
            }
        }
        throw new AssertionError("no tab " + id);
    }

    /**
     * Maps a tab position to the fragment field the activity keeps for it; any id other than 1 to
     * 4 yields the fifth page, and a page not yet created comes back null.
     */
    private BaseFragment page(int id) {
        switch (id) {
            case 1:
                return main.mainPageFragment;
            case 2:
                return main.topLeftFragment;
            case 3:
                return main.topCenterFragment;
            case 4:
                return main.singleTitleFragment;
            default:
                return main.myPageFragment;
        }
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string (contentEquals compares
     * the CharSequence); a substring does not count, and a null view gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachBottomTabShowsItsPage() throws Exception {
        // Expected text for each tab, at index id minus 1, taken from what the backend serves on
        // each page.
        String[] contents = {"城市地铁新线路今日开通", "短视频1", "摄影爱好者", "社保", "我的订单"};
        open();
        assertTrue(tab(1).isChecked());
        assertTrue(page(1).isVisible());
        // Page content loads asynchronously, so the test waits for it instead of asserting once.
        TestBackend.await(() -> shows(page(1).getView(), contents[0]));
        for (int id = 2; id <= 5; id++) {
            tab(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("tab " + id, tab(id).isChecked());
            assertNotNull("page " + id, page(id));
            assertTrue("page " + id, page(id).isVisible());
            // Copied into an effectively final local for the lambda, since the loop variable
            // changes and cannot be captured.
            int shown = id;
            TestBackend.await(() -> shows(page(shown).getView(), contents[shown - 1]));
            // Every earlier page must be hidden and its tab unchecked, so switching replaces the
            // previous page rather than stacking on it.
            for (int other = 1; other < id; other++) {
                assertFalse("page " + other + " under tab " + id, page(other).isVisible());
                assertFalse(tab(other).isChecked());
            }
        }
    }

    @Test
    public void tabsTheServerConfiguresReplaceTheAppsOwn() throws Exception {
        // Tab 2 gets a title, a valid selected colour and an unparsable unselected colour; tab 3
        // gives only its type, 2, which the assertions expect to become a BigImageTab.
        Map<String, Object> video = new HashMap<>();
        video.put("position", 2);
        video.put("tabType", 0);
        video.put("title", "视听");
        video.put("selColor", "#0000FF");
        video.put("norColor", "not a colour");
        Map<String, Object> circle = new HashMap<>();
        circle.put("position", 3);
        circle.put("tabType", 2);
        backend.state.start.bottomTabs.add(video);
        backend.state.start.bottomTabs.add(circle);
        // Reset so the icon manager is built again from the new configuration on open().
        TabIconManager.instance = null;
        open();
        // Position 1 is not configured, so it keeps the app's own title.
        assertEquals("首页", ((NormalTab) tab(1)).textView.getText().toString());
        NormalTab configured = (NormalTab) tab(2);
        assertEquals("视听", configured.textView.getText().toString());
        // An empty state set reads the colour for the unselected state; the unparsable norColor is
        // expected to fall back to the theme's dark colour.
        int[] unselected = {};
        assertEquals(main.getResources().getColor(R.color.themeDark, main.getTheme()),
                configured.textView.getTextColors().getColorForState(unselected, 0));
        assertTrue(tab(3) instanceof BigImageTab);
    }

    /** A channel page of its own type, so that the test decides which pages the tabs can show. */
    public static class ChannelPage extends BaseFragment {
        /**
         * The lifecycle hooks do nothing: the page only has to exist and inflate a blank layout.
         */
        @Override
        public void loadData() {
        }

        @Override
        public void restoreState(Bundle args) {
        }

        @Override
        public void initView(View view) {
        }

        @Override
        public void initData() {
        }

        @Override
        public int getLayout() {
            return R.layout.fragment_blank;
        }
    }

    @Test
    public void aTabPageListsTheChannelsItCanShowWithTheSelectedOneLarger() throws Exception {
        // A type id registered only for this test; type 9002 below is left unregistered to show
        // that a channel without a page type is dropped.
        int type = 9001;
        PageTypes.getInstance().register(type, false, ChannelPage::new);
        // Keeps the server's channel list for tab 2 so the finally block can restore it.
        List<Map<String, Object>> pages = backend.state.start.tabPages.get("2");
        Map<String, Object> news = new HashMap<>();
        news.put("id", 91);
        news.put("type", type);
        news.put("title", "要闻");
        Map<String, Object> unknown = new HashMap<>();
        unknown.put("id", 92);
        unknown.put("type", 9002);
        unknown.put("title", "没有页面");
        // Copies news, so sport has the same registered type but its own id and title.
        Map<String, Object> sport = new HashMap<>(news);
        sport.put("id", 93);
        sport.put("title", "体育");
        // Order is known, unknown, known; the original list goes back in finally.
        backend.state.start.tabPages.put("2", List.of(news, unknown, sport));
        try {
            open();
            tab(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            SmartTabLayout channels = main.topLeftFragment.getView().findViewById(R.id.tablayout);
            // Channel tabs fill in after the page loads; the second one appearing means the list
            // has been built.
            TestBackend.await(() -> channels.getTabAt(1) != null);
            TextView first = channels.getTabAt(0).findViewById(R.id.tv_tab_text);
            TextView second = channels.getTabAt(1).findViewById(R.id.tv_tab_text);
            assertEquals("要闻", first.getText().toString());
            assertEquals("体育", second.getText().toString());
            // Only two tabs: the channel of unregistered type 9002 is not listed.
            assertNull(channels.getTabAt(2));
            // The selected first channel is drawn in a larger font than the second.
            assertTrue(first.getTextSize() > second.getTextSize());
        } finally {
            backend.state.start.tabPages.put("2", pages);
            // Removes the registration from both maps PageTypes keeps, so later tests see no type
            // 9001.
            PageTypes.getInstance().creators.remove(type);
            PageTypes.getInstance().tabTypes.remove(type);
        }
    }

    @Test
    public void theFloatingAdvertShowsOnlyOnTheTabsItNames() throws Exception {
        open();
        // floatTabs being set means the advert's tab list has arrived; before that, visibility is
        // not yet decided.
        TestBackend.await(() -> main.floatTabs != null);
        assertEquals(View.VISIBLE, main.floatView.getVisibility());
        tab(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 2 is not among the advert's tabs; INVISIBLE keeps the view's place in the layout
        // while it is hidden.
        assertEquals(View.INVISIBLE, main.floatView.getVisibility());
        tab(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.floatView.getVisibility());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        open();
        // The first back press only shows a toast and keeps the activity; the second finishes it.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        Toast toast = ShadowToast.getLatestToast();
        // The toast's text view comes from the bdviews library's layout, hence that library's R
        // class.
        assertEquals("再按一次退出应用", ((TextView) toast.getView().findViewById(com.selveno.bdviews.R.id.message)).getText().toString());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
