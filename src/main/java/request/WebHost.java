package request;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;

import java.util.Map;

import app.live.ProductApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Gets the auth key of a channel's streams and the referrer its players send.
 */
public class WebHost {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final Callback callback;

    public WebHost(Context context, LifecycleOwner lifecycleOwner, Callback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void load(String id) {
        RetrofitFactory.forApp(context).getRetrofit().create(ProductApi.class).getAuth(id)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Map<String, String>>>(context) {
                    @Override
                    public void onSuccess(Result<Map<String, String>> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            Map<String, String> data = result.getData();
                            callback.onAuthResult(data.get("auth"), data.get("referrer"), data.get("callBack"),
                                    data.get("callId"), data.get("callDate"));
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onConnectError() {
                        callback.error(-1, "网络连接失败");
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }

    public interface Callback {
        void onAuthResult(String auth, String referrer, String callBack, String callId, String callDate);

        void error(int errorCode, String msg);

        void finish();
    }
}
