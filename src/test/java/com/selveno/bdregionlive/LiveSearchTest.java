/*
 * Drives the live search end to end against TestBackend, which each test starts before building a
 * screen because the screens ask for data as soon as they are set up. The first test types a
 * keyword into SearchActivity, switches to the live tab and polls until the live fragment's
 * adapter holds one row. It then searches again with a keyword that matches nothing and checks
 * that the no-data view shows. The second test shows the coming-lives fragment in a VideoHost,
 * waits for its unfiltered list and narrows it with setSearch.
 */
package com.selveno.bdregionlive;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selveno.bdarticles.VideoHost;
import com.selveno.bdelements.activity.SearchActivity;
import com.selveno.bdregionlive.fragment.LiveSearchFragment;
import com.selveno.bdregionlive.fragment.PreLiveSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live search, from the search screen's live tab: a keyword finds the live of that name, and a
 * keyword nothing has shows the no-data view; the coming lives' search finds a coming live.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSearchTest {

    @Test
    public void findsALiveByName() throws Exception {
        TestBackend.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(com.news.yingtianxia.R.id.search_edit);
        box.setText("渔港");
        search.findViewById(com.news.yingtianxia.R.id.search_tab_live).performClick();
        // Idling the main looper runs the work the tab click posted, so kindFragments[0] holds the
        // live fragment before the cast.
        shadowOf(Looper.getMainLooper()).idle();
        LiveSearchFragment fragment = (LiveSearchFragment) search.kindFragments[0];
        // The adapter is created only once the search result arrives, so the condition checks it
        // for null before reading the count; await keeps polling until both hold.
        TestBackend.await(() -> fragment.adapter != null && fragment.adapter.getDataCount() == 1);
        TextView title = fragment.searchList.getChildAt(0).findViewById(R.id.live_title);
        assertEquals("渔港早市", title.getText().toString());
        assertEquals(View.GONE, fragment.noDataView.getVisibility());

        box.setText("没有这个直播");
        // The second search goes through the search button and reuses the same fragment and
        // adapter, so the earlier single row must be replaced by an empty result.
        search.findViewById(com.news.yingtianxia.R.id.search_btn).performClick();
        TestBackend.await(() -> fragment.adapter.getDataCount() == 0);
        assertEquals(View.VISIBLE, fragment.noDataView.getVisibility());
    }

    @Test
    public void findsAComingLiveByName() throws Exception {
        TestBackend.start();
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        PreLiveSearchFragment fragment = host.show(PreLiveSearchFragment.newInstance(null));
        // With no keyword the fragment lists both coming lives; setSearch then cuts the list to
        // the one match, which sits in row 0.
        TestBackend.await(() -> fragment.adapter.getDataCount() == 2);

        fragment.setSearch("冰雪");
        TestBackend.await(() -> fragment.adapter.getDataCount() == 1);
        TextView title = fragment.list.getChildAt(0).findViewById(R.id.pre_live_title);
        assertEquals("冬季冰雪节预告", title.getText().toString());
    }
}
