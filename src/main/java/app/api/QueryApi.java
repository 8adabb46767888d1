/*
 * Declares one Retrofit call that returns a tag's suggested questions as a list inside a Result
 * envelope.
 */
package app.api;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdrobot.entity.GuessQuestion;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The robots' suggested questions of a tag.
 */
public interface QueryApi {
    /**
     * tagId picks the tag, and size is the number of questions asked for.
     */
    @GET("operatingtools/coze/question/list")
    Observable<Result<List<GuessQuestion>>> getList(@Query("tagId") int tagId, @Query("size") int size);
}
