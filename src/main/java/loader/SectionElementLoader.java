/*
 * Each load fetches one page's elements for the section type fixed at construction, on the IO
 * scheduler, with the answer on the main thread. A lifecycle observer added at subscription
 * disposes the request when the owner is destroyed. Answers split three ways: a non-200 code goes
 * to error, a 200 with null or empty data to onEmpty, and anything else to onLoaded. Each
 * delivered outcome is followed by finish.
 */
package loader;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdbase.entity.Element;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Loads the elements of one section of a page: type 0 the upper section, 1 the lower one.
 * onEmpty stands for a section with no elements; finish follows every answer.
 */
public class SectionElementLoader {
    /**
     * The type is sent as the type query parameter with every request and stays fixed for the
     * loader's life, so one loader serves one section.
     */
    public final int type;
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final ChannelCallback callback;

    public SectionElementLoader(int type, Context context, LifecycleOwner lifecycleOwner, ChannelCallback callback) {
        this.type = type;
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void load(int pageId) {
        RetrofitFactory.forApp(context).getRetrofit().create(PageApi.class).getElements(pageId, type)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .doOnSubscribe(d -> lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Disposing stops delivery, so none of the callbacks below run once the
                        // owner is destroyed.
                        d.dispose();
                    }
                }))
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
                    public void onConnectError() {
                        // A connection failure gets a fixed message of its own; other failures
                        // carry their own text.
                        callback.error(-1, "网络连接失败");
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }

    public interface ChannelCallback {
        void onLoaded(List<Element> groups);

        void onEmpty();

        void error(int code, String message);

        void finish();
    }
}
