package api;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdelements.entity.search.HotSearch;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/**
 * The hot search terms the search boxes cycle through.
 */
public interface HotSearchApi {
    @GET("background/api/search/hot")
    Observable<Result<List<HotSearch>>> getHotSearches();
}
