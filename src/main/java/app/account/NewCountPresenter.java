/*
 * Fetches a CountItem from UserApi.getNewCount for a user, optionally narrowed by an anchor id,
 * and hands it to NewCountCallback. A code-200 result with data goes to onCountLoaded, and any
 * other result goes to error with the server's code and message. The finish and connection-error
 * hooks do nothing.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdprofile.entity.CountItem;
import io.reactivex.rxjava3.core.Observable;

public class NewCountPresenter extends StreamRequestPresenter {

    public final NewCountCallback callback;

    public NewCountPresenter(Context context, LifecycleOwner lifecycleOwner, NewCountCallback callback) {
        super(context, lifecycleOwner);
        this.callback = callback;

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onConnectError() {

    }

    @Override
    public void onResult(Result result) {
        // The CountItem cast depends on the endpoint's declared Result<CountItem>. Null data is
        // treated as an error.
        if (result.getCode() == 200 && result.getData()!=null) {
            if (callback != null) {
                callback.onCountLoaded((CountItem) result.getData());
            }
        } else {
            if (callback != null) {
                callback.error(result.getCode(), result.getMsg());
            }
        }
    }

    public void loadNewCount(String userId) {
        // Passes a null anchorId; Retrofit leaves out a null @Query value, so the request carries
        // only userId.
        requestNewCount(userId, null);
    }

    public void requestNewCount(String userId, String anchorId) {
        Observable<Result<CountItem>> observable = RetrofitFactory.forApp(context)
                .getRetrofit().create(UserApi.class)
                .getNewCount(userId,anchorId);
        subscribe3(observable);
    }

    public interface NewCountCallback {

        void onCountLoaded(CountItem countItem);

        void error(int code, String msg);
    }
}
