/*
 * Fetches the report types through the nested TypeApi, which is created from the app's Retrofit on
 * every load. The request runs on the IO scheduler and its result arrives on the main scheduler.
 * The reply's code decides whether the ListListener gets the list or an error, and onFinish
 * forwards finish. Other failures are left to ApiObserver, since only these two callbacks are
 * overridden here.
 */
package api;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdreport.entity.ReportType;

import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import callback.ListListener;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;
import retrofit2.http.GET;

/**
 * Loads the kinds of report a user can send. A result of 200 is onSuccess with the list, any
 * other error with the server's message; finish follows.
 */
public class ReportTypeLoader {
    public final Context context;
    /**
     * Receives the outcome: result.getData() is handed to onSuccess unchecked.
     */
    public final ListListener provider;

    public ReportTypeLoader(Context context, ListListener provider) {
        this.context = context;
        this.provider = provider;
    }

    public void load() {
        RetrofitFactory.forApp(context).getRetrofit().create(TypeApi.class).getReportTypes()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<ReportType>>>(context) {
                    @Override
                    public void onSuccess(Result<List<ReportType>> result) {
                        // Only code 200 hands over the list. Any other code, for example 500, goes
                        // to error with the server's msg.
                        if (result.getCode() == 200) {
                            provider.onSuccess(result.getData());
                        } else {
                            provider.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // finish is forwarded from ApiObserver's onFinish, so that class decides
                        // when it comes.
                        provider.finish();
                    }
                });
    }

    /**
     * The only endpoint this loader uses; it takes no parameters.
     */
    public interface TypeApi {
        @GET("background/api/report/types")
        Observable<Result<List<ReportType>>> getReportTypes();
    }
}
