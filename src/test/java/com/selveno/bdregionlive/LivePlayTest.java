/*
 * Runs without a test base: each test starts TestBackend itself, builds activities with
 * Robolectric and waits with TestBackend.await. A live is reached in three ways: from a row of
 * PersonalLiveListFragment, from a Router link, or from an id extra. In the list and link cases
 * the test takes the intent the host started and builds LivePlayActivity from it. It then waits
 * for the fields the room fills from the backend before checking text and visibility.
 */
package com.selveno.bdregionlive;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selveno.bdarticles.VideoHost;
import com.selveno.bdregionlive.activity.LivePlayActivity;
import com.selveno.bdregionlive.fragment.AnchorRecordFragment;
import com.selveno.bdregionlive.fragment.PersonalLiveListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.events.Router;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A personal live opened from its row in the list shows its room: the live's title and its
 * anchor, as the stand-in holds them, and so does one opened by its circleLive link; its room
 * tells it is connected and counts who joins; an anchor's recorded lives list theirs only, and one opened
 * plays back under its own title.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayTest {

    @Test
    public void openingAPersonalLiveShowsItsRoom() throws Exception {
        TestBackend.start();
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        PersonalLiveListFragment fragment = host.show(PersonalLiveListFragment.newInstance());
        // The first row is clicked only once the adapter has data, and the started intent must
        // target LivePlayActivity.
        TestBackend.await(() -> fragment.adapter.getDataCount() > 0);
        fragment.list.getChildAt(0).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), opened.getComponent().getClassName());
        LivePlayActivity live = Robolectric.buildActivity(LivePlayActivity.class, opened).setup().get();
        // liveItem being set and viewsLayout being visible are taken together as the sign that the
        // room's data arrived.
        TestBackend.await(() -> live.liveItem != null && live.viewsLayout.getVisibility() == View.VISIBLE);
        assertEquals("城南夜市探店", ((TextView) live.findViewById(R.id.title)).getText().toString());
        assertEquals("主播小王", ((TextView) live.findViewById(R.id.name)).getText().toString());
        // The looper is idled so any error dialog posted after loading would exist before the null
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("a found live shows no error", ShadowDialog.getLatestDialog());
    }

    @Test
    public void theRoomTellsItIsConnectedAndItsViewCountFollowsTheSocket() throws Exception {
        TestBackend.start();
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class).putExtra("id", "r3");
        LivePlayActivity live = Robolectric.buildActivity(LivePlayActivity.class, opened).setup().get();
        // The welcome line in the conversation list is the message that tells the user the chat
        // connection is up.
        TestBackend.await(() -> live.conversationAdapter != null && live.conversationAdapter.getData().stream()
                .anyMatch(line -> "欢迎来到直播间，已连接到聊天室".equals(line.getContent())));
        // timeoutFuture being set shows the periodic room check has been scheduled.
        assertNotNull("the room is checked every 30 seconds", live.timeoutFuture);
        // bound is the look count from the loaded live, before anyone else joins.
        long bound = live.liveItem.getAnchorLive().getLookNum();

        // A second activity on the same intent joins the same room. The first one's lookNum must
        // then reach bound plus 2, shown as text: from 10 it would read 12.
        Robolectric.buildActivity(LivePlayActivity.class, opened).setup();

        TestBackend.await(() -> live.lookNum == bound + 2);
        assertEquals(String.valueOf(bound + 2), live.viewCountText.getText().toString());
    }

    @Test
    public void aCircleLiveLinkOpensThatLivesRoom() throws Exception {
        TestBackend.start();
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        // The circleLive link with id r2 must start LivePlayActivity for that live, whose title is
        // then checked.
        Router.openUrl("bdy://circleLive?id=r2", host);

        Intent opened = shadowOf(host).getNextStartedActivity();
        LivePlayActivity live = Robolectric.buildActivity(LivePlayActivity.class, opened).setup().get();
        TestBackend.await(() -> live.liveItem != null && live.viewsLayout.getVisibility() == View.VISIBLE);
        assertEquals("渔港早市", ((TextView) live.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anAnchorsRecordOpensItsPlayback() throws Exception {
        TestBackend.start();
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        AnchorRecordFragment fragment = host.show(AnchorRecordFragment.newInstance("1001", null));
        // Anchor 1001 has two recorded lives, and after they load the fragment's page counter
        // reads 2.
        TestBackend.await(() -> fragment.adapter.getItemCount() == 2);
        assertEquals(2, fragment.page);
        fragment.recyclerView.getChildAt(0).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        // A record's row passes type 1, under which the room plays back: the title carries the
        // playback suffix and preTag is shown.
        assertEquals(1, opened.getIntExtra("type", -1));
        LivePlayActivity live = Robolectric.buildActivity(LivePlayActivity.class, opened).setup().get();
        TestBackend.await(() -> live.viewsLayout.getVisibility() == View.VISIBLE);
        assertEquals("城南夜市探店（回放）", ((TextView) live.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, live.preTag.getVisibility());
    }
}
