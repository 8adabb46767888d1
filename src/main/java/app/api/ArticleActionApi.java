package app.api;

import com.selveno.bdarticles.entity.ArtReadTime;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for what a reader does on an article: like, collect, read-time records and
 * channel subscriptions.
 */
public interface ArticleActionApi {

    /**
     * Counts a read of the article and answers whether the signed-in user has collected it.
     */
    @GET("content/api/article/state")
    Observable<Result<Boolean>> getCollectState(@Query("id") String id, @Query("divcol") String divcol);

    /**
     * state is the collect state before the click: 1 removes the article from the collection, 0
     * adds it. Answers the new state.
     */
    @POST("content/api/article/collect")
    Observable<Result<Boolean>> collect(@Query("id") String id, @Query("divcol") String divcol, @Query("state") int state);

    /**
     * state is the like state before the click: 1 takes the like back, 0 likes. Answers the new
     * state.
     */
    @POST("content/api/article/approve")
    Observable<Result<Boolean>> approve(@Query("id") String id, @Query("divcol") String divcol, @Query("state") int state);

    /**
     * Saves a read-time record; a record without an id is new and comes back with one.
     */
    @POST("content/api/article/readTime")
    Observable<Result<ArtReadTime>> saveReadTime(@Body ArtReadTime readTime);

    @POST("content/api/article/subscribe")
    Observable<Result> subscribe(@Query("channelId") int channelId, @Query("operate") boolean operate);
}
