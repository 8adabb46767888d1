package api;

import com.selveno.bdarticles.entity.ChannelPageParam;
import com.selveno.bdarticles.entity.Media;
import com.selveno.bdarticles.entity.MediaTypeGroup;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the video screens: the media accounts (their groups, their videos,
 * subscribing to them), the short plays of a channel group, recommended contents, and approving and
 * collecting a content.
 */
public interface VideoApi {

    /** The city groups, for the media list of type "-1". */
    @GET("background/api/media/cities")
    Observable<Result<List<MediaTypeGroup>>> getCities();

    @GET("background/api/media/groups")
    Observable<Result<List<MediaTypeGroup>>> getMediaGroupsByType(@Query("typeId") String typeId, @Query("parentId") int parentId, @Query("status") int status);

    /** The media of the groups whose ids are given, comma-separated. */
    @GET("background/api/media/list")
    Observable<Result<List<Media>>> getMediaList(@Query("groupIds") String groupIds);

    /** One media's contents of a type (2 = video), a page at a time. */
    @GET("background/api/media/articles")
    Observable<Result<PageItem<Article>>> getMediaArticles(@Query("mediaId") String mediaId, @Query("type") int type, @Query("page") int page, @Query("size") int size, @Query("isArea") boolean isArea);

    /** Subscribes the user to the media, or ends the subscription if there is one. */
    @POST("background/api/media/subscribe")
    Observable<Result> subscribeMedia(@Query("mediaId") String mediaId);

    /** operate 0 approves, 1 takes the approval back. */
    @POST("background/api/article/approve")
    Observable<Result> approve(@Query("id") String id, @Query("divcol") String divcol, @Query("operate") int operate);

    /** operate 0 collects, 1 takes the collection back. */
    @POST("background/api/article/collect")
    Observable<Result> collect(@Query("id") String id, @Query("divcol") String divcol, @Query("operate") int operate);

    /** A page of a channel group's contents of a type. */
    @POST("background/api/channel/groupPage")
    Observable<Result<PageItem<Article>>> getChannelGroupPage(@Body ChannelPageParam param);

    /** The contents whose ids are given, comma-separated, in that order. */
    @GET("background/api/article/commend")
    Observable<Result<List<Article>>> getCommendList(@Query("ids") String ids);
}
