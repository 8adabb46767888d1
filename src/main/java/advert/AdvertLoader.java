/*
 * Base for requests that fetch a single advert: a subclass chooses the AdvertApi call in request
 * and receives the outcome in onLoaded or onError. load builds the service from the app's
 * Retrofit, runs the call on the IO scheduler and observes on the main scheduler. The ApiObserver
 * maps each outcome onto those two abstract methods, so subclasses never see the observer.
 */
package advert;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;

/**
 * Asks the server for one advert. onLoaded gets null when there is none; onError gets the
 * server's code and message, or -1 when it cannot be reached.
 */
public abstract class AdvertLoader<T> {
    public final Context context;

    public AdvertLoader(Context context) {
        this.context = context;
    }

    public abstract Observable<Result<T>> request(AdvertApi api);

    public abstract void onLoaded(T advert);

    public abstract void onError(int code, String message);

    /**
     * Each call starts a new request, and nothing is kept that could cancel it.
     */
    public void load() {
        request(RetrofitFactory.forApp(context).getRetrofit().create(AdvertApi.class))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<T>>(context, false) {
                    @Override
                    public void onSuccess(Result<T> result) {
                        // The null test comes first because unboxing a null code in the == 200
                        // test would throw. Only 200 counts as success, and data is passed on even
                        // when it is null.
                        if (result.getCode() != null && result.getCode() == 200) {
                            AdvertLoader.this.onLoaded(result.getData());
                        } else {
                            // A non-200 reply keeps the server's code, for example 500. A missing
                            // code becomes -1, the same value used for the transport failures
                            // below.
                            AdvertLoader.this.onError(result.getCode() == null ? -1 : result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        AdvertLoader.this.onError(-1, errorMsg);
                    }

                    @Override
                    public void onConnectError() {
                        AdvertLoader.this.onError(-1, "网络连接失败");
                    }

                    @Override
                    public void onUnknownError() {
                        AdvertLoader.this.onError(-1, "未知错误");
                    }

                    // Left empty; the outcome has already gone to onLoaded or onError.
                    @Override
                    public void onFinish() {
                    }
                });
    }
}
