/*
 * loadPage hands the getPersonalLives observable to the StreamRequestPresenter base through
 * subscribe3. The overrides below turn what the base reports into callback calls.
 */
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
 * Loads the personal lives a page at a time: a 200 result hands the page's records to the
 * callback, any other code its message; finish ends every request.
 */
public class PersonalLiveLoader extends StreamRequestPresenter {
    public final Callback callback;

    public PersonalLiveLoader(Context context, LifecycleOwner owner, Callback callback) {
        super(context, owner);
        this.callback = callback;
    }

    public void loadPage(int page, int size) {
        // page and size go to the server unchanged; this class keeps no page counter.
        subscribe3(RetrofitFactory.forApp(context).getRetrofit().create(LiveApi.class).getPersonalLives(page, size));
    }

    @Override
    public void onResult(Result result) {
        if (result.getCode() == 200) {
            PageItem page = (PageItem) result.getData();
            // A 200 answer with no data reaches onSuccess as null rather than an empty list, so
            // callers must check for null.
            callback.onSuccess(page == null ? null : page.getRecords());
        } else {
            callback.error(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onErrorMessage(String content) {
        // Messages without a server code are reported with code -1.
        callback.error(-1, content);
    }

    @Override
    public void onFinish() {
        callback.finish();
    }

    public interface Callback {
        void onSuccess(List list);

        void error(int code, String error);

        void finish();
    }
}
