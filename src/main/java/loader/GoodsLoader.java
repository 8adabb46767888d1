/*
 * Requests go out through the inherited subscribe3 and come back through the presenter's
 * overrides. A 200 result is unwrapped as a PageItem and its records are passed on. A failure that
 * only has a message reaches error with -1.
 */
package loader;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdshop.entity.Goods;
import com.selveno.bdshop.entity.GoodsByStoreParam;

import java.util.List;

import app.live.LiveModuleApi;
import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

/**
 * Loads a shop's goods a page at a time for the goods pickers: a 200 result hands the page's goods
 * to the callback, any other code its message; finish ends every request.
 */
public class GoodsLoader extends StreamRequestPresenter {
    public final Callback callback;

    public GoodsLoader(Context context, Callback callback) {
        // Only a context that is itself a LifecycleOwner, such as an activity, supplies a
        // lifecycle; any other context hands the presenter null.
        super(context, context instanceof LifecycleOwner ? (LifecycleOwner) context : null);
        this.callback = callback;
    }

    public void loadGoods(GoodsByStoreParam param) {
        // The page and size travel inside param, and this class keeps no page counter, so the
        // caller advances pages itself.
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(LiveModuleApi.class).getGoodsByStore(param));
    }

    @Override
    public void onResult(Result result) {
        if (result.getCode() == 200) {
            PageItem page = (PageItem) result.getData();
            // A null page yields null rather than an empty list, so onGoodsLoaded must accept
            // null.
            callback.onGoodsLoaded(page == null ? null : page.getRecords());
        } else {
            callback.error(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onErrorMessage(String content) {
        callback.error(-1, content);
    }

    @Override
    public void onFinish() {
        callback.finish();
    }

    public interface Callback {
        void onGoodsLoaded(List list);

        void onGoods(Goods goods);

        void finish();

        void error(int code, String message);
    }
}
