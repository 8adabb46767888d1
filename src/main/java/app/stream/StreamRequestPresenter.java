/*
 * Routes a Result observable through one of two subscriptions: subscribe3 binds it to the owner's
 * lifecycle when an owner exists and subscribes directly otherwise. Both paths wrap the presenter
 * in an ApiObserver that only forwards its callbacks to the presenter's hooks, so the hooks behave
 * the same either way.
 */
package app.stream;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import background.IoScheduler;

import com.selveno.bdconnector.entity.Result;

import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;

import io.reactivex.rxjava3.core.Observable;

import java.io.UnsupportedEncodingException;

import app.network.ApiObserver;

import mainthread.MainScheduler;

import org.json.JSONException;

/**
 * Runs a Result stream on the IO scheduler and delivers every callback on the main thread.
 * Subclasses supply onResult and onFinish, which ends every request; onConnectError hears a
 * failed connection, onUnknownError any other error and onErrorMessage the server's error message.
 */
public abstract class StreamRequestPresenter {

    /**
     * May be null; subscribe3 then uses the direct path, where nothing here disposes the
     * subscription.
     */
    public final LifecycleOwner lifecycleOwner;
    public final Context context;

    public StreamRequestPresenter(Context context, LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
    }

    /**
     * Empty default so subclasses may ignore connection failures.
     */
    public void onConnectError(){}

    /**
     * Receives each emitted Result; the declared exceptions pass through the ApiObserver's
     * onSuccess, which declares the same ones.
     */
    public abstract void onResult(Result result) throws UnsupportedEncodingException, JSONException;

    public abstract void onFinish();

    public void onUnknownError(){}

    /**
     * Gets the server's message text; empty by default so a subclass can choose how to show it.
     */
    public void onErrorMessage(String content){}

    // 未绑定生命周期时直接订阅，否则随生命周期自动解除订阅
    public void subscribe3(Observable<? extends Result> flowable){

        // lifecycleOwner is final, so a given presenter always takes the same path.
        if (lifecycleOwner == null) {
            subscribeUnbound(flowable);
        } else {
            subscribeBound(flowable);
        }
    }

    /**
     * No handle is kept, so nothing in this class can cancel this subscription.
     */
    public void subscribeUnbound(Observable<? extends Result> flowable){

        // observeOn switches every downstream callback, including onFinish and the error hooks, to
        // the main scheduler.
        flowable.subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object response) throws UnsupportedEncodingException, JSONException {
                        // The cast depends on the source being typed to Result subtypes.
                        Result result = (Result) response;
                        StreamRequestPresenter.this.onResult(result);
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        StreamRequestPresenter.this.onErrorMessage(msg);
                    }

                    @Override
                    public void onConnectError() {
                        StreamRequestPresenter.this.onConnectError();
                    }

                    @Override
                    public void onUnknownError() {
                        StreamRequestPresenter.this.onUnknownError();
                    }

                    // Forwarded like the other hooks; when it runs relative to the error hooks is
                    // decided inside ApiObserver.
                    @Override
                    public void onFinish() {
                        StreamRequestPresenter.this.onFinish();
                    }
                });
    }

    /**
     * Called only with a non-null owner. The subscription is disposed when the owner's lifecycle
     * scope ends. The cast relies on AutoDispose.autoDisposable returning an ObservableSubscribeProxy.
     */
    public void subscribeBound(Observable<? extends Result> flowable){

        ((ObservableSubscribeProxy<Result>) flowable
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))))
                .subscribe(new ApiObserver(context) {
                    // Mirrors the unbound observer; a hook added to one path must be added to the
                    // other, or bound and unbound callers will behave differently.
                    @Override
                    public void onSuccess(Object response) throws UnsupportedEncodingException, JSONException {
                        Result result = (Result) response;
                        StreamRequestPresenter.this.onResult(result);
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        StreamRequestPresenter.this.onErrorMessage(msg);
                    }

                    @Override
                    public void onConnectError() {
                        StreamRequestPresenter.this.onConnectError();
                    }

                    @Override
                    public void onUnknownError() {
                        StreamRequestPresenter.this.onUnknownError();
                    }

                    @Override
                    public void onFinish() {
                        StreamRequestPresenter.this.onFinish();
                    }
                });

    }
}
