package channel;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdelements.entity.Page;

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
        callback.onPagesFetched(new PageStore(context).list());
        callback.finish();
    }

    public void syncPages(FetchCallback callback) {
        RetrofitFactory.forApp(context).getRetrofit().create(PageApi.class).getChannels()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<Page>>>(context) {
                    @Override
                    public void onSuccess(Result<List<Page>> result) {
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

    public interface FetchCallback {
        void onPagesFetched(List<Page> pages);

        void error();

        void finish();
    }
}
