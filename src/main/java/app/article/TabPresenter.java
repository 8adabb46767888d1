/*
 * Loads one Tab by id through TabApi and shows it in a TabView2 on the main thread. The Retrofit
 * instance comes from buildRetrofitWithLog(false, false) rather than getRetrofit. The subscription
 * is bound with AutoDispose to the owner's lifecycle. Results pass through handleResult. A
 * connection error runs ApiObserver's handling and then onFinished, while the regular onFinish is
 * empty.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.api.TabApi;
import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.selveno.bdarticles.entity.Tab;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

public class TabPresenter {
    public final Context context;
    public final TabView2 view;
    public final LifecycleOwner lifecycleOwner;

    public TabPresenter(Context context, LifecycleOwner lifecycleOwner, TabView2 view) {
        this.context = context;
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
    }

    public void loadTab(int tabId) {
        TabApi apiService = RetrofitFactory.forApp(context).buildRetrofitWithLog(false, false).create(TabApi.class);
        // lifecycleOwner goes straight to AndroidLifecycleScopeProvider.from with no null check,
        // so this presenter must be built with a non-null owner.
        Observable observable = apiService.getTab(tabId);
        ((ObservableSubscribeProxy)
                observable
                        .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))).subscribe(new ApiObserver(context) {
            public void handleResult(Result body) {
                // Only the code is checked, and the data is cast to Tab. A 200 without data passes
                // a null tab to showTab.
                if (body.getCode().intValue() == 200) {
                    if(view != null) {
                        view.showTab((Tab) body.getData());
                    }
                } else {
                    if(view != null) {
                        view.error(body.getCode(), body.getMsg());
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((Result) o);
            }

            @Override
            public void onConnectError() {
                // super runs first so ApiObserver's own connection-error handling still happens.
                // onFinished is sent only from here; a successful or server-rejected load never
                // triggers it.
                super.onConnectError();
                if(view != null) {
                    view.onFinished();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public interface TabView2 {
        void showTab(Tab tab);
        void error(int code, String message);
        void onFinished();
    }
}
