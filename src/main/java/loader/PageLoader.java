/*
 * The constructor chooses one of two requests. With the PageLoadCallback constructor, load(int) is
 * the usable call; with the PageCallback constructor, load(String, int, int) is. The other
 * callback field stays null, so a loader must be built with the callback its load uses. Tab pages
 * run on the IO scheduler, arrive on the main thread and are dropped by AutoDispose at the
 * lifecycle end event. Recorded lives go through a one-off StreamRequestPresenter whose overrides
 * map the result onto PageCallback.
 */
package loader;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdelements.entity.Page;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import background.IoScheduler;
import live.LiveApi;
import mainthread.MainScheduler;

/**
 * Loads the channel pages of a bottom tab. An unreachable server goes to onNetError, a server
 * that turns requests away (429) to onServerBusy, any other failure to error; finish follows.
 * Built with a PageCallback, it loads an anchor's recorded lives a page at a time instead.
 */
public class PageLoader {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final PageLoadCallback callback;
    public final PageCallback pageCallback;

    public PageLoader(Context context, LifecycleOwner lifecycleOwner, PageLoadCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
        this.pageCallback = null;
    }

    public PageLoader(Context context, LifecycleOwner lifecycleOwner, PageCallback pageCallback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = null;
        this.pageCallback = pageCallback;
    }

    /**
     * A page (from 1) of the anchor's recorded lives, with how many there are in all.
     */
    public void load(String anchorId, int page, int size) {
        // A fresh presenter is made per call, bound to the loader's context and owner, so each
        // page request carries its own overrides.
        new StreamRequestPresenter(context, lifecycleOwner) {
            @Override
            public void onResult(Result result) {
                if (result.getCode() == 200) {
                    PageItem items = (PageItem) result.getData();
                    // A null PageItem becomes an empty list with total 0. Otherwise the server's
                    // records and total pass through: for example, page 2 of size 10 out of 23
                    // records would give 10 items and total 23.
                    pageCallback.onSuccess(items == null ? new ArrayList<>() : items.getRecords(), items == null ? 0 : items.getTotal());
                } else {
                    pageCallback.error(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onConnectError() {
                // A connection failure reaches error with -1 and a fixed message.
                pageCallback.error(-1, "网络错误");
            }

            @Override
            public void onFinish() {
                // finish follows whichever of onSuccess or error ran, so progress can be hidden
                // there.
                pageCallback.finish();
            }
        }.subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(LiveApi.class).getAnchorRecords(anchorId, page, size));
    }

    public void load(int tabId) {
        // AutoDispose ties the subscription to lifecycleOwner. AndroidLifecycleScopeProvider
        // disposes it at the event opposite the state at subscription: ON_DESTROY if created,
        // ON_STOP if started, ON_PAUSE if resumed. After that none of the callbacks below run.
        RetrofitFactory.forApp(context).getRetrofit().create(PageApi.class).getTabPages(tabId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new ApiObserver<Result<List<Page>>>(context) {
                    @Override
                    public void onSuccess(Result<List<Page>> result) {
                        if (result.getCode() == 200) {
                            // A null list is replaced by an empty one, so onPagesLoaded is never
                            // given null.
                            callback.onPagesLoaded(result.getData() == null ? new ArrayList<>() : result.getData());
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onRateLimited() {
                        // A rate-limited answer goes to onServerBusy instead of error and carries
                        // no code or message.
                        callback.onServerBusy();
                    }

                    @Override
                    public void onConnectError() {
                        // An unreachable server is reported without arguments, apart from errors
                        // that have a message.
                        callback.onNetError();
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // Failures that are neither rate limiting nor connection errors arrive
                        // here with their text and code -1.
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }

    public interface PageCallback {
        void onSuccess(List items, int total);

        void error(int code, String message);

        void finish();
    }

    public interface PageLoadCallback {
        void onPagesLoaded(List<Page> pages);

        void onNetError();

        void onServerBusy();

        void error(int code, String message);

        void finish();
    }
}
