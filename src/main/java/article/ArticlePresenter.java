/*
 * Fetches one page of a category's articles from ArticleApi on the IO scheduler and delivers the
 * outcome to an ArticleCallback on the main thread. A 200 result goes to onArticles. A non-200
 * code, an error message or a failed connection goes to onFailure, with -1 whenever there is no
 * server code. onFinish is passed on from the observer's own onFinish.
 */
package article;

import android.content.Context;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Loads one page of a category's articles. haveMark tells whether more pages follow.
 */
public class ArticlePresenter {
    public final Context context;
    public final ArticleCallback callback;

    public ArticlePresenter(Context context, ArticleCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadArticles(int page, int size, int categoryId) {
        RetrofitFactory.forApp(context).getRetrofit().create(ArticleApi.class).getArticles(page, size, categoryId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<PageItem<Article>>>(context) {
                    @Override
                    public void onSuccess(Result<PageItem<Article>> result) {
                        if (result.getCode() == 200) {
                            PageItem<Article> item = result.getData();
                            // A missing page item or a missing record list becomes an empty list,
                            // so onArticles never receives null.
                            List<Article> articles = item == null || item.getRecords() == null
                                    ? new ArrayList<>() : item.getRecords();
                            // haveMark compares page * size with the server's total. For example,
                            // page 2 with size 10 and total 25 gives 20 < 25, so haveMark is true;
                            // page 3 gives 30, so it is false. A missing page item always gives
                            // false.
                            callback.onArticles(articles, item != null && page * size < item.getTotal());
                        } else {
                            callback.onFailure(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        callback.onFailure(-1, errorMsg);
                    }

                    @Override
                    public void onConnectError() {
                        callback.onFailure(-1, "网络连接失败");
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }

    public interface ArticleCallback {
        void onArticles(List<Article> articles, boolean haveMark);

        void onFinish();

        void onFailure(int errCode, String errMsg);
    }
}
