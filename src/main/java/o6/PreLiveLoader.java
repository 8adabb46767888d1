package o6;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import live.LiveApi;

/**
 * Loads the coming lives a page at a time (pages from 1): a 200 result hands the page's records
 * and how many there are in all to the callback, any other code its message; finish ends every
 * request.
 */
public class PreLiveLoader extends StreamRequestPresenter {
    public final Callback callback;

    public PreLiveLoader(Context context, LifecycleOwner owner, Callback callback) {
        super(context, owner);
        this.callback = callback;
    }

    public void loadPage(int page, int size) {
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(LiveApi.class).getPreLives(page, size));
    }

    @Override
    public void onResult(Result result) {
        if (result.getCode() == 200) {
            PageItem items = (PageItem) result.getData();
            callback.onSuccess(items == null ? null : items.getRecords(), items == null ? 0 : items.getTotal());
        } else {
            callback.error(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onConnectError() {
        callback.error(-1, "网络错误");
    }

    @Override
    public void onFinish() {
        callback.finish();
    }

    public interface Callback {
        void onSuccess(List list, int total);

        void error(int code, String error);

        void finish();
    }
}
