/*
 * Records that an article was read and passes the server's ArticleRead answer to a
 * RequestListener. markRead packs artId and divcol into a ReadUserParam. submitRead then sends it
 * through getArticleRead via the inherited subscribe3. The overridden onResult and onFinish notify
 * the listener, and both do nothing when the listener is null.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.ApiService;
import callback.RequestListener;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdarticles.entity.ArticleRead;
import com.selveno.bdarticles.entity.ReadUserParam;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class ArticleReadPresenter extends StreamRequestPresenter {
    public final RequestListener listener;

    public ArticleReadPresenter(Context context, LifecycleOwner lifecycleOwner, RequestListener listener) {
        super(context, lifecycleOwner);
        this.listener = listener;
    }

    public void markRead(String artId, String divcol) {
        ReadUserParam param = new ReadUserParam();
        param.setArtId(artId);
        param.setDivcol(divcol);
        submitRead(param);
    }

    public void submitRead(ReadUserParam param) {
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getArticleRead(param);
        subscribe3(observable);
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.finish();
        }
    }

    /**
     * The checked exceptions are declared, but this body throws neither. Success needs code 200
     * and non-null data. Anything else goes to the listener's error with the server's code and
     * message.
     */
    @Override
    public void onResult(Result body) throws UnsupportedEncodingException, JSONException {
        if (body.getCode().intValue() == 200 && body.getData() != null) {
            if (listener != null) {
                listener.onSuccess((ArticleRead) body.getData());
            }
        } else {
            if (listener != null) {
                listener.error(body.getCode(), body.getMsg());
            }
        }
    }
}
