/*
 * The delete goes out through the inherited subscribe3, and the presenter's overrides turn its
 * outcome into ListCallback calls. A 200 code passes the data as a list, and any other code or a
 * connection failure goes to error. onFinish does nothing, so the callback gets no end-of-request
 * signal.
 */
package loader;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import live.LiveApi;

/**
 * Deletes one of an anchor's recorded lives; the callback gets the records that are left.
 */
public class AnchorRecordDeleter extends StreamRequestPresenter {
    public final ListCallback callback;

    public AnchorRecordDeleter(Context context, LifecycleOwner owner, ListCallback callback) {
        super(context, owner);
        this.callback = callback;
    }

    public void delete(String id) {
        Map<String, Object> param = new HashMap<>();
        // The record's id travels in a map body under the key "id", with no check on its value.
        param.put("id", id);
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(LiveApi.class).deleteAnchorRecord(param));
    }

    @Override
    public void onResult(Result result) {
        if (result.getCode() == 200) {
            // The data is cast to a raw List unchecked, so a payload that is not a list throws
            // ClassCastException here.
            callback.onSuccess((List) result.getData());
        } else {
            callback.error(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onConnectError() {
        // -1 stands for a failure that has no server code.
        callback.error(-1, "网络错误");
    }

    @Override
    public void onFinish() {
    }

    public interface ListCallback {
        void onSuccess(List items);

        void error(int code, String message);
    }
}
