/*
 * Hosts MediaListFragment in VideoHost with a page config of media_group "-1" and waits until it
 * has built its pages from TestBackend's groups. The titles put the all-media tab before the two
 * cities. Page 0 is an AllMediaFragment whose rows carry an open button, and page 2 is a
 * VerticalTabFragment listing that city's media. Switching is done by clicking a view in the tab
 * strip, which must move the pager at once.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.VideoHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import pages.PageFragmentFactory;
import server.TestBackend;

import static org.junit.Assert.assertEquals;

/**
 * The media accounts of a media type: its groups as vertical tabs over a pager of their media.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test so the fragment's requests reach the test backend.
        TestBackend.start();
    }

    @Test
    public void theCitiesAreTabsAfterAllAndATabShowsItsMedia() throws Exception {
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        Bundle args = new Bundle();
        args.putString(PageFragmentFactory.KEY_PAGE_CONFIG, "{\"media_group\":\"-1\"}");
        MediaListFragment list = host.show(MediaListFragment.newInstance(args));
        // Awaiting pageFragments being non-null shows that the groups have loaded and tabTitles is
        // filled.
        TestBackend.await(() -> list.pageFragments != null);
        assertEquals(List.of("全部", "沈阳", "大连"), Arrays.asList(list.tabTitles));

        // The first page lists every city's media, each with its open button.
        AllMediaFragment all = (AllMediaFragment) list.pageFragments.get(0);
        TestBackend.await(() -> all.adapter != null && all.adapter.getCount() == 2);
        Button open = all.adapter.getView(0, null, all.mediaList).findViewById(R.id.subscribe);
        assertEquals("打开", open.getText().toString());

        ((ViewGroup) list.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        // Child 0 of the tab layout holds the tab views, so child 2 of it is the third tab, and
        // the click moves the pager to page 2 at once.
        assertEquals(2, list.viewPager.getCurrentItem());
        VerticalTabFragment city = (VerticalTabFragment) list.pageFragments.get(2);
        // The city page loads its own media separately, and for this city there is one.
        TestBackend.await(() -> city.adapter != null && city.adapter.getCount() == 1);
        assertEquals("大连日报", ((com.selveno.bdarticles.entity.Media) city.adapter.getItem(0)).getName());
    }
}
