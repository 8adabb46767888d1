package app.api;

import com.selveno.bdarticles.entity.Comment;
import com.selveno.bdarticles.entity.CommentUserParam;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for an article's comments.
 */
public interface CommentApi {

    @POST("content/api/article/comment/save")
    Observable<Result> submitCommentUser(@Body CommentUserParam param);

    /**
     * Top-level comments, newest first, each with its replies.
     */
    @GET("content/api/article/comment/page")
    Observable<Result<PageItem<Comment>>> getComments(@Query("id") String id, @Query("divcol") String divcol, @Query("page") int page, @Query("size") int size);

    /** A content's counts (approvals, comments, collections, reads), counting this visit as a read. */
    @GET("background/api/article/stats")
    Observable<Result> getArticleStats(@Query("id") String id, @Query("divcol") String divcol);
}
