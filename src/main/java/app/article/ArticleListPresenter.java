/*
 * Requests a page of comments for one arid through ApiService.getCommentList and hands the records
 * to an ArticleListView. loadArticles fills a CommListParam ordered by createtime with asc false,
 * and requestArticles passes the observable to the inherited subscribe3. Answers come back through
 * the overridden onResult and onFinish, which call the view only when it is non-null.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.ApiService;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdarticles.entity.CommListParam;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ArticleListPresenter extends StreamRequestPresenter {
    public final ArticleListView view;

    public ArticleListPresenter(Context context, LifecycleOwner lifecycleOwner, ArticleListView view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    public void loadArticles(int page, int size, String arid, String divcol) {
        CommListParam param = new CommListParam();
        param.setSize(size);
        param.setAsc(false);
        param.setArid(arid);
        param.setPage(page);
        param.setOrderCol("createtime");
        param.setDivcol(divcol);
        requestArticles(param);
    }

    public void requestArticles(CommListParam param) {
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getCommentList(param);
        subscribe3(observable);
    }

    @Override
    public void onFinish() {
        if(view != null) {
            view.finish();
        }
    }

    @Override
    public void onResult(Result body) {
        // The payload must be a PageItem, and only its records reach the view. A 200 without data
        // is treated as an error, so the view's error receives code 200 and the server message.
        if (body.getCode().intValue() == 200 && body.getData() != null) {
            if(view != null) {
                view.showRecords(((PageItem) body.getData()).getRecords());
            }
        } else {
            if(view != null) {
                view.error(body.getCode(), body.getMsg());
            }
        }
    }

    public interface ArticleListView{
        void finish();
        void showRecords(List records);
        void error(int code, String message);
    }
}
