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

import java.util.HashSet;
import java.util.Set;

/**
 * Like TtsRequest, but calls synthesize and retries when the server reports an expired token.
 */
public class RetryTtsRequest {
    public final TtsListener listener;
    public final Context context;
    /** The requests (priority and key) whose one retry after a token refresh is under way. */
    private final Set<String> retried = new HashSet<>();

    public RetryTtsRequest(Context context, TtsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void speak(String text, String key, String priority) {
        SpeakParam speakParam = new SpeakParam();
        speakParam.setText(text);
        RetrofitProvider.getInstance(context, ApiClientConfig.getInstance().getRequestPre())
                .getRetrofit().create(SpeakApi.class).synthesize(speakParam)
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
                        boolean retry = retried.remove(priority + "/" + key);
                        switch (commonResult.getCode()) {
                            case 200:
                                if (listener != null) {
                                    listener.onResult((String) commonResult.getData(), key, priority);
                                }
                                break;
                            // A 202 in the body means the token expired. The retry runs even when
                            // refresh returns false because another refresh is under way, so it
                            // may reuse the old token.
                            // The refresh blocks on the network, so it and the retry run on a
                            // new thread, not on the main thread this result arrives on.
                            // A request is retried once; a 202 for its retry is an error.
                            case 202:
                                if (!retry) {
                                    retried.add(priority + "/" + key);
                                    new Thread(() -> {
                                        TokenManager.getInstance().refresh(context);
                                        // Each retry is a new request and subscription with the same
                                        // text, key and priority.
                                        speak(text, key, priority);
                                    }).start();
                                    break;
                                }
                            default:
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
