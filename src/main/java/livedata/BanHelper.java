/*
 * Sends a mute or unmute request for one viewer in a live and reports the result. mute stores
 * target and state before subscribing, so onResult can hand them to onSuccess on a 200 result.
 * Non-200 codes go to error with the backend's message.
 */
package livedata;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;

import java.util.HashMap;
import java.util.Map;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import live.LiveApi;

/**
 * Mutes (state 1) or unmutes (state 0) a viewer in a live's room; the callback hears the new
 * state and whom it concerns.
 */
public class BanHelper extends StreamRequestPresenter {
    public final Callback callback;
    public int state;
    public String target;

    public BanHelper(Context context, LifecycleOwner owner, Callback callback) {
        super(context, owner);
        this.callback = callback;
    }

    public void mute(String liveId, String target, int state) {
        this.target = target;
        // As with target, a later mute call replaces these fields before an earlier answer
        // arrives, so the reported values are always those of the latest call.
        this.state = state;
        Map<String, Object> param = new HashMap<>();
        param.put("liveId", liveId);
        param.put("userId", target);
        param.put("state", state);
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(LiveApi.class).mute(param));
    }

    @Override
    public void onConnectError() {
        // A connection failure calls onStart and then error, with code -1 and the fixed
        // network-error text.
        callback.onStart();
        callback.error(-1, "网络错误");
    }

    @Override
    public void onResult(Result result) {
        if (result.getCode() == 200) {
            callback.onSuccess(state, target);
        } else {
            callback.error(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onFinish() {
    }

    public interface Callback {
        void onSuccess(int state, String target);

        void onStart();

        void error(int code, String msg);
    }
}
