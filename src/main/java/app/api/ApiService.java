package app.api;

import com.selveno.bdarticles.entity.ArtListParam;
import com.selveno.bdarticles.entity.ArticleRead;
import com.selveno.bdarticles.entity.CommListParam;
import com.selveno.bdarticles.entity.ReadUserParam;
import com.selveno.bdarticles.entity.SimParam;
import com.selveno.bdarticles.entity.TimeLimeParam;
import com.selveno.bdarticles.entity.TimeLineResult;
import com.selveno.bdarticles.entity.VideoJournaList;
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
 * The article lists: a channel's articles page by page or after a cursor, the mixed list of
 * articles and page elements, search by keyword, the articles like one article, a channel's
 * timeline and the items listed under an article.
 */
public interface ApiService {

    @POST("content/api/article/list")
    Observable<Result<PageItem<Article>>> getArticleList(@Body ArtListParam param);

    /**
     * Like getArticleList, only articles with all of the param's tags.
     */
    @POST("content/api/article/page")
    Observable<Result<PageItem<Article>>> getArticlePage(@Body ArtListParam param);

    /**
     * A channel's articles older than lastId (an order time; -1 the newest).
     */
    @GET("content/api/article/latest")
    Observable<Result<List<Article>>> getLatestList(@Query("lastId") long lastId, @Query("channelId") int channelId,
                                                    @Query("isRefresh") boolean isRefresh, @Query("returnData") boolean returnData);

    @GET("content/api/article/pageList")
    Observable<Result<List<Article>>> getArticlePageList(@Query("lastId") long lastId, @Query("channelId") int channelId,
                                                         @Query("isRefresh") boolean isRefresh, @Query("size") int size,
                                                         @Query("tagIds") String tagIds);

    /**
     * A page's articles and elements in one list, after the order time lastId (-1: from the
     * newest); an element is told from an article by its elementid.
     */
    @GET("content/api/article/mixed")
    Observable<Result<List<Object>>> getMixedList(@Query("lastId") long lastId, @Query("id") int id,
                                                  @Query("refresh") boolean refresh, @Query("pageId") int pageId);

    @GET("content/api/article/filter")
    Observable<Result<List<Article>>> getFilteredList(@Query("channelId") int channelId, @Query("keyword") String keyword,
                                                      @Query("page") int page, @Query("size") int size,
                                                      @Query("divcol") String divcol);

    @GET("content/api/article/keyword")
    Observable<Result<List<Article>>> getKeywordList(@Query("keyword") String keyword);

    @GET("content/api/article/contents")
    Observable<Result<List<VideoJournaList>>> getContentList(@Query("artId") String artId);

    @POST("content/api/article/similar")
    Observable<Result<List<Article>>> getSimilarList(@Body SimParam param);

    @POST("content/api/article/timeline")
    Observable<Result<List<TimeLineResult>>> getTimeLine(@Body TimeLimeParam param);

    @POST("content/api/article/items")
    Observable<Result<PageItem<Article>>> getCommentList(@Body CommListParam param);

    /**
     * One article with the signed-in user's collect and like state.
     */
    @GET("content/api/article/detail")
    Observable<Result<Article>> getArticleDetail(@Query("id") String id, @Query("divcol") String divcol);

    /**
     * Who has read the article and who has not.
     */
    @POST("content/api/article/readUsers")
    Observable<Result<ArticleRead>> getArticleRead(@Body ReadUserParam param);
}
