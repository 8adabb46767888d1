package live;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregion.entity.PreLiveItem;
import com.selveno.bdregionlive.entity.CoversationItem;
import com.selveno.bdregion.entity.search.CircleSearchItem;
import com.selveno.bdregion.entity.live.PositionParam;

import io.reactivex.rxjava3.core.Observable;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The live of a place (by its house code), the personal lives and the coming lives a page at a
 * time, and the search of lives (type 1) and coming lives (type 4) by keyword, pages from 0; one live and one
 * playback with what its room shows, the room's comments (type 2 a live's, 3 a playback's), likes
 * (type 0 a live, 1 a playback), the muting of a viewer and the following of a region; an anchor's
 * recorded lives a page at a time, and one of them deleted by its anchor.
 */
public interface LiveApi {

    @POST("live/api/position")
    Observable<Result<LiveItem>> getLivePosition(@Body PositionParam param);

    @GET("live/api/anchor/page")
    Observable<Result<PageItem<LiveItem>>> getPersonalLives(@Query("page") int page, @Query("size") int size);

    @GET("live/api/pre/page")
    Observable<Result<PageItem<PreLiveItem>>> getPreLives(@Query("page") int page, @Query("size") int size);

    @GET("live/api/search")
    Observable<Result<PageItem<CircleSearchItem>>> search(@Query("page") int page, @Query("size") int size, @Query("keyword") String keyword, @Query("type") int type);

    @GET("live/api/anchor/one")
    Observable<Result<LiveItem>> getLive(@Query("id") String id);

    @GET("live/api/lookback/one")
    Observable<Result<PreLiveItem>> getPlayback(@Query("id") String id);

    @GET("live/api/anchor/records")
    Observable<Result<PageItem<PreLiveItem>>> getAnchorRecords(@Query("anchorId") String anchorId, @Query("page") int page, @Query("size") int size);

    @POST("live/api/anchor/record/delete")
    Observable<Result<List<PreLiveItem>>> deleteAnchorRecord(@Body Map<String, Object> param);

    @GET("live/api/anchor/comments")
    Observable<Result<PageItem<CoversationItem>>> getComments(@Query("liveId") String liveId, @Query("page") int page, @Query("size") int size, @Query("lastId") String lastId);

    @POST("live/api/anchor/comment/send")
    Observable<Result<CoversationItem>> sendComment(@Body Map<String, Object> param);

    @POST("live/api/anchor/comment/delete")
    Observable<Result<Object>> deleteComment(@Body Map<String, Object> param);

    @POST("live/api/anchor/like")
    Observable<Result<Object>> like(@Body Map<String, Object> param);

    @POST("live/api/anchor/mute")
    Observable<Result<Object>> mute(@Body Map<String, Object> param);

    @POST("live/api/region/follow")
    Observable<Result<Object>> followRegion(@Body Map<String, Object> param);
}
