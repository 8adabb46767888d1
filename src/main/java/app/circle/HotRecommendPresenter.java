/*
 * Loads the home page's hot recommended circles through CircleApi.getHomeHotRecommend and hands
 * the list to a callback on the main thread. The request runs on the IO scheduler. A 200 response
 * with data goes to showHotRecommend, and anything else goes to error. A finish hook on the
 * observer forwards to the callback's finish.
 */
package app.circle;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.newcircle.entity.HotRecommendList;

import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import mainthread.MainScheduler;
import background.IoScheduler;

public class HotRecommendPresenter {
    public interface HotRecommendCallback {
        /**
         * type is whatever loadHotRecommend was given; it is never sent to the server, only echoed
         * back so the caller can tell its requests apart.
         */
        void showHotRecommend(List list, int type);

        void error(int code, String msg);

        void finish();
    }

    /**
     * May be null; each callback site checks it before use.
     */
    private final HotRecommendCallback listener;
    private final Context context;


    public HotRecommendPresenter(Context context, HotRecommendCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * The request takes no parameters, so calls with different type values fetch the same data and
     * differ only in the echoed type.
     */
    public void loadHotRecommend(int type) {
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .getHomeHotRecommend()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.finish();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Unchecked cast that depends on getHomeHotRecommend's declared Observable
                        // type.
                        Result<List<HotRecommendList>> result = (Result<List<HotRecommendList>>) response;
                        handleResult(result);
                    }

                    private void handleResult(Result<List<HotRecommendList>> result) {
                        // A 200 code with null data is treated as a failure and reported through
                        // error with that code.
                        if (result.getCode() == 200 && result.getData() != null) {
                            if (listener != null) {
                                listener.showHotRecommend(result.getData(), type);
                            }
                        } else {
                            if (listener != null) {
                                listener.error(result.getCode(), result.getMsg());
                            }
                        }
                    }
                });
    }
}
