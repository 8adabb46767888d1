/*
 * Wraps each comment or like request in a fresh StreamRequestPresenter bound to the given owner,
 * so several requests can run at once without sharing state. request is the single path for all of
 * them: a 200 result runs the per-call action, any other code calls error, and each finished
 * request calls onEnd and then onFinish. loadList passes the page's records to onLoaded, or null
 * when the result has no data. Sending and deleting need no action, and like calls onLiked.
 */
package livedata;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import io.reactivex.rxjava3.core.Observable;
import live.LiveApi;

/**
 * The comments of a live's room: a page of them (onLoaded, then onFinish), sending one (type 2 in
 * a live, 3 in a playback; the room's socket brings it back), deleting one's own and liking the
 * live (onLiked). A failed request hands its code and message to error.
 */
public class CommentHelper {
    public final Context context;
    public final LifecycleOwner owner;
    public final Listener listener;

    public CommentHelper(Context context, LifecycleOwner owner, Listener listener) {
        this.context = context;
        this.owner = owner;
        this.listener = listener;
    }

    public void loadList(String liveId, int page, int size, String lastId) {
        request(host().getComments(liveId, page, size, lastId), result -> {
            PageItem comments = (PageItem) result.getData();
            // A 200 result with no data still reaches onLoaded, as null, so the listener must
            // handle a null list.
            listener.onLoaded(comments == null ? null : comments.getRecords());
        });
    }

    public void sendComment(String liveId, String content, int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("liveId", liveId);
        param.put("content", content);
        param.put("type", type);
        // The empty action means a sent comment is not added here; a 200 result only skips error.
        request(host().sendComment(param), result -> {
        });
    }

    public void deleteComment(String id, String divcol) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("divcol", divcol);
        request(host().deleteComment(param), result -> {
        });
    }

    public void like(String id, int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("type", type);
        request(host().like(param), result -> listener.onLiked());
    }

    private LiveApi host() {
        return RetrofitFactory.forApp(context).getRetrofit().create(LiveApi.class);
    }

    private void request(Observable<? extends Result> call, Consumer<Result> onOk) {
        new StreamRequestPresenter(context, owner) {
            @Override
            public void onConnectError() {
                // On a connection failure, onStart is called before error, with code -1 and the
                // fixed network-error text.
                listener.onStart();
                listener.error(-1, "网络错误");
            }

            @Override
            public void onResult(Result result) {
                if (result.getCode() == 200) {
                    onOk.accept(result);
                } else {
                    listener.error(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Each time the presenter finishes a request, onEnd runs before onFinish.
                listener.onEnd();
                listener.onFinish();
            }
        }.subscribe3(call);
    }

    public interface Listener {
        void onStart();

        void onEnd();

        void onLoaded(List list);

        void onFinish();

        void error(int code, String msg);

        void onLiked();
    }
}
