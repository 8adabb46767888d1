/*
 * Looks up a list by keyword through ApiService.getKeywordList and passes it to a KeywordListView.
 * loadByKeyword gives the observable to the inherited subscribe3. onResult maps code 200 to
 * showRecords and any other code to error, and onFinish is left empty.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.ApiService;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class KeywordListPresenter extends StreamRequestPresenter {
    public final KeywordListView view;

    public KeywordListPresenter(Context context, LifecycleOwner lifecycleOwner, KeywordListView view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    public void loadByKeyword(String keyword) {
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getKeywordList(keyword);
        subscribe3(observable);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(Result body) {
        // Data is not checked for null, so a 200 without data reaches showRecords as null.
        if (body.getCode().intValue() == 200) {
            if (view != null) view.showRecords((List) body.getData());
        } else {
            if(view != null) {
                view.error(body.getCode(), body.getMsg());
            }
        }
    }

    public interface KeywordListView{
        void showRecords(List records);
        void error(int code, String message);
    }
}
