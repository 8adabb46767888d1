/*
 * Opens a MediaVideoFragment inside a VideoHost activity and waits until the backend has loaded
 * two rows. It then clicks the overlay of each row in turn and reads which URL the player
 * registered under the fragment's class name is playing. The second click must hand that same
 * player to row 1 and put row 0 back on its idle layout.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.VideoHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import player.PlayerManager;
import server.TestBackend;

import static org.junit.Assert.assertEquals;

/**
 * One media's videos: each plays in its own row, all on the one player of the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaVideoFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the backend first, so the fragment's list request has something to
        // answer it.
        TestBackend.start();
    }

    private static String playing(String name) {
        // The name is the key the PlayerManager instance is kept under; this returns the URL of
        // the video view that instance currently plays.
        return PlayerManager.getInstance(name).getCurrentVideoView().getUrl();
    }

    @Test
    public void aMediasVideosPlayInTheirRowOnOnePlayer() throws Exception {
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        Bundle args = new Bundle();
        args.putString("mediaId", "m1");
        args.putString("mediaName", "沈阳发布");
        MediaVideoFragment videos = new MediaVideoFragment();
        videos.setArguments(args);
        host.show(videos);
        // The list loads asynchronously, so the test polls until the adapter exists and holds
        // exactly the two seeded videos.
        TestBackend.await(() -> videos.adapter != null && videos.adapter.getDataCount() == 2);
        // Both clicks below look up the player by this one key, which is how the test shows a
        // single player serves every row.
        String tag = MediaVideoFragment.class.getName();

        videos.recyclerView.getChildAt(0).findViewById(R.id.above_views).performClick();
        TestBackend.await(() -> PlayerManager.getInstance(tag).isPlaying());
        assertEquals("https://media.example/media/m1-1.mp4", playing(tag));

        // Another row takes the one player; the first goes back to its cover.
        videos.recyclerView.getChildAt(1).findViewById(R.id.above_views).performClick();
        // Waiting on isPlaying alone would pass at once, because the first video is still playing;
        // the URL suffix makes the wait last until the switch has happened.
        TestBackend.await(() -> PlayerManager.getInstance(tag).isPlaying() && playing(tag).endsWith("m1-2.mp4"));
        assertEquals(1, videos.adapter.getPlayingPosition());
        // Once row 0 loses the player, its view type falls back to the idle item layout.
        assertEquals(R.layout.video_item_idle, videos.adapter.getDataViewType(0));
    }
}
