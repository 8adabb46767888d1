package advert;

import android.content.Context;

import com.selveno.bdadvertise.entity.PopWindow;
import com.selveno.bdconnector.entity.Result;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Loads the launch pop-up advert; onLoaded gets null when there is none.
 */
public class PopWindowLoader {
    public final Context context;
    public final Callback callback;

    public PopWindowLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load() {
        RetrofitFactory.forApp(context).getRetrofit().create(AdvertApi.class).getPopWindow()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<PopWindow>>(context) {
                    @Override
                    public void onSuccess(Result<PopWindow> result) {
                        if (result.getCode() == 200) {
                            callback.onLoaded(result.getData());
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
                    }
                });
    }

    public interface Callback {
        void onLoaded(PopWindow popWindow);

        void error(int code, String message);
    }
}
