/*
 * Fetches one page of all themes through the older getAllThemePageOld endpoint, which parses into
 * TopIcDetail, and reports it to a callback on the main thread. The request is made on the IO
 * scheduler. The Result is routed to showThemes on code 200 with data, and otherwise to error. A
 * finish hook on the observer forwards to the callback's finish.
 */
package app.circle;

import android.content.Context;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.newcircle.entity.TopIcDetail;

import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import mainthread.MainScheduler;
import background.IoScheduler;

public class ThemePagePresenter {
    public interface ThemePageCallback {
        /**
         * In loadThemePage, pages is filled from PageItem.getTotal and current is the requested
         * pageNum, so the caller can decide whether another page exists.
         */
        void showThemes(List records, int pages, int current);

        void error(int code, String msg);

        void finish();
    }

    /**
     * Nullable; every use is guarded, so a null listener means responses are discarded.
     */
    private final ThemePageCallback listener;
    private final Context context;

    public ThemePagePresenter(Context context, ThemePageCallback listener) {

        this.listener = listener;
        this.context = context;
    }

    /**
     * A null content leaves out the filter, because Retrofit omits null query parameters. pageNum
     * is unboxed for showThemes and must be non-null.
     */
    public void loadThemePage(String content, Integer pageNum, Integer pageSize) {
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .getAllThemePageOld(content, pageNum, pageSize)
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
                        // Unchecked cast matching getAllThemePageOld's Observable type.
                        Result<PageItem<TopIcDetail>> result = (Result<PageItem<TopIcDetail>>) response;
                        handleResult(result);
                    }

                    private void handleResult(Result<PageItem<TopIcDetail>> result) {
                        // Success requires both code 200 and non-null data; for example, code 500
                        // becomes error(500, msg).
                        if (result.getCode() == 200 && result.getData() != null) {
                            if (listener != null) {
                                listener.showThemes(result.getData().getRecords(), result.getData().getTotal(),pageNum);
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
