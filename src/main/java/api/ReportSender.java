/*
 * Posts a SendReportParam through the nested ReportApi, which is created from the app's Retrofit
 * on every send. The request runs on the IO scheduler and answers on the main scheduler. onSuccess
 * splits the reply by its code into the callback's onSuccess or error, and onFinish forwards
 * finish. Connection and unknown failures are left to ApiObserver's own handling, since only these
 * two methods are overridden.
 */
package api;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdreport.entity.SendReportParam;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import callback.SendReportCallback;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends a report. A result of 200 is onSuccess, any other error with the server's message;
 * finish follows.
 */
public class ReportSender {
    public final Context context;
    public final SendReportCallback callback;

    public ReportSender(Context context, SendReportCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void send(SendReportParam param) {
        RetrofitFactory.forApp(context).getRetrofit().create(ReportApi.class).sendReport(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Object>>(context) {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        // Only 200 counts as success. Any other code, for example 401, goes to
                        // error together with the server's msg.
                        if (result.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // finish is forwarded from ApiObserver's onFinish, so that class decides
                        // when it comes.
                        callback.finish();
                    }
                });
    }

    /**
     * The only endpoint this sender uses; param is sent as the request body.
     */
    public interface ReportApi {
        @POST("background/api/report/add")
        Observable<Result<Object>> sendReport(@Body SendReportParam param);
    }
}
