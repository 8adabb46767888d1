/*
 * Fetches a channel's auth map from LiveModuleApi.getAuth on the IO scheduler and handles it on
 * the main thread. The static request does the work with three plain function arguments, so it can
 * be used without an AuthCallback; load wires those arguments to the instance's callback. The
 * observer sends data to onData on a 200 result, sends non-200 results and failures to error with
 * the server's code or -1, and calls finish from its onFinish.
 */
package auth;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import app.live.LiveModuleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Gets the auth key of a channel's streams for the background player, with the address the
 * player authorizes at and the channel's push streams.
 */
public class AuthLoader {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final AuthCallback callback;

    public AuthLoader(Context context, LifecycleOwner lifecycleOwner, AuthCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void load(String id) {
        // load takes the keys auth, authUrl, rtmppv, rtmpvideo and rtmpaac from the map, in that
        // order; a key that the answer lacks gives null for that argument.
        request(context, id, data -> callback.onSuccess(data.get("auth"), data.get("authUrl"), data.get("rtmppv"),
                data.get("rtmpvideo"), data.get("rtmpaac")), callback::error, callback::finish);
    }

    /**
     * Asks for the auth of a channel's streams: a 200 result with data goes to onData, any other
     * result or failure to error, and every request ends with finish.
     */
    public static void request(Context context, String id, Consumer<Map<String, String>> onData,
                               BiConsumer<Integer, String> error, Runnable finish) {
        RetrofitFactory.forApp(context).getRetrofit().create(LiveModuleApi.class).getAuth(id)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Map<String, String>>>(context) {
                    @Override
                    public void onSuccess(Result<Map<String, String>> result) {
                        // A 200 result with null data counts as an error, so onData never receives
                        // null.
                        if (result.getCode() == 200 && result.getData() != null) {
                            onData.accept(result.getData());
                        } else {
                            error.accept(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // A failure that carries only a message is passed on with code -1.
                        error.accept(-1, errorMsg);
                    }

                    @Override
                    public void onConnectError() {
                        error.accept(-1, "网络连接失败");
                    }

                    @Override
                    public void onFinish() {
                        finish.run();
                    }
                });
    }

    public interface AuthCallback {
        void onSuccess(String authKey, String authUrl, String rtmppv, String rtmpvideo, String rtmpaac);

        void error(int code, String msg);

        void finish();
    }
}
