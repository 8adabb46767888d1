/*
 * Fetches a channel's stream authorisation through AuthLoader and unpacks the answer into five
 * strings for the callback; errors and the end of the request are passed straight on.
 */
package request;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import auth.AuthLoader;

/**
 * Gets the auth key of a channel's streams and the referrer its players send.
 */
public class StreamAuthRequest {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final Callback callback;

    public StreamAuthRequest(Context context, LifecycleOwner lifecycleOwner, Callback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void load(String id) {
        // The five values are looked up by key name, keeping the exact capitalisation of callBack,
        // callId and callDate, and are passed in the order of onAuthResult's parameters.
        AuthLoader.request(context, id, data -> callback.onAuthResult(data.get("auth"), data.get("referrer"),
                data.get("callBack"), data.get("callId"), data.get("callDate")), callback::error, callback::finish);
    }

    public interface Callback {
        void onAuthResult(String auth, String referrer, String callBack, String callId, String callDate);

        void error(int errorCode, String msg);

        void finish();
    }
}
