/*
 * Fetches the content list for one artId and passes it to a PagedListView on the main thread.
 * loadContent subscribes to getContentList on the IO scheduler and observes on the main one, with
 * no lifecycle binding. Each Result is routed through handleResult, and onFinish calls the view's
 * finish whether the request succeeded or not.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.ApiService;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;

import com.selveno.bdconnector.entity.Result;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public class PagedListPresenter {
    public final Context context;
    public final PagedListView view;
    public final LifecycleOwner lifecycleOwner;

    public PagedListPresenter(Context context, LifecycleOwner lifecycleOwner, PagedListView view) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.view = view;
    }

    public void loadContent(String artId) {
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getContentList(artId);
        observable
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    public void handleResult(Result body) {
                        // Success needs both code 200 and non-null data. A 200 with null data goes
                        // to error with code 200.
                        if (body.getCode().intValue() == 200 && body.getData() != null) {
                            if(view != null) {
                                // The call takes no page argument. Every answer is reported with
                                // append false, and every load ends with finish(false).
                                view.showRecords((List) body.getData(), false);
                            }
                        } else {
                            if(view != null) {
                                view.error(body.getCode(), body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    @Override
                    public void onFinish() {
                        if(view != null) {
                            view.finish(false);
                        }
                    }
                });
    }

    public interface PagedListView {
        void showRecords(List records, boolean append);
        void error(int code, String message);
        void finish(boolean loadMore);
    }
}
