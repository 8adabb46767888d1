/*
 * Fetches the category id from ArticleApi.getBeforeAgreeCategory on the IO scheduler and reports
 * to a ListenerCallback of Integer on the main thread. Code 200 goes to onSuccess. Any other code
 * goes to onFailure with that code, and a failure with only a message or a failed connection goes
 * to onFailure with -1. onFinish comes at the end.
 */
package articlelist;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import article.ArticleApi;
import background.IoScheduler;
import callback.ListenerCallback;
import mainthread.MainScheduler;

/**
 * Asks which article category the screen before the privacy agreement shows; -1 or null: none.
 */
public class BeforeAgreeCategoryLoader {
    public final Context context;
    public final ListenerCallback<Integer> callback;

    public BeforeAgreeCategoryLoader(Context context, ListenerCallback<Integer> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load() {
        RetrofitFactory.forApp(context).getRetrofit().create(ArticleApi.class).getBeforeAgreeCategory()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Integer>>(context) {
                    @Override
                    public void onSuccess(Result<Integer> result) {
                        if (result.getCode() == 200) {
                            // The data is handed on as it is, so a 200 result can still deliver
                            // null or -1, and the callback must treat both as no category.
                            callback.onSuccess(result.getData());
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
                        // A failed connection is reported with -1 and a fixed message, the same
                        // code used for failures that carry only a message.
                        callback.onFailure(-1, "网络连接失败");
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }
}
