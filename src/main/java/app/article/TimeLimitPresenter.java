/*
 * Loads time-limited channel lists and filtered lists and delivers them to a TimeLimitView on the
 * main thread. loadChannelLimit builds a TimeLimeParam with channel, page, size and an artSize of
 * 3, and fetchTimeLimit sends it to getTimeLine. loadTimeLimit reuses getFilteredList with a date
 * and returns a caller-supplied count along with the data. Both subscriptions are bound with
 * AutoDispose to the owner's lifecycle without a null check, so the owner must be non-null. Both
 * route each Result through handleResult.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdarticles.entity.TimeLimeParam;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import app.api.ApiService;
import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.core.Observable;

public class TimeLimitPresenter {
    public final Context context;
    public final TimeLimitView view;
    public final LifecycleOwner lifecycleOwner;
    
    public interface TimeLimitView {
        void finish();
        void showRecords(List channels);
        void showRecordsWithCount(List data, int requestCount);
        void error(int code, String message);
    }
    
    public TimeLimitPresenter(Context context, LifecycleOwner lifecycleOwner, TimeLimitView view) {
        this.context = context;
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
    }
    
    public void loadChannelLimit(int channel, int page, int size) {
        TimeLimeParam param = new TimeLimeParam();
        param.setChannel(channel);
        param.setPage(page);
        param.setSize(size);
        // artSize is always 3 on this path. A different value needs a hand-built param passed to
        // fetchTimeLimit.
        param.setArtSize(3);
        fetchTimeLimit(param);
    }
    
    public void fetchTimeLimit(TimeLimeParam param) {
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getTimeLine(param);
        
        ((ObservableSubscribeProxy) observable
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))))
                .subscribe(new ApiObserver(context) {
                    public void handleResult(Result body) {
                        // Only the code is checked, so a 200 without data reaches showRecords as
                        // null.
                        if (body.getCode().intValue() == 200) {
                            if(view != null) {
                                view.showRecords((List) body.getData());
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
                    
                    // finish is sent only by this loader. loadTimeLimit's onFinish is empty, so
                    // the view gets no finish after showRecordsWithCount or its error.
                    @Override
                    public void onFinish() {
                        if(view != null) {
                            view.finish();
                        }
                    }
                });
    }
    
    /**
     * date is passed as the fifth argument of getFilteredList, the slot FilteredListPresenter
     * fills with divcol.
     */
    public void loadTimeLimit(int channelId, String keyword, int page, int size, String date, int count) {
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getFilteredList(channelId, keyword, page, size, date);
        
        ((ObservableSubscribeProxy) observable
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))))
                .subscribe(new ApiObserver(context) {
                    public void handleResult(Result body) {
                        if (body.getCode().intValue() == 200) {
                            if (view!=null) {
                                // count is never sent to the server. It is captured from the call
                                // and returned with the data; for example, a call with count 2
                                // yields showRecordsWithCount(list, 2), so the view can match the
                                // answer to its request.
                                view.showRecordsWithCount((List) body.getData(), count);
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
                    public void onFinish() {

                    }
                });
    }
}
