package presenter;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdregion.entity.circle.CircleItem;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The region circle's items a page at a time (page from 1): all of them, those of one type, and
 * those of one user.
 */
public interface RegionCircleApi {

    @GET("regioncircle/api/item/page")
    Observable<Result<PageItem<CircleItem>>> getPage(@Query("page") int page, @Query("size") int size);

    @GET("regioncircle/api/item/pageByType")
    Observable<Result<PageItem<CircleItem>>> getPageByType(@Query("page") int page, @Query("size") int size, @Query("type") String type);

    @GET("regioncircle/api/item/pageByUser")
    Observable<Result<PageItem<CircleItem>>> getPageByUser(@Query("userId") String userId, @Query("page") int page, @Query("size") int size);
}
