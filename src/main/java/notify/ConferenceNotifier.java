package notify;

import android.content.Context;

import com.selveno.bdconference.entity.ConferenceNotifyMessage;

import app.events.Router;

/**
 * Conference pushes: show posts the notice as a notification, open goes to the conference at once.
 */
public class ConferenceNotifier {

    public static void show(Context context, ConferenceNotifyMessage message) {
        NotificationBuilders.post(context, message.getTitle(), message.getContent());
    }

    public static void open(Context context, ConferenceNotifyMessage message) {
        Router.openConference(context, message.getId());
    }
}
