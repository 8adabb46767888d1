/*
 * Retrofit description of the server call that returns the newest app version.
 */
package update;

import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

public interface UpdateApi {

    @GET("background/api/version/latest")
    Observable<Result<AppVersion>> getLatestVersion();
}
