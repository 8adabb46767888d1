/*
 * Runs a keyword search through ApiService.getFilteredList on the IO scheduler, handles the answer
 * on the main thread and reports to a RecordsCallback. Code 200 goes to onSuccess with the list.
 * Any other code goes to error with that code and the message, and a failure that carries only a
 * message goes to error with -1. finish comes at the end. AutoDispose ties the request to the
 * lifecycle owner, so it is disposed when the owner reaches the matching end event.
 */
package article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.Result;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import background.IoScheduler;
import callback.RecordsCallback;
import mainthread.MainScheduler;

/**
 * Searches the articles of every channel for a keyword, a page at a time.
 */
public class ArticleSearchPresenter {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final RecordsCallback callback;

    public ArticleSearchPresenter(Context context, LifecycleOwner lifecycleOwner, RecordsCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void search(String keyword, int page, int size) {
        // The first argument 0 and the trailing null are the same for every search; only keyword,
        // page and size vary.
        RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class)
                .getFilteredList(0, keyword, page, size, null)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new ApiObserver<Result<List<Article>>>(context) {
                    @Override
                    public void onSuccess(Result<List<Article>> result) {
                        if (result.getCode() == 200) {
                            // A null data list becomes an empty list, so onSuccess never receives
                            // null.
                            callback.onSuccess(result.getData() == null ? new ArrayList<>() : result.getData());
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }
}
