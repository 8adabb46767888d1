/*
 * Sends the message through RecruitRequest.run. The response goes to onSent, and the error code
 * with its message goes to error, with finish passed as the third handler.
 */
package presenter;

import android.content.Context;

import com.yk.bdrecruit.entity.ChatMessage;

/**
 * Sends a chat message; onSent gets it as stored, with its id.
 */
public class MessageSender {
    public final Context context;
    public final Callback callback;

    public MessageSender(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void send(ChatMessage message) {
        // The message object passed in is the request body, and onSent receives the object the
        // request returns.
        RecruitRequest.run(context, RecruitRequest.api(context).send(message),
                callback::onSent, callback::error, callback::finish);
    }

    public interface Callback {
        void onSent(ChatMessage message);

        void error(int code, String message);

        void finish();
    }
}
