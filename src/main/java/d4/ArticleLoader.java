/*
 * Fetches one page of articles through the app's Retrofit LiveModuleApi. The request runs on the
 * IO scheduler and the result is delivered on the main scheduler. The Callback gets onLoaded for a
 * code-200 result or error otherwise, and finish() whenever the observer reports onFinish.
 */
package d4;

import android.content.Context;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdlive.entity.ArtListParam;

import java.util.List;

import app.live.LiveModuleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Loads one page of a channel's articles; the answer carries the channel and page it was asked
 * for.
 */
public class ArticleLoader {
    public final Context context;
    public final Callback callback;

    public ArticleLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Calls are neither cancelled nor ordered, so an answer for an older page can arrive after a
     * newer one; the channel and page passed back let the caller tell them apart.
     */
    public void load(ArtListParam param) {
        RetrofitFactory.forApp(context).getRetrofit().create(LiveModuleApi.class).getArticles(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<Article>>>(context) {
                    @Override
                    public void onSuccess(Result<List<Article>> result) {
                        // Only code 200 counts as success; any other code, e.g. 500, goes to error
                        // along with the server's message.
                        if (result.getCode() == 200) {
                            callback.onLoaded(result.getData(), param.getChannelid(), param.getPage());
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // -1 marks a failure that came with only a message and no server result
                        // code.
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }

    public interface Callback {
        /**
         * list is a raw List holding the Article items of the result.
         */
        void onLoaded(List list, int channel, int page);

        void error(int code, String msg);

        void finish();
    }
}
