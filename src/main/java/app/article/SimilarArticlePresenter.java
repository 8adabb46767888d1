/*
 * Requests articles similar to those described by a SimParam and gives the list to a
 * SimilarArticleView. loadSimilar passes the observable to the inherited subscribe3. onResult maps
 * code 200 to showRecords and other codes to error. onFinish is empty because the view has no
 * finish hook.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.ApiService;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdarticles.entity.SimParam;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SimilarArticlePresenter extends StreamRequestPresenter {
    public final SimilarArticleView view;

    /**
     * Takes the view first and the context last, the reverse of the other presenters here. Callers
     * must keep this order.
     */
    public SimilarArticlePresenter(SimilarArticleView view, LifecycleOwner lifecycleOwner, Context context) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    public void loadSimilar(SimParam simParam) {
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getSimilarList(simParam);
        subscribe3(observable);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(Result body) {
        // Data is not checked for null, so a 200 without data reaches showRecords as null.
        if (body.getCode().intValue() == 200) {
            if (view != null) {
                view.showRecords((List) body.getData());
            }
        } else {
            if (view != null) {
                view.error(body.getCode(), body.getMsg());
            }
        }
    }

    public interface SimilarArticleView {
        void showRecords(List records);
        void error(int code, String message);
    }
}
