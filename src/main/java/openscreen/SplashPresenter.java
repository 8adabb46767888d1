package openscreen;

import android.content.Context;

import com.selveno.bdadvertise.entity.OpenScreen;
import com.selveno.bdconnector.entity.Result;

import advert.AdvertApi;
import advert.AdvertLoader;
import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the open-screen advert. onLoaded gets null when the server has none; onFailure is called
 * when the server cannot be reached or answers with an error.
 */
public class SplashPresenter extends AdvertLoader<OpenScreen> {
    public final Listener listener;

    public SplashPresenter(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public Observable<Result<OpenScreen>> request(AdvertApi api) {
        return api.getOpenScreen();
    }

    @Override
    public void onLoaded(OpenScreen openScreen) {
        listener.onLoaded(openScreen);
    }

    @Override
    public void onError(int code, String message) {
        listener.onFailure(code, message);
    }

    public interface Listener {
        void onLoaded(OpenScreen openScreen);

        void onFailure(int errCode, String message);
    }
}
