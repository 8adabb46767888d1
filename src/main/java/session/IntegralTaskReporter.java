package session;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Tells the backend that the signed-in user has done an integral task (read, collected,
 * commented...), so it can award the points the task's config promises.
 */
public class IntegralTaskReporter {

    public interface IntegralApi {
        @POST("background/api/integral/task/complete")
        Observable<Result> complete(@Query("configId") long configId, @Query("contentId") String contentId, @Query("divcol") String divcol, @Query("num") int num);

        @POST("background/api/integral/task/complete")
        Observable<Result> completeAward(@Query("configId") long configId, @Query("contentId") String contentId, @Query("divcol") String divcol, @Query("num") int num, @Query("awardId") long awardId);

        @POST("background/api/integral/task/digital")
        Observable<Result> completeDigital(@Query("configId") long configId, @Query("contentId") String contentId, @Query("divcol") String divcol);
    }

    public static void reportIntegral(Context context, long configId, String contentId, String divcol) {
        reportIntegral(context, configId, contentId, divcol, 0);
    }

    public static void reportIntegral(Context context, long configId, String contentId, String divcol, int num) {
        send(context, api(context).complete(configId, contentId, divcol, num));
    }

    /**
     * One award of a timed task (watch time) is reached.
     */
    public static void reportAward(Context context, long configId, String contentId, String divcol, int num, long awardId) {
        send(context, api(context).completeAward(configId, contentId, divcol, num, awardId));
    }

    public static void reportDigitalIntegral(Context context, long configId, String contentId, String divcol) {
        send(context, api(context).completeDigital(configId, contentId, divcol));
    }

    private static IntegralApi api(Context context) {
        return RetrofitFactory.forApp(context).getRetrofit().create(IntegralApi.class);
    }

    private static void send(Context context, Observable<Result> request) {
        request.subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(context) {
                    @Override
                    public void onSuccess(Result result) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Ends the session of the user signed in before: the device it was bound to is forgotten.
     */
    public static void reset(Context context) {
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Binds the new session to this device.
     */
    public static void bind(Context context, String deviceId) {
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("device", deviceId).apply();
    }
}
