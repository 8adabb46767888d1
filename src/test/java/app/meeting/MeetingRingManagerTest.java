package app.meeting;

import android.content.Intent;
import android.view.View;

import com.selveno.bdelements.activity.FontSettingActivity;
import com.selveno.bdrtc.R;
import com.selveno.bdrtc.activity.MeetingCreateActivity;
import com.selveno.bdrtc.activity.OnlineMeetingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.events.RtcEventHub;
import app.events.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RTC events as MyApplication joins them to MeetingRingManager: a meeting link is ready at once
 * and opens the ringing meeting call, picked up it stops ringing and shows the meeting the link
 * names; an RTC error of channel type 1 opens the meeting preparation with the message alone, any
 * other type with the channel and user too, and the preparation shows the meeting code option when
 * enabled and starts the meeting on that channel.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRingManagerTest {

    @Test
    public void routesRtcEventsToTheMeetingScreens() {
        FontSettingActivity from = Robolectric.buildActivity(FontSettingActivity.class).setup().get();
        Router.openUrl("bdy://meeting?id=m1", from);
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(OnlineMeetingActivity.class.getName(), opened.getComponent().getClassName());
        OnlineMeetingActivity meeting = Robolectric.buildActivity(OnlineMeetingActivity.class, opened).setup().get();
        assertTrue(shadowOf(MeetingRingManager.getInstance().soundPool).wasResourcePlayed(R.raw.dialing));
        meeting.findViewById(R.id.pick_up).performClick();
        assertEquals(View.VISIBLE, meeting.titleView.getVisibility());
        assertEquals("m1", meeting.titleView.getText().toString());

        RtcEventHub.RtcListener hub = RtcEventHub.getInstance().getRtcCallback();
        hub.onRtcError(from, 500, "会议已结束", "ch1", "u1", 1);
        Intent create = shadowOf(from).getNextStartedActivity();
        assertEquals(MeetingCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("会议已结束", create.getStringExtra("msg"));
        assertFalse(create.hasExtra("channelId"));

        hub.onRtcError(from, 500, "对方未接听", "ch2", "u2", 2);
        create = shadowOf(from).getNextStartedActivity();
        assertEquals("ch2", create.getStringExtra("channelId"));
        assertEquals("u2", create.getStringExtra("uid"));
        MeetingRingManager.getInstance().setMeetingCodeEnable(true);
        MeetingCreateActivity prepare = Robolectric.buildActivity(MeetingCreateActivity.class, create).setup().get();
        MeetingRingManager.getInstance().setMeetingCodeEnable(false);
        assertEquals("对方未接听", prepare.titleView.getText().toString());
        assertEquals(View.VISIBLE, prepare.allowCodeContainer.getVisibility());
        assertEquals(View.GONE, prepare.memberInvite.getVisibility());
        prepare.findViewById(R.id.meeting_start).performClick();
        meeting = Robolectric.buildActivity(OnlineMeetingActivity.class, shadowOf(prepare).getNextStartedActivity()).setup().get();
        assertEquals("ch2", meeting.titleView.getText().toString());
    }
}
