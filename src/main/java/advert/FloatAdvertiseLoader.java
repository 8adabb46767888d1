/*
 * Binds AdvertLoader to the floating advert. request picks getFloatAdvertise, and both outcomes go
 * unchanged to the Callback given at construction. That Callback is called on the main scheduler
 * after load, with a null advert when the server has none.
 */
package advert;

import android.content.Context;

import com.selveno.bdadvertise.entity.FloatAdvertise;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the floating advert of the main screen.
 */
public class FloatAdvertiseLoader extends AdvertLoader<FloatAdvertise> {
    public final Callback callback;

    public FloatAdvertiseLoader(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public Observable<Result<FloatAdvertise>> request(AdvertApi api) {
        return api.getFloatAdvertise();
    }

    @Override
    public void onLoaded(FloatAdvertise advert) {
        callback.onLoaded(advert);
    }

    @Override
    public void onError(int code, String message) {
        callback.error(code, message);
    }

    /**
     * error receives -1 as the code when no server code is available.
     */
    public interface Callback {
        void onLoaded(FloatAdvertise advertise);

        void error(int code, String message);
    }
}
