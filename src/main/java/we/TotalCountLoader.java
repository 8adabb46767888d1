/*
 * Fetches app-wide totals with one GET through the app's Retrofit. The request runs on the IO
 * scheduler, and ApiObserver handles the answer on the main thread. The body's code picks the
 * listener call: 200 passes the data on, and anything else passes the code and message to error.
 * The listener's finish is tied to ApiObserver's onFinish.
 */
package we;

import android.content.Context;

import com.news.yingtianxia.entity.TotalCount;
import com.selveno.bdconnector.entity.Result;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import callback.RequestListener;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;
import retrofit2.http.GET;

/**
 * Loads the app's totals (registered users, article reads). A result other than 200 goes to error
 * with the server's message; finish follows every load.
 */
public class TotalCountLoader {
    public final Context context;
    public final RequestListener listener;

    public TotalCountLoader(Context context, RequestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        // A new service proxy is created on every load; nothing is kept between calls.
        RetrofitFactory.forApp(context).getRetrofit().create(TotalCountApi.class).getTotalCount()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<TotalCount>>(context) {
                    @Override
                    public void onSuccess(Result<TotalCount> result) throws java.io.UnsupportedEncodingException, org.json.JSONException {
                        // Only the body's code is checked. Unlike the weather lookup, data is
                        // passed on even when it is null.
                        if (result.getCode() == 200) {
                            listener.onSuccess(result.getData());
                        } else {
                            listener.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        listener.finish();
                    }
                });
    }

    public interface TotalCountApi {
        /**
         * The path is resolved against the base URL of the app's Retrofit.
         */
        @GET("background/api/statistics/total")
        Observable<Result<TotalCount>> getTotalCount();
    }
}
