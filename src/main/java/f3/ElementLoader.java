/*
 * Requests one type of a page's elements from PageApi and passes the answer to an
 * ElementLoaderCallback. The call runs on the IO scheduler and its result arrives on the main
 * scheduler. AutoDispose ties the subscription to the lifecycle owner, so no callback runs after
 * the matching end event.
 */
package f3;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdbase.entity.Element;
import com.selveno.bdconnector.entity.Result;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import background.IoScheduler;
import loader.PageApi;
import mainthread.MainScheduler;

/**
 * Loads the elements of a page (pageId 0: the app's own pages) of one type, e.g. 1 the profile
 * page's menus, 2 the service page. An unreachable server goes to onNetError; finish follows.
 */
public class ElementLoader {
    public final int pageId;
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final ElementLoaderCallback callback;

    public ElementLoader(int pageId, Context context, LifecycleOwner lifecycleOwner, ElementLoaderCallback callback) {
        this.pageId = pageId;
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void load(int type) {
        // Each call builds a new API proxy from the app's Retrofit instance. Calling load again
        // while a request is running starts a second request, and both answers reach the same
        // callback.
        RetrofitFactory.forApp(context).getRetrofit().create(PageApi.class).getElements(pageId, type)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new ApiObserver<Result<List<Element>>>(context) {
                    @Override
                    public void onSuccess(Result<List<Element>> result) {
                        if (result.getCode() == 200) {
                            // A 200 answer with null data is reported as an empty list, so
                            // onLoaded is never given null.
                            callback.onLoaded(result.getData() == null ? new ArrayList<>() : result.getData());
                        } else {
                            // Any other server code is passed on with the server's message, for
                            // example a 401 arrives as error(401, msg).
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onConnectError() {
                        callback.onNetError();
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // Failures that carry only a message use code -1, which keeps them apart
                        // from the server's own codes.
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }

    public interface ElementLoaderCallback {
        void onLoaded(List elements);

        void error(int code, String message);

        void onNetError();

        void finish();
    }
}
