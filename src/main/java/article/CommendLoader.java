/*
 * Requests the recommended contents for a list of ids through VideoApi.getCommendList and reports
 * them to a RecordsCallback. The work is done by the static send, which ShortPlayLoader also uses.
 * send subscribes on the IO scheduler, observes on the main thread and ties the request to the
 * owner's lifecycle with AutoDispose. It then uses the records function to pull the list out of
 * the answer's data.
 */
package article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;

import java.util.List;
import java.util.function.Function;

import api.VideoApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import background.IoScheduler;
import callback.RecordsCallback;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;

/**
 * Loads the recommended contents whose ids a page's configuration lists, for the callback.
 */
public class CommendLoader {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final RecordsCallback callback;

    public CommendLoader(Context context, LifecycleOwner lifecycleOwner, RecordsCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    /** ids: comma-separated content ids. */
    public void load(String ids) {
        // The answer's data is already the list, so the records function returns it unchanged.
        send(context, lifecycleOwner, callback, RetrofitFactory.forApp(context).getRetrofit().create(VideoApi.class)
                .getCommendList(ids), list -> list);
    }

    /**
     * Sends the request for the owner's lifetime and hands the callback the records its answer
     * holds, or the answer's error.
     */
    static <T> void send(Context context, LifecycleOwner owner, RecordsCallback callback, Observable<Result<T>> request,
                         Function<T, List> records) {
        request.subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(new ApiObserver<Result<T>>(context) {
                    @Override
                    public void onSuccess(Result<T> result) {
                        // A 200 code with null data is reported as an error with code 200 and the
                        // server's message, not as an empty list.
                        if (result.getCode() == 200 && result.getData() != null) {
                            callback.onSuccess(records.apply(result.getData()));
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // A failure that carries only a message is reported here with code 0,
                        // while the other loaders use -1 for the same case.
                        callback.error(0, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }
}
