package meeting;

import android.content.Context;

import com.selveno.bdrtc.entity.MeetingNotifyMessage;

import notify.NotificationBuilders;

/**
 * Shows a video meeting invitation as a notification: who invites, and the text.
 */
public class MeetingNotifier {

    public static void show(Context context, MeetingNotifyMessage message) {
        NotificationBuilders.post(context, message.getRealName() + "邀请您加入视频会议", message.getContent());
    }
}
