/*
 * Loads one page of a user's fans and hands the records and total to a FansView. Each loadFans
 * call numbers its request. After the reply switches to the main scheduler, a filter lets through
 * only the reply whose number still equals latestRequest. onResult then unpacks the PageItem or
 * reports the server code and message.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import mainthread.MainScheduler;

public class FansPresenter extends StreamRequestPresenter {

    public final FansView view;
    /** Number of the newest loadFans request; a reply to an older one reaches no view callback. */
    private int latestRequest = 0;

    public FansPresenter(Context context, LifecycleOwner lifecycleOwner, FansView view) {
        super(context, lifecycleOwner);
        this.view = view;
    }

    /**
     * Empty, so a connection failure produces no error callback to the view from here.
     */
    @Override
    public void onConnectError() {

    }

    @Override
    public void onResult(Result result) {
        if (result.getCode().intValue() == 200 && result.getData() != null) {
            if (view != null) {
                // The data is cast to PageItem twice. The records list and the total count go to
                // the view together.
                view.onFansLoaded(((PageItem) result.getData()).getRecords(), ((PageItem) result.getData()).getTotal());
            }
        } else {
            if (view != null) {
                view.error(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.finish();
        }
    }


    public void loadFans(String userId, int pageNum, int pageSize) {
        // Example: pages 1 and 2 are requested in quick succession, so they get numbers 1 and 2
        // and latestRequest ends at 2. The page 1 reply then fails the filter and never reaches
        // onResult.
        final int request = ++latestRequest;
        // The filter runs after observeOn, so the comparison with latestRequest is made on the
        // main scheduler's thread.
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(SocialApi.class).fans(userId, pageNum, pageSize)
                .observeOn(MainScheduler.get()).filter(result -> request == latestRequest));
    }

    public interface FansView {
        void onFansLoaded(List list, int total);

        void error(int code, String message);

        void finish();
    }

}
