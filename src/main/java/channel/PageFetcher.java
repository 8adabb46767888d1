/*
 * Hands a FetchCallback a list of pages from one of two sources. The local reads deliver the list
 * and then call finish synchronously, on the caller's thread. syncPages runs its request on
 * IoScheduler and reports on MainScheduler, where an ApiObserver turns a response code of 200 into
 * the list, any other code or failure into error, and its onFinish into finish.
 */
package channel;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdelements.entity.Page;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import loader.PageApi;
import mainthread.MainScheduler;

/**
 * The user's channel pages: fetchPages gives those kept on the device (PageStore), syncPages the
 * list the server keeps. Each ends with finish.
 */
public class PageFetcher {
    public final Context context;

    public PageFetcher(Context context) {
        this.context = context;
    }

    public void fetchPages(FetchCallback callback) {
        // A new PageStore is made on each call, so the list reflects whatever was last saved, and
        // it is empty when nothing has been saved.
        callback.onPagesFetched(new PageStore(context).list());
        callback.finish();
    }

    /**
     * The pages kept on the device that are in the user's list (commended 1 or 2).
     */
    public void fetchSubscribed(FetchCallback callback) {
        List<Page> subscribed = new ArrayList<>();
        for (Page page : new PageStore(context).list()) {
            // Any nonzero commended value passes, so 0 is dropped while 1 or 2 are kept.
            if (page.getCommended() != 0) {
                subscribed.add(page);
            }
        }
        callback.onPagesFetched(subscribed);
        callback.finish();
    }

    public void syncPages(FetchCallback callback) {
        RetrofitFactory.forApp(context).getRetrofit().create(PageApi.class).getChannels()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<Page>>>(context) {
                    @Override
                    public void onSuccess(Result<List<Page>> result) {
                        // A response that arrives with another code, for example 500, reports
                        // error and never hands over its data.
                        if (result.getCode() == 200) {
                            callback.onPagesFetched(result.getData());
                        } else {
                            callback.error();
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        callback.error();
                    }

                    @Override
                    public void onConnectError() {
                        callback.error();
                    }

                    @Override
                    public void onUnknownError() {
                        callback.error();
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }

    /**
     * For the local reads these callbacks run on the calling thread, and for syncPages on the main
     * scheduler.
     */
    public interface FetchCallback {
        void onPagesFetched(List<Page> pages);

        void error();

        void finish();
    }
}
