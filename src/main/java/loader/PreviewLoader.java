/*
 * A single request lists the live rooms yet to start. It runs on the IO scheduler, and its answer
 * reaches the shared RecordsCallback on the main thread. Code 200 passes the list as sent, which
 * may be null. Other codes pass the server's code and message, failures with only a message pass
 * -1, and finish follows each request.
 */
package loader;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdlive.entity.HDLive;

import java.util.List;

import app.live.LiveModuleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import callback.RecordsCallback;
import mainthread.MainScheduler;

/**
 * Loads the live rooms that have not started yet.
 */
public class PreviewLoader {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final RecordsCallback callback;

    public PreviewLoader(Context context, LifecycleOwner lifecycleOwner, RecordsCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    /**
     * The tag is not sent; every preview is listed.
     */
    public void load(String tag) {
        // getPreviews takes no arguments, so every call returns the same list whatever tag is
        // given, with no paging.
        RetrofitFactory.forApp(context).getRetrofit().create(LiveModuleApi.class).getPreviews()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<HDLive>>>(context) {
                    @Override
                    public void onSuccess(Result<List<HDLive>> result) {
                        if (result.getCode() == 200) {
                            // The list goes on unchanged; a null or empty list is left for the
                            // callback to handle.
                            callback.onSuccess(result.getData());
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // -1 marks a failure without a server code, so callers can tell it from a
                        // server answer.
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }
}
