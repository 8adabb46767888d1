package article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import api.AccountHost;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import background.IoScheduler;
import callback.GuessCallback;
import mainthread.MainScheduler;

/**
 * Loads the recommended contents whose ids a page's configuration lists, for the callback.
 */
public class SubjectHost {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final GuessCallback callback;

    public SubjectHost(Context context, LifecycleOwner lifecycleOwner, GuessCallback callback) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    /** ids: comma-separated content ids. */
    public void load(String ids) {
        RetrofitFactory.forApp(context).getRetrofit().create(AccountHost.class)
                .getCommendList(ids)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new ApiObserver<Result<List<Article>>>(context) {
                    @Override
                    public void onSuccess(Result<List<Article>> result) {
                        if (result.getCode() == 200) {
                            callback.onSuccess(result.getData());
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
