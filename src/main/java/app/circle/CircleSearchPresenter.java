/*
 * Runs a paged circle search by name through CircleApi.searchCircles and reports the outcome to a
 * callback on the main thread. The request runs on the IO scheduler, and its Result is split into
 * a records callback or an error callback. A finish hook on the observer forwards to the
 * callback's finish.
 */
package app.circle;

import android.content.Context;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.newcircle.entity.CircleDetail;

import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import mainthread.MainScheduler;
import background.IoScheduler;

/**
 * Holds no per-request state, so overlapping searches are not cancelled or ordered against each
 * other. Their callbacks arrive in whatever order the responses do.
 */
public class CircleSearchPresenter {
    public interface CircleSearchCallback {
        /**
         * In searchCircles, pages is filled from PageItem.getTotal and current is the pageNum that
         * was requested.
         */
        void showRecords(List records, int pages, int current);
        /**
         * Receives the Result code and msg whenever the code is not 200 or the data is null.
         */
        void error(int code, String msg);
        void finish();
    }

    /**
     * May be null; every callback site checks it, so a null listener silently drops results.
     */
    private final CircleSearchCallback listener;
    private final Context context;

    public CircleSearchPresenter(Context context, CircleSearchCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * A new CircleApi proxy is created on each call. pageNum is later unboxed to int for
     * showRecords, so it must not be null.
     */
    public void searchCircles(String name,Integer pageNum, Integer pageSize) {
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .searchCircles(name,pageNum, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.finish();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Unchecked cast that relies on the Observable type declared by
                        // searchCircles.
                        Result<PageItem<CircleDetail>> result = (Result<PageItem<CircleDetail>>) response;
                        handleResult(result);
                    }

                    private void handleResult(Result<PageItem<CircleDetail>> result) {
                        // Only code 200 with non-null data counts as success. For example, a 200
                        // with null data is reported as error(200, msg).
                        if (result.getCode() == 200 && result.getData() != null) {
                            if (listener != null) {
                                listener.showRecords(result.getData().getRecords(), result.getData().getTotal(),pageNum);
                            }
                        } else {
                            if (listener != null) {
                                listener.error(result.getCode(), result.getMsg());
                            }
                        }
                    }
                });
    }
}
