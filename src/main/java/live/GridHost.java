package live;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregion.entity.live.PositionParam;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The live of a place (by its house code).
 */
public interface GridHost {

    @POST("live/api/position")
    Observable<Result<LiveItem>> getLivePosition(@Body PositionParam param);
}
