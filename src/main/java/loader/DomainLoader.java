/*
 * Each load call makes one request for a group's domains on the IO scheduler, and the answer
 * reaches DomainCallback on the main thread through an ApiObserver. Server answers split by code:
 * 200 hands over the list, and any other code passes the server's code and message. Failures
 * without a server answer reach error with -1. onFinish forwards to finish, so callers can end
 * progress in one place.
 */
package loader;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import app.live.LiveModuleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Loads the channels of a group. finish follows every answer.
 */
public class DomainLoader {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final DomainCallback callback;

    public DomainLoader(Context context, LifecycleOwner lifecycleOwner, DomainCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void load(String groupId) {
        // Calls may overlap, because each load starts its own request and answers arrive in
        // whatever order they complete.
        RetrofitFactory.forApp(context).getRetrofit().create(LiveModuleApi.class).getDomains(groupId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<Domain>>>(context) {
                    @Override
                    public void onSuccess(Result<List<Domain>> result) {
                        if (result.getCode() == 200) {
                            // The list is passed as the server sent it and may be null.
                            callback.onLoaded(result.getData());
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onConnectError() {
                        // A connection failure gets a fixed message of its own, unlike
                        // onErrorMessage, which passes the failure's own text.
                        callback.error(-1, "网络连接失败");
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }

    /**
     * Every method runs on the main thread because of observeOn, so implementations may touch
     * views directly.
     */
    public interface DomainCallback {
        void onLoaded(List<Domain> domains);

        void error(int code, String message);

        void finish();
    }
}
