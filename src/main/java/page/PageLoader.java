/*
 * loadPage asks the server for pageId's PageSimple through a PageApi proxy from the app's
 * Retrofit, on the I/O scheduler, and reports on the main scheduler. Every failure reaches
 * callback.error. A non-200 answer carries the server's code and message. Message errors and
 * connection errors both use code -1, so a caller can tell those two apart only by the text.
 */
package page;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdbase.entity.PageSimple;
import com.selveno.bdconnector.entity.Result;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import loader.PageApi;
import mainthread.MainScheduler;

/**
 * Loads one page's title and configuration. onSimpleLoaded gets null when the server has no such
 * page; finish follows every answer.
 */
public class PageLoader {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final Callback callback;

    public PageLoader(Context context, LifecycleOwner lifecycleOwner, Callback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void loadPage(int pageId) {
        RetrofitFactory.forApp(context).getRetrofit().create(PageApi.class).getPageSimple(pageId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<PageSimple>>(context) {
                    @Override
                    public void onSuccess(Result<PageSimple> result) {
                        // The payload is passed on only for 200 and is not checked for null.
                        if (result.getCode() == 200) {
                            callback.onSimpleLoaded(result.getData());
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // The error text comes from the observer unchanged.
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onConnectError() {
                        // A connection failure gets a fixed message instead of a server one.
                        callback.error(-1, "网络连接失败");
                    }

                    @Override
                    public void onFinish() {
                        // Callers should hide loading indicators here rather than in
                        // onSimpleLoaded or error.
                        callback.finish();
                    }
                });
    }

    public interface Callback {
        void onSimpleLoaded(PageSimple pageSimple);

        void error(int code, String message);

        void finish();
    }
}
