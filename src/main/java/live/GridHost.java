package live;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregion.entity.search.CircleSearchItem;
import com.selveno.bdregion.entity.live.PositionParam;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The live of a place (by its house code), the personal lives a page at a time, and the search
 * of lives (type 1) and coming lives (type 4) by keyword, pages from 0.
 */
public interface GridHost {

    @POST("live/api/position")
    Observable<Result<LiveItem>> getLivePosition(@Body PositionParam param);

    @GET("live/api/anchor/page")
    Observable<Result<PageItem<LiveItem>>> getPersonalLives(@Query("page") int page, @Query("size") int size);

    @GET("live/api/search")
    Observable<Result<PageItem<CircleSearchItem>>> search(@Query("page") int page, @Query("size") int size, @Query("keyword") String keyword, @Query("type") int type);
}
