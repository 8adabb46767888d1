/*
 * Asks SpeakApi.speak to turn text into speech, using the authenticated, non-logging Retrofit that
 * RetrofitProvider keeps for the request-prefix base URL. The call subscribes on IoScheduler and
 * observes on MainScheduler. The body code decides the outcome: 200 passes the string data to
 * onResult together with key and priority; any other code goes to error.
 */
package app.robot2;

import android.content.Context;

import app.api.SpeakApi;
import background.IoScheduler;
import app.listener.BaseListener;
import mainthread.MainScheduler;
import app.network.ApiClientConfig;
import app.network.ApiObserver;

import com.selveno.bdrobot.entity.CommonResult;
import com.selveno.bdrobot.entity.SpeakParam;

public class TtsRequest {
    public final TtsListener listener;
    public final Context context;

    public TtsRequest(Context context, TtsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void speak(String text, String key, String priority) {
        SpeakParam speakParam = new SpeakParam();
        speakParam.setText(text);
        // Each call builds a fresh OkHttpClient and Retrofit through getRetrofit, and nothing
        // cancels an earlier request.
        RetrofitProvider.getInstance(context, ApiClientConfig.getInstance().getRequestPre())
                .getRetrofit().create(SpeakApi.class).speak(speakParam)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<CommonResult>(context, false) {
                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.finish();
                        }
                    }

                    @Override
                    public void onSuccess(CommonResult commonResult) {
                        switch (commonResult.getCode()) {
                            case 200:
                                if (listener != null) {
                                    // key and priority are not sent; they come back unchanged so
                                    // the listener can tell concurrent results apart.
                                    listener.onResult((String) commonResult.getData(), key, priority);
                                }
                                break;
                            default:
                                // A body code of 202 also ends here; unlike RetryTtsRequest, this
                                // class never refreshes the token and retries.
                                if (listener != null) {
                                    listener.error(commonResult.getCode(), commonResult.getMessage());
                                }
                        }
                    }
                });
    }

    public interface TtsListener extends BaseListener {
        void onResult(String speechUrl, String key, String priority);
    }
}
