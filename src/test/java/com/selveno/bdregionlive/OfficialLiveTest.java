/*
 * Checks the official-live page as a home tab. The test takes that page from tab page "1" of the
 * backend's shared state, adds it to the start channels and opens MainActivity. It selects the tab
 * by its title and waits until the page shows two coming lives, its elements and a visible "more"
 * row. Tapping "more" must start PreLiveListActivity, which is then built from that very intent
 * and must list both lives. Because the backend state outlives the test, tearDown removes the
 * added page again.
 */
package com.selveno.bdregionlive;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.fragment.MainPageFragment;
import com.selveno.bdregionlive.activity.PreLiveListActivity;
import com.selveno.bdregionlive.fragment.OfficialLiveElementsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import server.Backend;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The official live page as a home tab: its elements above the stand-in's two coming lives, all
 * of them on the first page, so the list offers the whole list, which "more" opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialLiveTest {
    /**
     * Kept in fields so tearDown can reach the same backend and page that the test added.
     */
    private Backend backend;
    private Map<String, Object> page;

    @After
    public void tearDown() {
        // Without this removal the shared channel list would keep the extra page, and later tests
        // that open MainActivity would see an extra tab.
        backend.state.start.channels.remove(page);
    }

    @Test
    public void showsTheComingLivesAndOpensThemAll() throws Exception {
        backend = TestBackend.start();
        // findFirst().get() throws if tab page "1" has no page with this title, which stops the
        // test before any screen is built.
        page = backend.state.start.tabPages.get("1").stream().filter(p -> "官方直播".equals(p.get("title"))).findFirst().get();
        backend.state.start.channels.add(page);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPageFragment home = (MainPageFragment) main.mainPageFragment;
        // The home fragments are filled only after the channels load; until then indexOf on the
        // titles could not find the tab.
        TestBackend.await(() -> home.fragments != null && !home.fragments.isEmpty());
        int tab = Arrays.asList(home.titles).indexOf("官方直播");
        home.viewPager.setCurrentItem(tab);
        OfficialLiveElementsFragment official = (OfficialLiveElementsFragment) home.fragments.get(tab);
        // All three conditions are needed: the adapter exists, it holds both coming lives, and the
        // container has children, meaning the page's elements have been drawn above the list.
        TestBackend.await(() -> official.adapter != null && official.adapter.getItemCount() == 2 && official.container.getChildCount() > 0);

        assertEquals("渔港开海节预告", ((TextView) official.list.getChildAt(0).findViewById(R.id.pre_live_title)).getText().toString());
        assertEquals(View.VISIBLE, official.moreLayout.getVisibility());
        // Without a toast, nothing on the page reported a load error while the page was filled.
        assertNull("a loaded page shows no error", ShadowToast.getLatestToast());
        official.preLiveMoreView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PreLiveListActivity.class.getName(), opened.getComponent().getClassName());
        // Building the activity from the captured intent carries over whatever extras the official
        // page put into it, so the full list loads as it would on a real tap.
        PreLiveListActivity all = Robolectric.buildActivity(PreLiveListActivity.class, opened).setup().get();
        TestBackend.await(() -> all.adapter.getDataCount() == 2);
        assertEquals("冬季冰雪节预告", all.adapter.items.get(1).getTitle());
    }
}
