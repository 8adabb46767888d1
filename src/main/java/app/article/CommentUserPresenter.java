/*
 * Submits a CommentUserParam through CommentApi.submitCommentUser and tells a CommentUserView
 * whether the server accepted it. submitUser hands the observable to the inherited subscribe3.
 * onResult reports success on code 200 without reading any data, and onFinish does nothing. The
 * view therefore hears only onSuccess or error.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.CommentApi;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdarticles.entity.CommentUserParam;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

public class CommentUserPresenter extends StreamRequestPresenter {
    public final CommentUserView view;

    public CommentUserPresenter(Context context, LifecycleOwner lifecycleOwner, CommentUserView view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    /**
     * Left empty because CommentUserView has no finish callback to forward to.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(Result body) {
        if (body.getCode().intValue() == 200) {
            if(view != null) {
                view.onSuccess();
            }
        } else {
            if(view != null) {
                view.error(body.getCode(), body.getMsg());
            }
        }
    }

    public void submitUser(CommentUserParam params) {
        CommentApi apiService = RetrofitFactory.forApp(context).getRetrofit().create(CommentApi.class);
        Observable observable = apiService.submitCommentUser(params);
        subscribe3(observable);
    }

    public interface CommentUserView{
        void error(int code, String message);
        void onSuccess();
    }
}
