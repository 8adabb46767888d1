/*
 * Loads one page of the users a given user follows, with an optional name filter, and hands the
 * records and total to a FollowView. Each loadFollows call numbers its request, and after the main
 * scheduler only the newest request's reply passes the filter into onResult. The finish hook is
 * forwarded to the view's finish.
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

public class FollowPresenter extends StreamRequestPresenter {

    public final FollowView view;
    /** Number of the newest loadFollows request; a reply to an older one reaches no view callback. */
    private int latestRequest = 0;

    public FollowPresenter(Context context, LifecycleOwner lifecycleOwner, FollowView view) {
        super(context, lifecycleOwner);
        this.view = view;
    }


    /**
     * Empty, so a connection failure produces no view error from this class.
     */
    @Override
    public void onConnectError() {

    }

    @Override
    public void onResult(Result result) {
        if (result.getCode().intValue() == 200 && result.getData() != null) {
            if (view != null) {
                // Both the records and the total come from the same PageItem, so the view gets a
                // consistent page and count.
                view.onFollowsLoaded(((PageItem) result.getData()).getRecords(), ((PageItem) result.getData()).getTotal());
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


    public void loadFollows(String userId, int pageNum, int pageSize, String userName) {
        // Example: calls with user names "a" and then "ab" get numbers 1 and 2. Only the reply for
        // "ab" passes the filter, because latestRequest is 2 by the time either reply arrives.
        final int request = ++latestRequest;
        // The userName is passed straight through as a query parameter alongside the paging
        // values.
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(SocialApi.class).follows(userId, pageNum, pageSize, userName)
                .observeOn(MainScheduler.get()).filter(result -> request == latestRequest));
    }

    public interface FollowView {
        void onFollowsLoaded(List list, int total);

        void error(int code, String message);

        void finish();
    }

}
