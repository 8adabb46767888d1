package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.ArticleActionApi;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdconnector.entity.Result;

/**
 * Loads and toggles an article's collect state. Loading the state also counts the read, which is
 * reported as READ before the state itself; a toggle reports the state it asked for once the
 * backend has taken it.
 */
public class CollectPresenter extends StreamRequestPresenter {

    public enum CollectAction {
        COLLECT,
        UNCOLLECT,
        READ
    }

    public interface CollectListener {
        void onResult(CollectAction state, String msg, int tag);

        void error(int status, String msg);
    }

    public final CollectListener listener;
    public boolean loading;
    public int tag;
    /** The collect state before the toggle under way. */
    public int state;
    /** The last answer to a state request. */
    private volatile Result stateResult;

    public CollectPresenter(Context context, LifecycleOwner lifecycleOwner, CollectListener listener) {
        super(context, lifecycleOwner);
        this.listener = listener;
    }

    public void loadState(String id, String divcol, int tag) {
        this.tag = tag;
        loading = true;
        subscribe3(api().getCollectState(id, divcol).map(result -> stateResult = (Result) result));
    }

    public void toggle(String id, String divcol, int state, int tag) {
        this.tag = tag;
        this.state = state;
        loading = false;
        subscribe3(api().collect(id, divcol, state));
    }

    private ArticleActionApi api() {
        return RetrofitFactory.forApp(context).getRetrofit().create(ArticleActionApi.class);
    }

    @Override
    public void onResult(Result result) {
        if (listener == null) {
            return;
        }
        if (result.getCode().intValue() != 200) {
            listener.error(result.getCode(), result.getMsg());
            return;
        }
        boolean collected;
        if (result == stateResult) {
            listener.onResult(CollectAction.READ, result.getMsg(), tag);
            collected = Boolean.TRUE.equals(result.getData());
        } else {
            collected = state == 0;
        }
        listener.onResult(collected ? CollectAction.COLLECT : CollectAction.UNCOLLECT, result.getMsg(), tag);
    }

    /**
     * The connection failed.
     */
    @Override
    public void onConnectError() {
        if (listener != null) {
            listener.error(0, "请求失败，请检查网络");
        }
    }

    @Override
    public void onFinish() {
    }
}
