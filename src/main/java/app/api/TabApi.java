/*
 * Declares the Retrofit call for one bottom tab. The int argument goes out as the query parameter
 * id.
 */
package app.api;

import com.selveno.bdarticles.entity.Tab;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * One bottom tab's configuration.
 */
public interface TabApi {

    @GET("background/api/bottomTab/one")
    Observable<Result<Tab>> getTab(@Query("id") int tabId);
}
