package conference;

import com.selveno.bdconference.entity.Conference;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The conferences of a channel and one conference by its id.
 */
public interface ConferenceApi {

    @GET("conference/api/list")
    Observable<Result<List<Conference>>> getConferences(@Query("channelId") String channelId);

    @GET("conference/api/one")
    Observable<Result<Conference>> getConference(@Query("id") String id);
}
