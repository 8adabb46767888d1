package interaction;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;

import app.api.ArticleActionApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainScheduler;

/**
 * Likes and collects a piece of content for the signed-in user. The callback learns which way the
 * state went once the backend has confirmed it.
 */
public class InteractionManager {

    public enum InteractionType {
        APPROVE,
        UNAPPROVE,
        COLLECT,
        UNCOLLECT
    }

    public interface InteractionCallback {
        void onError(int code, String message);

        void onSuccess(InteractionType type, String description, int respCode);
    }

    public final Context context;
    public final InteractionCallback callback;

    public InteractionManager(Context context, InteractionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * state is 1 while the content is liked (the click takes the like back) and 0 otherwise.
     */
    public void approve(String id, String divcol, Integer state, int tag) {
        send(api().approve(id, divcol, state), state == 0 ? InteractionType.APPROVE : InteractionType.UNAPPROVE);
    }

    /**
     * state is 1 while the content is collected (the click removes it) and 0 otherwise.
     */
    public void collect(String id, String divcol, int state, int tag) {
        send(api().collect(id, divcol, state), state == 0 ? InteractionType.COLLECT : InteractionType.UNCOLLECT);
    }

    private ArticleActionApi api() {
        return RetrofitFactory.forApp(context).getRetrofit().create(ArticleActionApi.class);
    }

    private void send(Observable<Result> request, InteractionType type) {
        request.subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(context) {
                    @Override
                    public void onSuccess(Result result) {
                        if (callback == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            callback.onSuccess(type, result.getMsg(), result.getCode());
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
