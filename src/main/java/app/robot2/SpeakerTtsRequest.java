/*
 * Asks SpeakApi.synthesizeWithSpeaker to synthesize text in a chosen speaker's voice, using the
 * Retrofit from RetrofitProvider for the request-prefix base URL, with authentication and without
 * logging. The call subscribes on IoScheduler and observes on MainScheduler. A body code of 200
 * hands the string data back with key and priority; any other code goes to error, and onFinish
 * forwards to finish.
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

public class SpeakerTtsRequest {
    public final SpeakerListener listener;
    public final Context context;

    public SpeakerTtsRequest(Context context, SpeakerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void speakWithSpeaker(String text, String key, String speaker, String priority) {
        SpeakParam speakParam = new SpeakParam();
        speakParam.setText(text);
        speakParam.setSpeaker(speaker);
        // getRetrofit builds a new OkHttpClient and Retrofit on every call, so each speech request
        // gets its own client.
        RetrofitProvider.getInstance(context, ApiClientConfig.getInstance().getRequestPre())
                .getRetrofit().create(SpeakApi.class).synthesizeWithSpeaker(speakParam)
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
                                    // key and priority are never sent to the server; they are
                                    // handed back unchanged so the caller can match a result to
                                    // its request.
                                    listener.onResult((String) commonResult.getData(), key, priority);
                                }
                                break;
                            // Any other body code, including the 202 that RetryTtsRequest treats
                            // as an expired token, goes to error with no retry here.
                            default:
                                if (listener != null) {
                                    listener.error(commonResult.getCode(), commonResult.getMessage());
                                }
                        }
                    }
                });
    }

    public interface SpeakerListener extends BaseListener {
        void onResult(String speechUrl, String key, String priority);
    }
}
