/*
 * Shows the fragment that PageFragmentFactory builds for the arguments 29, 19, "{}" and 0 inside a
 * VideoHost and pages through the personal lives. The first load must bring six rows, with the
 * expected title in row 0. A call to loadMore then adds the last two. After that the list must
 * report STATE_NO_MORE, and the fragment's page counter must read 3.
 */
package com.selveno.bdregionlive;

import android.widget.TextView;

import com.selveno.bdarticles.VideoHost;
import com.selveno.bdregionlive.adapter.PersonalLiveListAdapter;
import com.selveno.bdregionlive.fragment.PersonalLiveListFragment;
import com.selveno.bdviews.list.LoadingRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestBackend;

import static org.junit.Assert.assertEquals;

/**
 * The personal live list (home page type 19) against the stand-in's eight lives: six on the first page, the last two
 * when the list reaches its end, then no more.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalLiveListTest {

    @Test
    public void pagesThroughThePersonalLives() throws Exception {
        TestBackend.start();
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        PersonalLiveListFragment fragment = (PersonalLiveListFragment) host.show(pages.PageFragmentFactory.create(29, 19, "{}", 0));
        // The adapter is taken once; both waits read this same instance, so a fragment that
        // swapped adapters between pages would never reach the counts.
        PersonalLiveListAdapter adapter = fragment.adapter;
        TestBackend.await(() -> adapter.getDataCount() == 6);
        TextView title = fragment.list.getChildAt(0).findViewById(R.id.hot_live_title);
        assertEquals("城南夜市探店", title.getText().toString());

        // Calling loadMore directly asks for the next page the same way reaching the end of the
        // list would.
        fragment.list.loadMore();
        TestBackend.await(() -> adapter.getDataCount() == 8);
        assertEquals("社区篮球赛", adapter.items.get(7).getTitle());
        assertEquals(LoadingRecyclerView.STATE_NO_MORE, fragment.list.loadState);
        // The page counter is checked alongside the load state, so a change in how the fragment
        // advances its page after the last load shows up here.
        assertEquals(3, fragment.page);
    }
}
