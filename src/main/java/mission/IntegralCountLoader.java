/*
 * Builds a one-off IntegralCountApi proxy from the app's Retrofit and calls it on the I/O
 * scheduler. The answer is handled on the main scheduler through an ApiObserver whose onSuccess
 * and onFinish forward to the RequestListener.
 */
package mission;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.entity.IntegralCount;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import callback.RequestListener;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;
import retrofit2.http.GET;

/**
 * Loads the signed-in user's points. A result other than 200 goes to error with the server's
 * message; finish follows every load.
 */
public class IntegralCountLoader {
    public final Context context;
    public final RequestListener listener;

    public IntegralCountLoader(Context context, RequestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        RetrofitFactory.forApp(context).getRetrofit().create(IntegralCountApi.class).getIntegralCount()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<IntegralCount>>(context) {
                    @Override
                    public void onSuccess(Result<IntegralCount> result) throws java.io.UnsupportedEncodingException, org.json.JSONException {
                        // Success needs both code 200 and data. A 200 answer with no data also
                        // goes to error, carrying code 200 and the server's message.
                        if (result.getCode() == 200 && result.getData() != null) {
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

    /**
     * Declared here next to its only caller. The relative path is resolved against the Retrofit
     * instance's base URL.
     */
    public interface IntegralCountApi {
        @GET("integral/api/integral/count")
        Observable<Result<IntegralCount>> getIntegralCount();
    }
}
