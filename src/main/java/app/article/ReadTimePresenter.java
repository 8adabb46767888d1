/*
 * Posts an ArtReadTime through ArticleActionApi using StreamRequestPresenter's subscribe3, and
 * handles the reply in the overridden onResult and onFinish. A 200 reply with data passes the
 * saved record to the listener's onSuccess. Any other reply goes to error. finish is forwarded
 * whenever a listener is set.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.ArticleActionApi;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import callback.RequestListener;

import com.selveno.bdarticles.entity.ArtReadTime;
import com.selveno.bdconnector.entity.Result;

/**
 * Saves reading records; the saved record, with its id, goes to the listener.
 */
public class ReadTimePresenter extends StreamRequestPresenter {

    public final RequestListener listener;

    public ReadTimePresenter(Context context, LifecycleOwner lifecycleOwner, RequestListener listener) {
        super(context, lifecycleOwner);
        this.listener = listener;
    }

    public void submit(ArtReadTime readTime) {
        ArticleActionApi api = RetrofitFactory.forApp(context).getRetrofit().create(ArticleActionApi.class);
        // The map only casts each reply to the raw Result that onResult takes; the reply itself is
        // unchanged.
        subscribe3(api.saveReadTime(readTime).map(result -> (Result) result));
    }

    @Override
    public void onResult(Result result) throws java.io.UnsupportedEncodingException, org.json.JSONException {
        // Without a listener the reply is dropped rather than causing a null dereference.
        if (listener == null) {
            return;
        }
        // A 200 reply without data still counts as a failure and goes to error with the server's
        // code and message.
        if (result.getCode().intValue() == 200 && result.getData() != null) {
            listener.onSuccess(result.getData());
        } else {
            listener.error(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.finish();
        }
    }
}
