package openscreen;

import android.content.Context;

import com.selveno.bdadvertise.entity.OpenScreen;
import com.selveno.bdconnector.entity.Result;

import advert.AdvertApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Loads the open-screen advert. onLoaded gets null when the server has none; onFailure is called
 * when the server cannot be reached or answers with an error.
 */
public class SplashPresenter {
    public final Context context;
    public final Listener listener;

    public SplashPresenter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        RetrofitFactory.forApp(context).getRetrofit().create(AdvertApi.class).getOpenScreen()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<OpenScreen>>(context, false) {
                    @Override
                    public void onSuccess(Result<OpenScreen> result) {
                        if (result.getCode() != null && result.getCode() == 200) {
                            listener.onLoaded(result.getData());
                        } else {
                            listener.onFailure(result.getCode() == null ? -1 : result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        listener.onFailure(-1, errorMsg);
                    }

                    @Override
                    public void onConnectError() {
                        listener.onFailure(-1, "网络连接失败");
                    }

                    @Override
                    public void onUnknownError() {
                        listener.onFailure(-1, "未知错误");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public interface Listener {
        void onLoaded(OpenScreen openScreen);

        void onFailure(int errCode, String message);
    }
}
