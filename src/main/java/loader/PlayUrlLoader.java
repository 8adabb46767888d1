/*
 * One request asks for a domain's playable url on the IO scheduler, and the answer reaches
 * PlayUrlCallback on the main thread. The observer captures domainId and start and hands them back
 * unchanged with a 200 answer, so overlapping requests can be told apart. Other codes go to error
 * with the server's code, failures with a message go with -1, and finish closes each request.
 */
package loader;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdlive.entity.PlayableUrl;

import app.live.LiveModuleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Asks what a channel plays now. The answer comes back with the channel's id and the start flag
 * of the request, so the caller can tell which request it answers.
 */
public class PlayUrlLoader {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final PlayUrlCallback callback;

    public PlayUrlLoader(Context context, LifecycleOwner lifecycleOwner, PlayUrlCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    /**
     * start is never sent to the server; it only travels back to onLoaded.
     */
    public void load(String domainId, boolean start) {
        RetrofitFactory.forApp(context).getRetrofit().create(LiveModuleApi.class).getPlayableUrl(domainId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<PlayableUrl>>(context) {
                    @Override
                    public void onSuccess(Result<PlayableUrl> result) {
                        if (result.getCode() == 200) {
                            // The PlayableUrl is passed on unchecked and may be null if the answer
                            // had no data.
                            callback.onLoaded(result.getData(), domainId, start);
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }

    /**
     * finish carries no domainId, so with several requests in flight it cannot say which one
     * ended.
     */
    public interface PlayUrlCallback {
        void onLoaded(PlayableUrl playUrl, String domainId, boolean start);

        void error(int code, String message);

        void finish();
    }
}
