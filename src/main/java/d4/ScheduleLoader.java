/*
 * Fetches schedule items by id through the app's Retrofit LiveModuleApi. The request runs on the
 * IO scheduler and the answer is delivered on the main scheduler. The RecordsCallback gets
 * onSuccess with the data for code 200 or error otherwise, and finish when the observer reports
 * onFinish.
 */
package d4;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdlive.entity.ScheduleItem;

import java.util.List;

import app.live.LiveModuleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import callback.RecordsCallback;
import mainthread.MainScheduler;

/**
 * Loads the matches a page config names by id.
 */
public class ScheduleLoader {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final RecordsCallback callback;

    public ScheduleLoader(Context context, LifecycleOwner lifecycleOwner, RecordsCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    /**
     * The ids go out as one comma-joined query value, e.g. ["7","9"] gives "7,9". An empty list
     * sends "", and a null list throws from String.join before any request is made.
     */
    public void load(List<String> ids) {
        RetrofitFactory.forApp(context).getRetrofit().create(LiveModuleApi.class).getSchedules(String.join(",", ids))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<ScheduleItem>>>(context) {
                    @Override
                    public void onSuccess(Result<List<ScheduleItem>> result) {
                        if (result.getCode() == 200) {
                            callback.onSuccess(result.getData());
                        } else {
                            // Any code other than 200 is passed on with the server's message.
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // -1 marks a failure that came with only a message and no server result
                        // code.
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }
}
