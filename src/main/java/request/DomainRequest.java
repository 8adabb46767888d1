/*
 * Fetches one channel through LiveModuleApi.getDomain, subscribed on the IO scheduler and answered
 * on the main scheduler. In onSuccess, code 200 passes the channel to the listener's onSuccess and
 * any other code goes to error with the server code and message. A failure that comes only as a
 * message goes to error with -1, and onFinish is passed on to the listener's finish.
 */
package request;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdbase.entity.Domain;
import com.selveno.bdconnector.entity.Result;

import app.live.LiveModuleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import callback.RequestListener;
import mainthread.MainScheduler;

/**
 * Loads one channel by its id.
 */
public class DomainRequest {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final RequestListener<Domain> listener;

    public DomainRequest(Context context, LifecycleOwner lifecycleOwner, RequestListener<Domain> listener) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }

    /**
     * Each call builds a new proxy and sends a separate request, and no earlier request is
     * cancelled first.
     */
    public void load(String id) {
        RetrofitFactory.forApp(context).getRetrofit().create(LiveModuleApi.class).getDomain(id)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Domain>>(context) {
                    @Override
                    public void onSuccess(Result<Domain> result) throws java.io.UnsupportedEncodingException, org.json.JSONException {
                        if (result.getCode() == 200) {
                            listener.onSuccess(result.getData());
                        } else {
                            listener.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // With no Result code to report, -1 marks a failure that came only as a
                        // message.
                        listener.error(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        listener.finish();
                    }
                });
    }
}
