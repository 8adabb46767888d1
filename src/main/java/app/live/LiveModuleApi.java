package app.live;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.Domain;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdlive.entity.ArtListParam;
import com.selveno.bdlive.entity.HDLive;
import com.selveno.bdlive.entity.LiveMessage;
import com.selveno.bdlive.entity.PacketDrawParam;
import com.selveno.bdlive.entity.PlayableUrl;
import com.selveno.bdlive.entity.ProductListItem;
import com.selveno.bdlive.entity.Program;
import com.selveno.bdlive.entity.ScheduleItem;
import com.selveno.bdshop.entity.Goods;
import com.selveno.bdshop.entity.GoodsByStoreParam;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The live module's requests: channels and their program lists, the auth key of a channel's
 * streams, live rooms with their messages and lucky packets, match schedules and the articles of a page's channels.
 */
public interface LiveModuleApi {

    @GET("live/api/domain/list")
    Observable<Result<List<Domain>>> getDomains(@Query("groupId") String groupId);

    @GET("live/api/domain/one")
    Observable<Result<Domain>> getDomain(@Query("id") String id);

    @GET("live/api/domain/playable")
    Observable<Result<PlayableUrl>> getPlayableUrl(@Query("domainId") String domainId);

    /**
     * The programs of a channel on a day (yyyy-MM-dd); the first entry is the day's list.
     */
    @GET("live/api/program/list")
    Observable<Result<List<Program>>> getPrograms(@Query("date") String date, @Query("id") String id);

    /**
     * The auth key of a channel's streams: auth, referrer, authUrl.
     */
    @GET("live/api/domain/auth")
    Observable<Result<Map<String, String>>> getAuth(@Query("id") String id);

    @GET("live/api/hdlive/one")
    Observable<Result<HDLive>> getLive(@Query("id") String id);

    @GET("live/api/hdlive/preview")
    Observable<Result<List<HDLive>>> getPreviews();

    @GET("live/api/hdlive/review")
    Observable<Result<List<HDLive>>> getReviews(@Query("page") int page, @Query("size") int size);

    /**
     * The messages of a live room, type 1 the anchor's, 2 the chat.
     */
    @GET("live/api/hdlive/messages")
    Observable<Result<List<LiveMessage>>> getMessages(@Query("liveId") String liveId, @Query("type") int type);

    @POST("live/api/hdlive/message/send")
    Observable<Result<LiveMessage>> sendMessage(@Body Map<String, String> message);

    @POST("live/api/redpack/attend")
    Observable<Result<Void>> attend(@Body Map<String, Object> param);

    @POST("live/api/redpack/draw")
    Observable<Result<String>> draw(@Body PacketDrawParam param);

    @POST("live/api/article/list")
    Observable<Result<List<Article>>> getArticles(@Body ArtListParam param);

    @GET("live/api/schedule/list")
    Observable<Result<List<ScheduleItem>>> getSchedules(@Query("ids") String ids);

    /**
     * The products sold in a live room, a page at a time.
     */
    @GET("live/api/product/page")
    Observable<Result<PageItem<ProductListItem>>> getProductPage(@Query("roomId") String roomId, @Query("page") int page, @Query("size") int size);

    /**
     * A shop's goods for the goods pickers, a page at a time.
     */
    @POST("live/api/goods/byStore")
    Observable<Result<PageItem<Goods>>> getGoodsByStore(@Body GoodsByStoreParam param);
}
