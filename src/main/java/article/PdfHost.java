package article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdarticles.entity.ChannelPageParam;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import api.AccountHost;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import background.IoScheduler;
import callback.GuessCallback;
import mainthread.MainScheduler;

/**
 * Loads a page of a channel group's contents (the short plays) for the callback.
 */
public class PdfHost {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final GuessCallback callback;

    public PdfHost(Context context, LifecycleOwner lifecycleOwner, GuessCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void load(ChannelPageParam param) {
        RetrofitFactory.forApp(context).getRetrofit().create(AccountHost.class)
                .getChannelGroupPage(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new ApiObserver<Result<PageItem<Article>>>(context) {
                    @Override
                    public void onSuccess(Result<PageItem<Article>> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            callback.onSuccess(result.getData().getRecords());
                        } else {
                            callback.error(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        callback.error(0, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        callback.finish();
                    }
                });
    }
}
