/*
 * Drives the audio screen against a real ArticleSessionPlayerService that Robolectric builds and
 * that each test creates. Each test launches AudioActivity with either a parcelable list plus a
 * start position or a single article under "data". It waits on the screen's MediaController until
 * playback starts, then clicks next, previous or start and checks the current media id, the title
 * view, the process-wide PlaybackState and the toast. The articles come from article() in the base
 * class, which copies the seeded backend data.
 */
package com.selveno.bdarticles;

import android.content.Intent;
import android.widget.TextView;

import androidx.media3.session.MediaController;

import com.selveno.bdarticles.activity.AudioActivity;
import com.selveno.bdarticles.service.ArticleSessionPlayerService;
import com.selveno.bdbase.entity.Article;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

import util.PlaybackState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Listening to articles: the audio screen hands a list to the background player, which plays it
 * and moves on with next and previous.
 */
@RunWith(RobolectricTestRunner.class)
public class ListeningJobTest extends ArticleTestBase {

    /**
     * Holds the service a test created so stopService can destroy it, even when an assertion
     * fails. It stays null in a test that never creates one.
     */
    private ServiceController<ArticleSessionPlayerService> service;

    @After
    public void stopService() {
        // Guard for a test that failed or returned before building the service.
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void theServicePlaysAListAndMovesToTheNextItem() throws Exception {
        // The service is created before AudioActivity is launched, so it already exists when the
        // screen's controller connects.
        service = Robolectric.buildService(ArticleSessionPlayerService.class).create();
        ArrayList<Article> list = new ArrayList<>();
        list.add(article("1001"));
        list.add(article("1002"));
        // Position 0 selects the first list entry, so playback starts on article 1001.
        AudioActivity screen = launch(new Intent(context, AudioActivity.class)
                .putParcelableArrayListExtra("list", list).putExtra("position", 0));
        MediaController controller = screen.controller;
        TextView title = screen.findViewById(R.id.audio_title);

        // Playback starts asynchronously, so await polls until the controller reports playing
        // before anything is asserted.
        await(controller::isPlaying);
        // The current media id is built from the article id followed by "-1".
        assertEquals("1001-1", controller.getCurrentMediaItem().mediaId);
        assertEquals("城区新建三座口袋公园", title.getText().toString());
        assertTrue(PlaybackState.getInstance().isPlaying());

        // No await here: the controller's current item and the title view must both have changed
        // by the time the click returns.
        screen.findViewById(R.id.next_audio).performClick();
        assertEquals("1002-1", controller.getCurrentMediaItem().mediaId);
        assertEquals("地铁二号线延长段开通", title.getText().toString());

        // While playing, audio_start pauses; both the controller and the shared PlaybackState
        // singleton report not playing afterwards.
        screen.findViewById(R.id.audio_start).performClick();
        assertFalse(controller.isPlaying());
        assertFalse(PlaybackState.getInstance().isPlaying());
    }

    @Test
    public void previousAtTheFirstItemStaysThere() throws Exception {
        service = Robolectric.buildService(ArticleSessionPlayerService.class).create();
        // Launched with one article under "data" instead of a list and a position.
        AudioActivity screen = launch(new Intent(context, AudioActivity.class).putExtra("data", article("1001")));
        await(screen.controller::isPlaying);

        // Previous at index 0 neither moves nor wraps: the item stays 1001-1, and the base class's
        // toast helper reads the message shown instead.
        screen.findViewById(R.id.pre_audio).performClick();
        assertEquals("1001-1", screen.controller.getCurrentMediaItem().mediaId);
        assertEquals("已经是第一首了", toast());
    }
}
