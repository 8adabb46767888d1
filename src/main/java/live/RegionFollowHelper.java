/*
 * Sends one follow-toggle request for a region and reports the outcome. The region id is kept in
 * target so that onResult can name it. A 200 result calls onFollowChanged; other codes and
 * connection failures call error.
 */
package live;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;

import java.util.HashMap;
import java.util.Map;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

/**
 * Follows a region's account, or stops following it when it is followed already; the callback
 * hears which region changed.
 */
public class RegionFollowHelper extends StreamRequestPresenter {
    public final Callback callback;
    public String target;

    public RegionFollowHelper(Context context, LifecycleOwner owner, Callback callback) {
        super(context, owner);
        this.callback = callback;
    }

    public void follow(String regionId) {
        // Stored before the request because the result handler has no other way to learn the id. A
        // second follow call made before the first one answers overwrites it.
        target = regionId;
        Map<String, Object> param = new HashMap<>();
        param.put("regionId", regionId);
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(LiveApi.class).followRegion(param));
    }

    @Override
    public void onResult(Result result) {
        if (result.getCode() == 200) {
            callback.onFollowChanged(target);
        } else {
            callback.error(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onConnectError() {
        callback.error(-1, "网络错误");
    }

    @Override
    public void onFinish() {
    }

    public interface Callback {
        void onFollowChanged(String target);

        void error(int code, String msg);
    }
}
