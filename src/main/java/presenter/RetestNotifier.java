/*
 * Sends a second-interview notice for one candidate through RecruitRequest and reports success,
 * error or the end of the request to the callback.
 */
package presenter;

import android.content.Context;

/**
 * Tells a candidate to come to a second interview.
 */
public class RetestNotifier {
    public final Context context;
    public final Callback callback;

    public RetestNotifier(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void send(String uid) {
        // The uid picks the candidate; the response data is ignored, so onSuccess takes no
        // arguments.
        RecruitRequest.run(context, RecruitRequest.api(context).retest(uid),
                data -> callback.onSuccess(), callback::error, callback::finish);
    }

    public interface Callback {
        void onSuccess();

        void error(int code, String message);

        void finish();
    }
}
