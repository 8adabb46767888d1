/*
 * Fetches the list for a tag id through QueryApi, subscribing on IoScheduler and observing on
 * MainScheduler, so the callbacks below run on MainScheduler. The code in the result body decides
 * the outcome: 200 passes the data to onSuccess as a List, and any other code goes to error with
 * the body's code and message. onFinish forwards to finish, and every callback is skipped when the
 * listener is null.
 */
package app.robot2;

import android.content.Context;

import app.api.QueryApi;
import background.IoScheduler;
import callback.RecordsCallback;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;

import com.selveno.bdconnector.entity.Result;

import java.util.List;

/**
 * Loads a list for a tag and reports it through RecordsCallback.
 */
public class QueryListRequest {
    public final RecordsCallback listener;
    public final Context context;

    public QueryListRequest(Context context, RecordsCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadList(int tagId) {
        // Each call creates a new QueryApi service and subscription; nothing here cancels an
        // earlier one, so overlapping calls each report back separately.
        RetrofitFactory.forApp(context)
                .getRetrofit().create(QueryApi.class).getList(tagId, 3)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(context) {
                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.finish();
                        }
                    }

                    @Override
                    public void onSuccess(Result commonResult) {
                        // This is the code inside the decoded body, not the HTTP status.
                        switch (commonResult.getCode()) {
                            case 200:
                                if (listener != null) {
                                    listener.onSuccess((List) commonResult.getData());
                                }
                                break;
                            default:
                                if (listener != null) {
                                    listener.error(commonResult.getCode(), commonResult.getMsg());
                                }
                        }
                    }
                });

    }
}
