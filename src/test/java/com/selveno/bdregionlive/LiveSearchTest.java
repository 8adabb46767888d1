package com.selveno.bdregionlive;

import android.view.View;
import android.widget.TextView;

import com.selveno.bdarticles.VideoHost;
import com.selveno.bdregionlive.fragment.LiveSearchFragment;
import com.selveno.bdregionlive.fragment.PreLiveSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestBackend;

import static org.junit.Assert.assertEquals;

/**
 * The live search: with no keyword yet it lists every live, a keyword finds the live of that name,
 * and a keyword nothing has shows the no-data view; the coming lives' search finds a coming live.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSearchTest {

    @Test
    public void findsALiveByName() throws Exception {
        TestBackend.start();
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        LiveSearchFragment fragment = host.show(LiveSearchFragment.newInstance(null));
        TestBackend.await(() -> fragment.adapter.getDataCount() == 8);

        fragment.setSearch("渔港");
        TestBackend.await(() -> fragment.adapter.getDataCount() == 1);
        TextView title = fragment.searchList.getChildAt(0).findViewById(R.id.live_title);
        assertEquals("渔港早市", title.getText().toString());
        assertEquals(View.GONE, fragment.noDataView.getVisibility());

        fragment.setSearch("没有这个直播");
        TestBackend.await(() -> fragment.adapter.getDataCount() == 0);
        assertEquals(View.VISIBLE, fragment.noDataView.getVisibility());
    }

    @Test
    public void findsAComingLiveByName() throws Exception {
        TestBackend.start();
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        PreLiveSearchFragment fragment = host.show(PreLiveSearchFragment.newInstance(null));
        TestBackend.await(() -> fragment.adapter.getDataCount() == 2);

        fragment.setSearch("冰雪");
        TestBackend.await(() -> fragment.adapter.getDataCount() == 1);
        TextView title = fragment.list.getChildAt(0).findViewById(R.id.pre_live_title);
        assertEquals("冬季冰雪节预告", title.getText().toString());
    }
}
