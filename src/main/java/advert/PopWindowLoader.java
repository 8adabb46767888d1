/*
 * Binds AdvertLoader to the launch pop-up. request picks getPopWindow, and onLoaded and onError
 * pass straight to the Callback. The Callback therefore sees a null popWindow when there is no
 * pop-up, and -1 for a failed connection.
 */
package advert;

import android.content.Context;

import com.selveno.bdadvertise.entity.PopWindow;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the pop-up advert shown when the main screen opens.
 */
public class PopWindowLoader extends AdvertLoader<PopWindow> {
    public final Callback callback;

    public PopWindowLoader(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public Observable<Result<PopWindow>> request(AdvertApi api) {
        return api.getPopWindow();
    }

    @Override
    public void onLoaded(PopWindow advert) {
        callback.onLoaded(advert);
    }

    @Override
    public void onError(int code, String message) {
        callback.error(code, message);
    }

    /**
     * Both methods run on the main scheduler, where AdvertLoader observes.
     */
    public interface Callback {
        void onLoaded(PopWindow popWindow);

        void error(int code, String message);
    }
}
