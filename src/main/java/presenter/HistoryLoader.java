/*
 * Sends one history request for the given uid through RecruitRequest.run. The message list goes to
 * onLoaded, and the error code with its message goes to error, with finish passed as the third
 * handler.
 */
package presenter;

import android.content.Context;

import com.yk.bdrecruit.entity.ChatMessage;

import java.util.List;

/**
 * Loads every message between the signed-in user and another, newest first.
 */
public class HistoryLoader {
    public final Context context;
    public final Callback callback;

    public HistoryLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load(String uid) {
        // The list is handed on exactly as the request returns it.
        RecruitRequest.run(context, RecruitRequest.api(context).getHistory(uid),
                callback::onLoaded, callback::error, callback::finish);
    }

    public interface Callback {
        void onLoaded(List<ChatMessage> list);

        void error(int code, String message);

        void finish();
    }
}
