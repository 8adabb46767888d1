package livedata;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdregion.entity.PreLiveItem;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import live.LiveApi;

/**
 * Loads one playback with the live it was recorded from: a 200 result hands the live to the callback, any
 * other code (or no answer) the error.
 */
public class PlaybackLoader extends StreamRequestPresenter {
    public final Callback callback;

    public PlaybackLoader(Context context, LifecycleOwner owner, Callback callback) {
        super(context, owner);
        this.callback = callback;
    }

    public void load(String id) {
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(LiveApi.class).getPlayback(id));
    }

    @Override
    public void onResult(Result result) {
        if (result.getCode() == 200 && result.getData() != null) {
            callback.onLoaded((PreLiveItem) result.getData());
        } else {
            callback.error(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onConnectError() {
        callback.error(-1, null);
    }

    @Override
    public void onFinish() {
    }

    public interface Callback {
        void onLoaded(PreLiveItem item);

        void error(int code, String msg);
    }
}
