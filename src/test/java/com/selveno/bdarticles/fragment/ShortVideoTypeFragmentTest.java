/*
 * Builds a ShortVideoTypeFragment from a page-config JSON that lists two channels, then checks
 * that there is one tab for each list entry, titled with the entry's showName. It next waits for
 * the first tab's ShortVideoFragment to load its videos from the backend, and checks that this
 * fragment took the entry's channelId as its extraId.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selveno.bdarticles.VideoHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pages.PageFragmentFactory;
import server.TestBackend;

import static org.junit.Assert.assertEquals;

/**
 * Short videos by type: a tab a channel, each page that channel's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTypeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void eachTypeIsATabWhosePageListsItsChannel() throws Exception {
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        Bundle args = new Bundle();
        // The order of the JSON list sets the tab order: the entry with channelId 5 becomes tab 0
        // and the one with channelId 8 becomes tab 1.
        args.putString(PageFragmentFactory.KEY_PAGE_CONFIG,
                "{\"list\":[{\"channelId\":5,\"showName\":\"热门\"},{\"channelId\":8,\"showName\":\"媒体\"}]}");
        ShortVideoTypeFragment types = host.show(ShortVideoTypeFragment.newInstance(args));
        assertEquals(2, types.tabLayout.getChildCount());
        // The test reads the tab title from the first child of the tab's view group.
        TextView second = (TextView) ((ViewGroup) types.tabLayout.getChildAt(1)).getChildAt(0);
        assertEquals("媒体", second.getText().toString());

        ShortVideoFragment hot = (ShortVideoFragment) types.fragments.get(0);
        // The test waits for three conditions together: the adapter exists, it holds seven items
        // for channel 5, and loading has cleared, so no request is still pending.
        TestBackend.await(() -> hot.adapter != null && hot.adapter.getDataCount() == 7 && !hot.loading);
        assertEquals(5, hot.extraId);
        assertEquals("短视频1", hot.adapter.getData().get(0).getTitle());
    }
}
