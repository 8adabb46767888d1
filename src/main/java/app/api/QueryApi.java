package app.api;

import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The robots' suggested questions of a tag.
 */
public interface QueryApi {
    @GET("operatingtools/coze/question/list")
    Observable<Result> getList(@Query("tagId") int tagId, @Query("size") int size);
}
