/*
 * Loads article lists for a channel and pushes them to a FeedView on the main thread. loadChannel
 * builds an ArtListParam and goes through fetchArticles. refreshArticles runs the same flow
 * against getArticlePage, and loadLatest asks getLatestList for items relative to a last id.
 * fetchArticles and refreshArticles share the requesting flag: each returns at once while the flag
 * is set, sets it before subscribing and clears it in onFinish, so only one of the two is in
 * flight at a time. loadLatest neither reads nor sets the flag, and setRequesting changes it
 * directly.
 */
package app.article;

import android.content.Context;

import com.selveno.bdarticles.entity.ArtListParam;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import app.api.ApiService;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import io.reactivex.rxjava3.core.Observable;

public class ArticleFeedPresenter {
    public final Context context;
    public final FeedView view;
    /**
     * Set while a fetchArticles or refreshArticles call is waiting. It is cleared only in their
     * onFinish or by setRequesting, so while it stays true both methods keep returning without
     * sending anything.
     */
    public boolean requesting = false;

    public interface FeedView {
        void showRecords(List records, boolean refresh, int flag, long timestamp);
        void error(int code, String message);
        void finish();
    }

    public ArticleFeedPresenter(Context context, FeedView view) {
        this.context = context;
        this.view = view;
    }

    public void loadChannel(int page, int size, int channelId) {
        ArtListParam param = new ArtListParam();
        param.setPage(page);
        param.setSize(size);
        param.setChannelid(channelId);
        fetchArticles(param);
    }

    public void fetchArticles(final ArtListParam param) {
        // A call made while another is pending is dropped silently, with no view callback at all.
        if (requesting) return;
        requesting = true;
        // Taken before the request is built and passed through unchanged as the timestamp argument
        // of showRecords.
        final long startTime = System.currentTimeMillis();
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getArticleList(param);
        observable
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    public void handleResult(Result body) {
                        // Success needs both code 200 and non-null data. A 200 with null data goes
                        // to view.error with code 200 and the server message.
                        if (body.getCode().intValue() == 200 && body.getData() != null) {
                            if(view != null) {
                                // The refresh flag is true only for page 1. For example, page 1 is
                                // reported as true and page 2 as false. The request's channel id
                                // is passed as the flag argument.
                                view.showRecords(
                                        ((PageItem) body.getData()).getRecords(),
                                        param.getPage() == 1,
                                        param.getChannelid(),
                                        startTime);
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
                        // Cleared after view.finish, so a new fetchArticles or refreshArticles
                        // started from inside the view's finish still sees requesting set and is
                        // dropped.
                        requesting = false;
                    }
                });
    }

    /**
     * Same guard, start-time capture and result mapping as fetchArticles, but the page comes from
     * getArticlePage.
     */
    public void refreshArticles(final ArtListParam param) {
        if (requesting) return;
        requesting = true;
        final long startTime = System.currentTimeMillis();
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getArticlePage(param);
        observable
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    public void handleResult(Result body) {
                        if (body.getCode().intValue() == 200 && body.getData() != null) {
                            if(view != null) {
                                view.showRecords(
                                        ((PageItem) body.getData()).getRecords(),
                                        param.getPage() == 1,
                                        param.getChannelid(),
                                        startTime);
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
                        requesting = false;
                    }
                });
    }

    /**
     * Can run alongside the two paged loaders because it ignores requesting. The payload is read
     * as a plain List rather than a PageItem. returnData is sent both to the server and to the
     * view as the refresh flag.
     */
    public void loadLatest(final long lastId, int channelId, boolean isRefresh, boolean returnData) {
        final long startTime = System.currentTimeMillis();
        ApiService apiService = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = apiService.getLatestList(lastId, channelId, isRefresh, returnData);
        observable
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    public void handleResult(Result body) {
                        // Only the code is checked here, so a 200 with null data reaches
                        // showRecords as a null list.
                        if (body.getCode().intValue() == 200) {
                            if (view!=null)  {
                                view.showRecords(
                                        (List) body.getData(),
                                        returnData,
                                        channelId,
                                        startTime);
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
    /**
     * Overrides the guard directly. Setting it to true blocks fetchArticles and refreshArticles
     * until something sets it back to false.
     */
    public void setRequesting(boolean value) {
        requesting = value;
    }
}
