package app.api;

import com.selveno.bdarticles.entity.ArtReadTime;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for what a reader does on an article: like, collect and read-time records.
 */
public interface ArticleActionApi {

    /**
     * Counts a read of the article and answers whether the signed-in user has collected it.
     */
    @GET("content/api/article/state")
    Observable<Result<Boolean>> getCollectState(@Query("id") String id, @Query("divcol") String divcol);

    /**
     * operate 0 collects the article, 1 takes the collection back (the state before the click).
     */
    @POST("background/api/article/collect")
    Observable<Result> collect(@Query("id") String id, @Query("divcol") String divcol, @Query("operate") int operate);

    /**
     * operate 0 likes the article, 1 takes the like back (the state before the click).
     */
    @POST("background/api/article/approve")
    Observable<Result> approve(@Query("id") String id, @Query("divcol") String divcol, @Query("operate") int operate);

    /**
     * Saves a read-time record; a record without an id is new and comes back with one.
     */
    @POST("content/api/article/readTime")
    Observable<Result<ArtReadTime>> saveReadTime(@Body ArtReadTime readTime);
}
