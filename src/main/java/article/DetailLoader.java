/*
 * Fetches an article's detail through ApiService.getArticleDetail, sending it with subscribe3,
 * inherited from StreamRequestPresenter; the answer arrives in onResult. A 200 result with data is
 * cast to Article, its HTML content is reduced to plain text with Jsoup, and both go to the
 * listener with the stored mode. Other results and connection failures go to the listener's error.
 */
package article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.ApiService;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.Result;

import org.jsoup.Jsoup;

/**
 * Loads one article's detail and hands it on with the plain text of its content.
 */
public class DetailLoader extends StreamRequestPresenter {

    public static class DetailResult {
        public final Article article;

        public DetailResult(Article article) {
            this.article = article;
        }
    }

    public interface DetailListener {
        void onDetailLoaded(DetailResult result, String contentText, int mode);

        void error(int code, String msg);
    }

    public final DetailListener listener;
    public int mode;

    public DetailLoader(Context context, LifecycleOwner lifecycleOwner, DetailListener listener) {
        super(context, lifecycleOwner);
        this.listener = listener;
    }

    /**
     * mode is handed back unchanged with the result.
     */
    public void load(String id, String divcol, int mode) {
        // mode is kept in a field because onResult reads it later, so an answer that arrives after
        // a later load carries that later load's mode.
        this.mode = mode;
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        subscribe3(apiService.getArticleDetail(id, divcol));
    }

    @Override
    public void onResult(Result result) {
        if (listener == null) {
            return;
        }
        if (result.getCode().intValue() == 200 && result.getData() != null) {
            Article article = (Article) result.getData();
            // Null content gives empty text; otherwise Jsoup parses the HTML and text() keeps only
            // its visible text, without tags.
            String text = article.getContent() == null ? "" : Jsoup.parse(article.getContent()).text();
            listener.onDetailLoaded(new DetailResult(article), text, mode);
        } else {
            listener.error(result.getCode(), result.getMsg());
        }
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
