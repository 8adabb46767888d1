package loader;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdelements.entity.Page;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Loads the channel pages of a bottom tab. An unreachable server goes to onNetError, a server
 * that turns requests away (429) to onServerBusy, any other failure to error; finish follows.
 */
public class PageLoader {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final PageLoadCallback callback;

    public PageLoader(Context context, LifecycleOwner lifecycleOwner, PageLoadCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void load(int tabId) {
        RetrofitFactory.forApp(context).getRetrofit().create(PageApi.class).getTabPages(tabId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new ApiObserver<Result<List<Page>>>(context) {
                    @Override
                    public void onSuccess(Result<List<Page>> result) {
                        if (result.getCode() == 200) {
                            callback.onPagesLoaded(result.getData() == null ? new ArrayList<>() : result.getData());
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onRateLimited() {
                        callback.onServerBusy();
                    }

                    @Override
                    public void onConnectError() {
                        callback.onNetError();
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

    public interface PageLoadCallback {
        void onPagesLoaded(List<Page> pages);

        void onNetError();

        void onServerBusy();

        void error(int code, String message);

        void finish();
    }
}
