/*
 * Fetches a filtered list for a channel, keyword, page, size and divcol and shows it in a
 * FilteredListView on the main thread. The request is subscribed on the IO scheduler and observed
 * on the main one, with no lifecycle binding. Each Result goes through handleResult. onFinish is
 * empty because the view has no finish callback.
 */
package app.article;

import android.content.Context;

import app.api.ApiService;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;

import com.selveno.bdconnector.entity.Result;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public class FilteredListPresenter {

    public final Context context;
    public final FilteredListView view;

    public FilteredListPresenter(Context context, FilteredListView view) {
        this.context = context;
        this.view = view;
    }

    public void loadFiltered(int channelId, String keyword, int page, int size, String divcol){

        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getFilteredList(channelId, keyword, page, size, divcol);

        observable
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    public void handleResult(Result body) {
                        if (body.getCode().intValue() == 200) {
                            if (view!=null) {
                                // The keyword captured from the call is handed back with the list,
                                // so each answer arrives paired with the keyword that produced it.
                                // A 200 with null data arrives as a null list.
                                view.showRecords((List) body.getData(), keyword);
                            }
                        } else {
                            if (view!=null) {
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

    public interface FilteredListView {
        void showRecords(List list, String keyword);
        void error(int code, String message);
    }
}
