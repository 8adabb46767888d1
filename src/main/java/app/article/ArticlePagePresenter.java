/*
 * Loads article pages for a channel and reports them to an ArticlePageView on the main thread.
 * loadPage pages by orderTime through getArticlePageList. When a LifecycleOwner was given, it
 * binds the subscription with AutoDispose to that owner's lifecycle; otherwise it subscribes
 * plainly. fetchArticles uses getArticlePage with an ArtListParam and is never lifecycle-bound.
 * Each observer passes every Result to its own handleResult, and finish carries the isRefresh flag
 * back so the view knows which load ended.
 */
package app.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.bdarticles.entity.ArtListParam;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.PageItem;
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

public class ArticlePagePresenter {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final ArticlePageView view;
    
    public ArticlePagePresenter(Context context, LifecycleOwner lifecycleOwner, ArticlePageView view) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.view = view;
    }
    
    /**
     * size articles of the channel newer (isRefresh) or older than orderTime, those with all of
     * the comma-separated tagIds when given. Scheduling is applied before the branch, so both
     * subscriptions share it.
     */
    public void loadPage(long orderTime, int channelId, boolean isRefresh, int size, String tagIds) {
        ApiService service = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = service.getArticlePageList(orderTime, channelId, isRefresh, size, tagIds)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get());
        // The owner reaches AndroidLifecycleScopeProvider.from only on this branch. A presenter
        // built with a null owner therefore still loads through the plain subscription in the else
        // branch.
        if (lifecycleOwner != null) {
            ((ObservableSubscribeProxy) observable.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))))
                    .subscribe(new ApiObserver(context) {
                public void handleResult(Result body) {
                    // Only the code is checked, so a 200 with null data reaches showRecords as a
                    // null list.
                    if (body.getCode().intValue() == 200) {
                        if(view != null) view.showRecords((List) body.getData(), isRefresh);
                    } else {
                        if(view != null) view.error(body.getCode(), body.getMsg());
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    handleResult((Result) o);
                }

                @Override
                public void onFinish() {
                    // isRefresh is captured from this call's argument. A newer-page load and an
                    // older-page load running at the same time therefore each finish with their
                    // own flag.
                    if(view != null) view.finish(isRefresh);
                }
            
                // Failures without a server answer are reported with code 0 and the observer's
                // message. The error type is dropped.
                @Override
                public void onErrorMessage(String msg) {
                    if(view != null) view.error(0, msg);
                }
            
                @Override
                public void onErrorType(ApiObserver.ErrorType errorType, String msg) {
                    if(view != null) view.error(0, msg);
                }
            });
        } else {
            // Same mapping as the lifecycle-bound observer above, but this subscription is not
            // tied to any owner's lifecycle.
            observable.subscribe(new ApiObserver(context) {
                public void handleResult(Result result) {
                    if (result.getCode().intValue() == 200) {
                        if(view != null) view.showRecords((List) result.getData(), isRefresh);
                    } else {
                        if(view != null) view.error(result.getCode(), result.getMsg());
                    }
                }
                
                @Override
                public void onSuccess(Object o) {
                    handleResult((Result) o);
                }
                
                @Override
                public void onFinish() {
                    if(view != null) view.finish(isRefresh);
                }
    
                @Override
                public void onErrorMessage(String msg) {
                    if(view != null) view.error(0, msg);
                }
    
                @Override
                public void onErrorType(ApiObserver.ErrorType errorType, String msg) {
                    if(view != null) view.error(0, msg);
                }
            });
        }
    }
    
    /**
     * Reads a PageItem payload and needs non-null data. Every outcome is shown with isRefresh
     * false and ends with finish(false). This observer does not override onErrorMessage or
     * onErrorType, so those keep ApiObserver's own behaviour.
     */
    public void fetchArticles(ArtListParam param) {
        ApiService service = RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class);
        Observable observable = service.getArticlePage(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get());
        observable
                .subscribe(new ApiObserver(context) {
                    public void handleResult(Result body) {
                        if (body.getCode().intValue() == 200 && body.getData() != null) {
                            if(view != null) view.showRecords(((PageItem) body.getData()).getRecords(), false);
                        } else {
                            if(view != null) view.error(body.getCode(), body.getMsg());
                        }
                    }
        
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }
        
                    @Override
                    public void onFinish() {
                        if(view != null) view.finish(false);
                    }
                });
    }
    
    public interface ArticlePageView {
        void showRecords(List<Article> rows, boolean isRefresh);
        void error(int errCode, String msg);
        void finish(boolean isRefresh);
    }
}
