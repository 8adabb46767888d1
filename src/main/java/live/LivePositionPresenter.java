/*
 * Requests a live item's position through LiveApi by passing the call to the inherited subscribe3.
 * onResult turns each Result into either onItem or error on a LiveItemListener.
 */
package live;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.stream.StreamRequestPresenter;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregion.entity.live.PositionParam;

import app.network.RetrofitFactory;

public class LivePositionPresenter extends StreamRequestPresenter {
    public final LiveItemListener listener;
    /**
     * Holds the flag from the latest requestPosition call and echoes it in onItem, so a newer
     * request replaces the value reported with an older request's result.
     */
    public boolean loading;

    public LivePositionPresenter(Context context, LifecycleOwner owner, LiveItemListener listener) {
        super(context, owner);
        this.listener = listener;
    }

    @Override
    public void onResult(Result result) {
        // Only code 200 counts as success, and the data is then cast to LiveItem; any other code
        // goes to error with the message. A null listener drops both outcomes.
        if (result.getCode() == 200) {
            if (listener != null) {
                listener.onItem((LiveItem) result.getData(), loading);
            }
        } else {
            if (listener != null) {
                listener.error(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    public void onFinish() {
    }

    public void requestPosition(PositionParam param, boolean loading) {
        this.loading = loading;
        subscribe3(RetrofitFactory.forApp(context)
                .getRetrofit().create(LiveApi.class).getLivePosition(param));
    }

    public void requestPositionByCode(String houseCode, boolean loading) {
        requestPosition(new PositionParam(houseCode), loading);
    }

    public interface LiveItemListener {
        void onItem(LiveItem item, boolean loading);

        void error(int code, String msg);
    }
}
