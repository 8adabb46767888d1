package live;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdregion.entity.search.CircleSearchItem;

import java.util.List;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;

/**
 * Searches one kind of thing (type 0 circles, 1 lives, 4 coming lives) by keyword, a page at a time from page
 * 0: a 200 result hands the page's results and the total to the callback, any other code its
 * message; finish ends every search.
 */
public class SearchLoader extends StreamRequestPresenter {
    public final SearchCallback callback;

    public SearchLoader(Context context, LifecycleOwner owner, SearchCallback callback) {
        super(context, owner);
        this.callback = callback;
    }

    public void search(int page, int size, String keyword, int type) {
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(LiveApi.class).search(page, size, keyword, type));
    }

    @Override
    public void onResult(Result result) {
        if (result.getCode() == 200) {
            PageItem page = (PageItem) result.getData();
            callback.onSuccess(page.getRecords(), page.getTotal());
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

    public interface SearchCallback {
        void onSuccess(List<CircleSearchItem> items, int total);

        void error(int code, String message);

        void finish();
    }
}
