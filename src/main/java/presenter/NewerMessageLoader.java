/*
 * Sends one request for the messages after lastId through RecruitRequest.run. The list goes to
 * onLoaded, and the error code with its message goes to error, with finish passed as the third
 * handler.
 */
package presenter;

import android.content.Context;

import com.yk.bdrecruit.entity.ChatMessage;

import java.util.List;

/**
 * Loads the messages of a conversation that came after the message lastId, newest first.
 */
public class NewerMessageLoader {
    public final Context context;
    public final Callback callback;

    public NewerMessageLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load(String lastId) {
        // lastId is sent as given; the list comes back without any sorting or filtering in this
        // class.
        RecruitRequest.run(context, RecruitRequest.api(context).getMessagesAfter(lastId),
                callback::onLoaded, callback::error, callback::finish);
    }

    public interface Callback {
        void onLoaded(List<ChatMessage> list);

        void error(int code, String message);

        void finish();
    }
}
