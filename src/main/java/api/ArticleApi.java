package api;

import com.selveno.bdarticles.entity.Channel;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The signed-in user's own lists: the channels they subscribe to, and subscribing; the articles
 * they collected and the ones they read, newest first.
 */
public interface ArticleApi {

    @GET("content/api/channel/mine")
    Observable<Result<PageItem<Channel>>> getMyChannels(@Query("page") int page, @Query("size") int size);

    /**
     * operate 1 subscribes to the channel, 0 unsubscribes.
     */
    @POST("content/api/channel/subscribe")
    Observable<Result<Object>> subscribe(@Query("channelId") int channelId, @Query("operate") int operate);

    @GET("content/api/article/collect/page")
    Observable<Result<PageItem<Article>>> getMyCollections(@Query("page") int page, @Query("size") int size);

    @GET("content/api/article/history/page")
    Observable<Result<PageItem<Article>>> getMyHistory(@Query("page") int page, @Query("size") int size);
}
