/*
 * Loads a list that mixes Element and Article items and hands it to a MixedListView on the main
 * thread. loadMixed sends lastId, id, refresh and pageId to getMixedList. On code 200 the payload
 * list is rewritten in place, so that each entry becomes a typed Element or Article before
 * showRecords receives it with the refresh flag and the request start time.
 */
package app.article;

import android.content.Context;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.Element;
import com.selveno.bdconnector.entity.Result;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import io.reactivex.rxjava3.core.Observable;

public class MixedListPresenter {
    public final Context context;
    public final MixedListView view;

    public MixedListPresenter(Context context, MixedListView view) {
        this.context = context;
        this.view = view;
    }

    public void loadMixed(final long lastId, final int id, final boolean refresh, final int pageId) {

        final long startTime = System.currentTimeMillis();

        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getMixedList(
                lastId, id, refresh, pageId);

        observable
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    public void handleResult(Result body) {
                        if (body.getCode().intValue() == 200) {
                            List list = (List) body.getData();
                            // A missing list is replaced with an empty one, so on code 200 the
                            // view receives a non-null list.
                            if (list == null) {
                                list = new ArrayList();
                            }
                            if (!list.isEmpty()) {
                                // Re-parse each raw item as an Element or an Article depending on its fields
                                for (int i = 0; i < list.size(); i++) {
                                    Object item = list.get(i);
                                    // Each item is serialized back to JSON and decoded again to
                                    // obtain a typed instance. HTML escaping is turned off so
                                    // characters such as < and & stay literal in the re-encoded
                                    // text.
                                    com.google.gson.Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
                                    String json = gson.toJson(item);
                                    Object parsed;
                                    // The test is a plain substring search over the whole JSON
                                    // text. Any item whose keys or values contain elementid,
                                    // including an article whose text holds that word, is
                                    // therefore decoded as an Element.
                                    if (json.contains("elementid")) {
                                        parsed = gson.fromJson(json, Element.class);
                                    } else {
                                        parsed = gson.fromJson(json, Article.class);
                                    }
                                    // set replaces the entry in place, so the payload list must be
                                    // mutable. The size does not change and each item keeps its
                                    // position.
                                    list.set(i, parsed);
                                }
                            }
                            if(view != null) {
                                // refresh goes to the view's append parameter unchanged, and
                                // startTime is the moment loadMixed was called.
                                view.showRecords(list, refresh, startTime);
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
                        if(view != null) {
                            view.finish();
                        }
                    }
                });
    }

    public interface MixedListView {
        void showRecords(List records, boolean append, long timestamp);
        void error(int code, String message);
        void finish();
    }
}
