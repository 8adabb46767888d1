/*
 * Checks that conference requests reach the right screens, driven by the in-process test backend.
 * A conference push opens that conference's page, which loads and shows the title and status. The
 * list opens from the router and loads two conferences, and picking the first opens it by id. A
 * preview opens the picture screen. Each step reads the intents an activity started, in the order
 * it started them, so the steps must run in this order.
 */
package conference;

import android.content.Intent;
import android.widget.TextView;

import com.selveno.bdconference.R;
import com.selveno.bdconference.activity.ConferenceListActivity;
import com.selveno.bdconference.activity.ConferencePageActivity;
import com.selveno.bdconference.activity.PreViewActivity;
import com.selveno.bdconference.entity.ConferenceNotifyMessage;
import com.selveno.bdelements.activity.FontSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.events.Router;
import notify.ConferenceNotifier;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Conference requests as the app routes them through ConferenceManager: a conference push opens
 * that conference's page, the list shows the channel's conferences and opens the picked one, and a
 * preview opens the picture screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceManagerTest {

    @Test
    public void aConferenceRequestReachesItsScreen() throws Exception {
        TestBackend.start();
        // A built activity to launch from; Robolectric records each intent it starts so the test
        // can read them back.
        FontSettingActivity from = Robolectric.buildActivity(FontSettingActivity.class).setup().get();
        ConferenceNotifyMessage message = new ConferenceNotifyMessage();
        message.setId("c2");
        // Only the message's id is set; the page is expected to fetch the rest from the backend by
        // that id.
        ConferenceNotifier.open(from, message);

        // getNextStartedActivity takes the oldest recorded intent, so each later read sees only
        // what was started after it.
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(ConferencePageActivity.class.getName(), opened.getComponent().getClassName());
        // The page is built from the intent the notifier sent, so it gets the id it was given.
        ConferencePageActivity page = Robolectric.buildActivity(ConferencePageActivity.class, opened).setup().get();
        // The page fills its views only after the backend answers; without this wait the title
        // would still be empty when it is checked.
        TestBackend.await(() -> page.titleView.getText().length() > 0);
        assertEquals("文明城市创建推进会", page.titleView.getText().toString());
        assertEquals("进行中", page.statusView.getText().toString());

        Router.conferenceCallback.openConferenceList(from);
        opened = shadowOf(from).getNextStartedActivity();
        ConferenceListActivity list = Robolectric.buildActivity(ConferenceListActivity.class, opened).setup().get();
        // Both conferences must be loaded before the rows exist for the next lines to read.
        TestBackend.await(() -> list.conferences.size() == 2);
        TextView title = list.listView.getChildAt(0).findViewById(R.id.title);
        assertEquals("全市经济工作会议", title.getText().toString());
        // The row's click starts from the list activity, not from the launching one, so the next
        // line reads the list's shadow.
        list.listView.getChildAt(0).performClick();
        assertEquals("c1", shadowOf(list).getNextStartedActivity().getStringExtra("id"));

        // The .invalid host never resolves; only the screen that opens is checked, not the
        // picture.
        Router.conferenceCallback.openPreview(from, 0, "https://example.invalid/a.png", 1, 0);
        assertEquals(PreViewActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
