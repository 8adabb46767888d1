/*
 * Sends one channel subscribe or unsubscribe through ArticleApi and reports the result to a
 * SubscribeView. operate stores channelId and the direction in fields before the request goes out,
 * because onResult receives only the Result and reads them back from there. A second call made
 * before the first answers overwrites those fields, so calls are meant to run one at a time.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import api.ArticleApi;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdconnector.entity.Result;

/**
 * Subscribes to or unsubscribes from a channel.
 */
public class SubscribePresenter extends StreamRequestPresenter {

    public interface SubscribeView {
        void onSubscribed(int channelId, boolean operate);

        void error(int status, String msg);

        void finish();
    }

    public final SubscribeView view;
    public int channelId;
    public boolean operate;

    public SubscribePresenter(Context context, LifecycleOwner lifecycleOwner, SubscribeView view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    public void operate(int channelId, boolean operate) {
        this.channelId = channelId;
        this.operate = operate;
        ArticleApi api = RetrofitFactory.forApp(context).getRetrofit().create(ArticleApi.class);
        // true is sent as operate 1 (subscribe) and false as 0 (unsubscribe), as ArticleApi's
        // subscribe expects.
        subscribe3(api.subscribe(channelId, operate ? 1 : 0).map(result -> (Result) result));
    }

    @Override
    public void onResult(Result result) {
        if (view == null) {
            return;
        }
        // A 200 reply reports the stored channel and direction; any other code goes to error with
        // the server's message.
        if (result.getCode().intValue() == 200) {
            view.onSubscribed(channelId, operate);
        } else {
            view.error(result.getCode(), result.getMsg());
        }
    }

    /**
     * The connection failed.
     */
    @Override
    public void onConnectError() {
        // Connection failures are reported with status 0, kept apart from the server codes that
        // reach error through onResult.
        if (view != null) {
            view.error(0, "请求失败，请检查网络");
        }
    }

    @Override
    public void onFinish() {
        // finish is passed on only when a view is set, so the view can end its loading state.
        if (view != null) {
            view.finish();
        }
    }
}
