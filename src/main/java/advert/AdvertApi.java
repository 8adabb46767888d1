package advert;

import com.selveno.bdadvertise.entity.FloatAdvertise;
import com.selveno.bdadvertise.entity.OpenScreen;
import com.selveno.bdadvertise.entity.PopWindow;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/**
 * The adverts of the start: the open screen, the floating advert and the launch pop-up. data is
 * null when there is none.
 */
public interface AdvertApi {

    @GET("advertise/api/openScreen/one")
    Observable<Result<OpenScreen>> getOpenScreen();

    @GET("advertise/api/float/one")
    Observable<Result<FloatAdvertise>> getFloatAdvertise();

    @GET("advertise/api/popWindow/one")
    Observable<Result<PopWindow>> getPopWindow();
}
