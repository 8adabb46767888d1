/*
 * Runs one weather lookup per query call: it builds the service from the app's Retrofit, requests
 * on the IO scheduler and answers on the main thread. Every outcome reaches WeatherCallback
 * through exactly one of two calls. onWeather gets the data, and error gets the server's code and
 * message, or -1 with ApiObserver's message when the request itself fails.
 */
package weather;

import android.content.Context;

import com.selveno.bdbase.entity.weather.Weather;
import com.selveno.bdconnector.entity.Result;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Looks up the weather of a place: code 2 takes a region code, code 1 "province,city,district".
 */
public class WeatherLoader {
    private final Context context;
    private final WeatherCallback callback;

    public WeatherLoader(Context context, WeatherCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * location is sent unchanged as the location parameter and code as the type parameter, so the
     * location's format has to match the code.
     */
    public void query(String location, int code) {
        RetrofitFactory.forApp(context).getRetrofit().create(WeatherApi.class).getWeather(location, code)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Weather>>(context, false) {
                    // Left empty, so callers learn the end only through onWeather or error.
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Result<Weather> result) {
                        // A 200 with no data counts as an error, so onWeather never receives null.
                        if (result.getCode() == 200 && result.getData() != null) {
                            callback.onWeather(result.getData());
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // -1 marks a failure that ApiObserver reported, not a code from the
                        // server's body.
                        callback.error(-1, errorMsg);
                    }
                });
    }

    public interface WeatherApi {
        @GET("background/api/weather")
        Observable<Result<Weather>> getWeather(@Query("location") String location, @Query("type") int type);
    }

    public interface WeatherCallback {
        void onWeather(Weather weather);

        void error(int code, String message);
    }
}
