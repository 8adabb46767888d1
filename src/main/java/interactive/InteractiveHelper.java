/*
 * Turns an approve or collect click into a request. The current state picks both the flag that is
 * sent (1 to undo, 0 otherwise) and the InteractiveType that is reported. send runs the request on
 * the IO scheduler and delivers the result on the main scheduler. When a LifecycleOwner was given,
 * AutoDispose ties the subscription to that owner's lifecycle. A 200 result reports the type, id
 * and position to onSuccess; other codes and transport error messages go to error.
 */
package interactive;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;

import api.VideoApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import background.IoScheduler;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;

/**
 * Sends a content's approval or collection (or takes it back) and tells the callback what was done,
 * with the content id and the list position it was given.
 */
public class InteractiveHelper {

    public enum InteractiveType {
        APPROVE, UNAPPROVE, COLLECT, UNCOLLECT
    }

    public interface Callback {
        void onSuccess(InteractiveType type, String id, int position);

        void error(int code, String message);
    }

    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final Callback callback;

    public InteractiveHelper(Context context, LifecycleOwner lifecycleOwner, Callback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    /** current is 1 when the content is approved now: the approval is taken back. */
    public void approve(String id, String divcol, Integer current, int position) {
        // A null current counts as not approved. For example, current 1 sends state 1 and reports
        // UNAPPROVE, while null or 0 sends 0 and reports APPROVE.
        boolean undo = current != null && current == 1;
        send(api().approve(id, divcol, undo ? 1 : 0), undo ? InteractiveType.UNAPPROVE : InteractiveType.APPROVE, id, position);
    }

    /** current is 1 when the content is collected now: the collection is taken back. */
    public void collect(String id, String divcol, Integer current, int position) {
        boolean undo = current != null && current == 1;
        send(api().collect(id, divcol, undo ? 1 : 0), undo ? InteractiveType.UNCOLLECT : InteractiveType.COLLECT, id, position);
    }

    private VideoApi api() {
        return RetrofitFactory.forApp(context).getRetrofit().create(VideoApi.class);
    }

    private void send(Observable<Result> request, InteractiveType type, String id, int position) {
        Observable<Result> call = request.subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get());
        ApiObserver<Result> observer = new ApiObserver<Result>(context) {
            @Override
            public void onSuccess(Result result) {
                if (result.getCode() == 200) {
                    // The id and position come from the original call, not from the result, so the
                    // caller can update the matching list row.
                    callback.onSuccess(type, id, position);
                } else {
                    callback.error(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onErrorMessage(String errorMsg) {
                // Code 0 marks an error that arrived with no backend code, unlike a non-200
                // result, which carries its own code.
                callback.error(0, errorMsg);
            }

            @Override
            public void onFinish() {
            }
        };
        // Without an owner, the subscription is not bound to any lifecycle and ends only when the
        // request completes or fails.
        if (lifecycleOwner != null) {
            call.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))).subscribe(observer);
        } else {
            call.subscribe(observer);
        }
    }
}
