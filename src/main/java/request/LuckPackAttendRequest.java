/*
 * Enters the signed-in user in a lucky packet's draw by posting id, taskType and taskConfig as a
 * map body to LiveModuleApi.attend. The answer is handled on the main scheduler: code 200 reports
 * success with no data, any other code reports the server code and message, a message-only failure
 * reports -1, and the end of the request goes to the listener's finish.
 */
package request;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.Result;

import java.util.HashMap;
import java.util.Map;

import app.live.LiveModuleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import callback.RequestListener;
import mainthread.MainScheduler;

/**
 * Joins the signed-in user to a lucky packet's draw.
 */
public class LuckPackAttendRequest {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final RequestListener<Void> listener;

    public LuckPackAttendRequest(Context context, LifecycleOwner lifecycleOwner, RequestListener<Void> listener) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }

    /**
     * The three values go into the body under exactly these keys; a null taskConfig is still
     * stored, because HashMap accepts null values.
     */
    public void attend(long id, int taskType, String taskConfig) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("taskType", taskType);
        param.put("taskConfig", taskConfig);
        RetrofitFactory.forApp(context).getRetrofit().create(LiveModuleApi.class).attend(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Void>>(context) {
                    @Override
                    public void onSuccess(Result<Void> result) throws java.io.UnsupportedEncodingException, org.json.JSONException {
                        if (result.getCode() == 200) {
                            // Result<Void> carries no data, so success always passes null rather
                            // than reading getData.
                            listener.onSuccess(null);
                        } else {
                            listener.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        // A failure with no Result code reaches error as -1 with its message.
                        listener.error(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        listener.finish();
                    }
                });
    }
}
