package presenter;

import android.content.Context;

import com.selveno.bdbase.entity.Element;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import loader.PageApi;
import mainthread.MainScheduler;

/**
 * Loads the elements of a page (pageId 0: the app's own pages) of one type, telling an empty
 * answer apart; finish follows every answer.
 */
public class TagLoader {
    public final int pageId;
    public final Context context;
    public final Callback callback;

    public TagLoader(int pageId, Context context, Callback callback) {
        this.pageId = pageId;
        this.context = context;
        this.callback = callback;
    }

    public void load(int type) {
        RetrofitFactory.forApp(context).getRetrofit().create(PageApi.class).getElements(pageId, type)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<Element>>>(context) {
                    @Override
                    public void onSuccess(Result<List<Element>> result) {
                        if (result.getCode() != 200) {
                            callback.error(result.getCode(), result.getMsg());
                        } else if (result.getData() == null || result.getData().isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onLoaded(result.getData());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        callback.error(-1, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }

    public interface Callback {
        void onLoaded(List items);

        void onEmpty();

        void error(int code, String message);

        void finish();
    }
}
