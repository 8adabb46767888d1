/*
 * Marks messages as read up to a given id through RecruitRequest, and tells the callback whether
 * it worked and when the request has ended.
 */
package presenter;

import android.content.Context;

/**
 * Tells the backend the messages up to lastId are read.
 */
public class ReadReporter {
    public final Context context;
    public final Callback callback;

    public ReadReporter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void report(String lastId) {
        // Any data the server sends back is dropped; reaching onReported means only that the
        // Result code was 200.
        RecruitRequest.run(context, RecruitRequest.api(context).read(lastId),
                data -> callback.onReported(), callback::error, callback::finish);
    }

    public interface Callback {
        void onReported();

        void error(int code, String message);

        void finish();
    }
}
