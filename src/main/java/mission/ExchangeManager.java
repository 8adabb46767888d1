/*
 * Each request builds an IntegralApi proxy from the app's Retrofit, runs on the I/O scheduler and
 * is handled on the main scheduler through an ApiObserver. A 200 code picks the success callback,
 * and any other code sends the server's message to onExchangeError. open and exchange share only
 * the context and callback, so they may be called in any order and may overlap. Both observers
 * override onFinish with an empty body, so this class never sends the callback a finish notice.
 */
package mission;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.entity.ExchangeRule;

import java.util.List;

import api.IntegralApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Exchanges points: open loads the systems the points can go to, exchange spends points in one
 * of them. The answers reach the callback on the main thread.
 */
public class ExchangeManager {
    public final Context context;
    public final Callback callback;

    public ExchangeManager(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Loads the exchange rules, one per target system, that the user picks from before calling
     * exchange.
     */
    public void open() {
        api().getExchangeRules()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<ExchangeRule>>>(context) {
                    @Override
                    public void onSuccess(Result<List<ExchangeRule>> result) {
                        // Only the code decides; the list is passed on without a null check.
                        if (result.getCode() == 200) {
                            callback.onExchangeRules(result.getData());
                        } else {
                            callback.onExchangeError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * integral is the number of points to spend and ruleId the rule chosen from open's list; the
     * result payload is ignored.
     */
    public void exchange(int integral, int ruleId) {
        api().exchange(ruleId, integral)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Object>>(context) {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        if (result.getCode() == 200) {
                            callback.onExchangeSuccess();
                        } else {
                            callback.onExchangeError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Builds a new proxy on every call rather than caching one.
     */
    private IntegralApi api() {
        return RetrofitFactory.forApp(context).getRetrofit().create(IntegralApi.class);
    }

    public interface Callback {
        void onExchangeRules(List<ExchangeRule> list);

        void onExchangeSuccess();

        void onExchangeError(String msg);
    }
}
