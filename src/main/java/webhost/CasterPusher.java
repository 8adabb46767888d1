package webhost;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdlivepush.caster.entity.ChangeCasterSceneConfigParam;
import com.selveno.bdlivepush.caster.entity.MultiPushStartParam;

import io.reactivex.rxjava3.core.Observable;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A caster's pusher: starts or stops the push of its components and changes the running push's
 * scene on the backend, and tells its listener the push's new state (with the pushed stream's
 * address) or the error.
 */
public class CasterPusher {
    public final Context context;
    public final Listener listener;
    /** The caster whose push was last started or stopped here; scene changes go to it. */
    public String casterId;

    public CasterPusher(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startMultiPush(MultiPushStartParam param) {
        casterId = param.getId();
        boolean start = param.getType() == 1;
        new Request() {
            @Override
            public void onResult(Result result) {
                if (result.getCode() == 200) {
                    listener.onStateChanged((String) result.getData(), start);
                } else {
                    listener.error(result.getCode(), result.getMsg());
                }
            }
        }.subscribe3(api().startMultiPush(param));
    }

    public void changeSceneConfig(ChangeCasterSceneConfigParam param) {
        new Request() {
            @Override
            public void onResult(Result result) {
                if (result.getCode() == 200) {
                    listener.onReady();
                } else {
                    listener.error(result.getCode(), result.getMsg());
                }
            }
        }.subscribe3(api().changeSceneConfig(casterId, param));
    }

    private CasterApi api() {
        return RetrofitFactory.forApp(context).getRetrofit().create(CasterApi.class);
    }

    /** One request: its server message and a failed connection reach the listener as errors. */
    private abstract class Request extends StreamRequestPresenter {
        Request() {
            super(CasterPusher.this.context, null);
        }

        @Override
        public void onErrorMessage(String content) {
            listener.error(-1, content);
        }

        @Override
        public void onFinish() {
        }
    }

    public interface CasterApi {
        /** Answers the pushed stream's address. */
        @POST("livepush/api/caster/multiPush")
        Observable<Result<String>> startMultiPush(@Body MultiPushStartParam param);

        @POST("livepush/api/caster/scene")
        Observable<Result<Void>> changeSceneConfig(@Query("id") String casterId, @Body ChangeCasterSceneConfigParam param);
    }

    public interface Listener {
        /** The caster's new scene is on. */
        void onReady();

        void onStateChanged(String value, boolean state);

        void error(int code, String message);
    }
}
