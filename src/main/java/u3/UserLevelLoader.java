/*
 * Builds the level request through the app's Retrofit, runs it on the IO scheduler and hands the
 * answer to the RequestListener on the main thread. The listener is fixed at construction, so
 * every load on one loader reports to the same listener.
 */
package u3;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.entity.UserLevel;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import callback.RequestListener;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads a user's level: the signed-in user's when userId is null. A result other than 200 goes to
 * error with the server's message; finish follows every load.
 */
public class UserLevelLoader {
    public final Context context;
    public final RequestListener listener;

    public UserLevelLoader(Context context, RequestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load(String userId) {
        RetrofitFactory.forApp(context).getRetrofit().create(UserLevelApi.class).getUserLevel(userId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<UserLevel>>(context) {
                    @Override
                    public void onSuccess(Result<UserLevel> result) throws java.io.UnsupportedEncodingException, org.json.JSONException {
                        // A 200 with no data also counts as a failure, so the listener's onSuccess
                        // never receives null.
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
     * The path is resolved against the base URL of the Retrofit that RetrofitFactory builds.
     */
    public interface UserLevelApi {
        @GET("integral/api/level/user")
        Observable<Result<UserLevel>> getUserLevel(@Query("userId") String userId);
    }
}
