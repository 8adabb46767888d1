/*
 * Requests one live by id and reports it. Only a 200 result carrying data reaches onLoaded, cast
 * to LiveItem. A 200 result with no data goes to error with its code and message, just like any
 * other code.
 */
package livedata;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdregion.entity.LiveItem;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import live.LiveApi;

/**
 * Loads one live with what its room shows: a 200 result hands the live to the callback, any
 * other code (or no answer) the error.
 */
public class LiveLoader extends StreamRequestPresenter {
    public final Callback callback;

    public LiveLoader(Context context, LifecycleOwner owner, Callback callback) {
        super(context, owner);
        this.callback = callback;
    }

    public void load(String id) {
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(LiveApi.class).getLive(id));
    }

    @Override
    public void onResult(Result result) {
        if (result.getCode() == 200 && result.getData() != null) {
            callback.onLoaded((LiveItem) result.getData());
        } else {
            callback.error(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onConnectError() {
        // A connection failure reports code -1 with a null message, so the callback must not
        // assume there is a text.
        callback.error(-1, null);
    }

    @Override
    public void onFinish() {
    }

    public interface Callback {
        void onLoaded(LiveItem item);

        void error(int code, String msg);
    }
}
