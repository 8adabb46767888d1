/*
 * Fetches one article by id and divcol through ApiService and forwards the outcome to an
 * ArticleDetailView. loadDetail stores the caller's loaded flag in a field, then hands the request
 * observable to the inherited subscribe3. The overridden onResult, onConnectError and onFinish
 * then report to the view. Because the flag lives in a field between the call and the answer, a
 * second loadDetail made before the first answer arrives changes the value the first article is
 * shown with.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.ApiService;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

public class ArticleDetailPresenter extends StreamRequestPresenter {
    public final ArticleDetailView view;
    public boolean loaded;

    public ArticleDetailPresenter(Context context, LifecycleOwner lifecycleOwner, ArticleDetailView view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    public void loadDetail(String id, String divcol, boolean loaded) {
        this.loaded = loaded;
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getArticleDetail(id, divcol);
        subscribe3(observable);
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.finish();
        }
    }

    @Override
    public void onConnectError() {
        // Sends error code 0 with a fixed message when the connection fails.
        if (view != null) {
            view.error(0, "请求失败，请检查网络");
        }
    }

    @Override
    public void onResult(Result body) {
        // Only code 200 counts as success. Any other code is passed on with the server's message,
        // and the data is not read.
        if (body.getCode().intValue() == 200) {
            if (view != null) {
                view.showArticle((Article) body.getData(), loaded);
            }
        } else {
            if (view != null) {
                view.error(body.getCode(), body.getMsg());
            }
        }
    }

    public interface ArticleDetailView {
        void showArticle(Article article, boolean loaded);

        void error(int code, String message);

        void finish();
    }
}
