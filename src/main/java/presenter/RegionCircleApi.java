package presenter;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdregion.entity.circle.CircleItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The region circle's items a page at a time (page from 1): all of them, those of one type, and
 * those of one user; an item liked, collected, commented on or deleted, and its author followed.
 */
public interface RegionCircleApi {

    @GET("regioncircle/api/item/page")
    Observable<Result<PageItem<CircleItem>>> getPage(@Query("page") int page, @Query("size") int size);

    @GET("regioncircle/api/item/pageByType")
    Observable<Result<PageItem<CircleItem>>> getPageByType(@Query("page") int page, @Query("size") int size, @Query("type") String type);

    @GET("regioncircle/api/item/pageByUser")
    Observable<Result<PageItem<CircleItem>>> getPageByUser(@Query("userId") String userId, @Query("page") int page, @Query("size") int size);

    @POST("regioncircle/api/item/like")
    Observable<Result<Object>> like(@Body Map<String, Object> param);

    @POST("regioncircle/api/item/collect")
    Observable<Result<Object>> collect(@Body Map<String, Object> param);

    @POST("regioncircle/api/user/follow")
    Observable<Result<Object>> follow(@Body Map<String, Object> param);

    @POST("regioncircle/api/item/delete")
    Observable<Result<Object>> delete(@Body Map<String, Object> param);

    @POST("regioncircle/api/item/comment")
    Observable<Result<Object>> comment(@Body Map<String, Object> param);
}
