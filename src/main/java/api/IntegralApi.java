/*
 * Declares the points endpoints as Retrofit calls that return RxJava Observables, each wrapped in
 * a Result envelope. The GET calls read data. The two POST calls, sign and exchange, change state
 * and answer with an untyped Result.
 */
package api;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.entity.ExchangeRule;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdintegral.entity.IntegralLog;
import com.selveno.bdintegral.entity.SignMission;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The points backend: the signed-in user's point records, the task list with each task's
 * progress, the daily sign-in, and the exchange of points.
 */
public interface IntegralApi {

    /**
     * page and size select one page of the user's point log, returned as a PageItem.
     */
    @GET("integral/api/integral/log/page")
    Observable<Result<PageItem<IntegralLog>>> getIntegralLogs(@Query("page") int page, @Query("size") int size);

    @GET("integral/api/integral/config/list")
    Observable<Result<List<IntegralConfig>>> getIntegralConfigs();

    @GET("integral/api/sign/info")
    Observable<Result<SignMission>> getSignMission();

    /**
     * Takes no parameters; its reply carries no typed data.
     */
    @POST("integral/api/sign/sign")
    Observable<Result<Object>> sign();

    @GET("integral/api/exchange/rules")
    Observable<Result<List<ExchangeRule>>> getExchangeRules();

    /**
     * ruleId names a rule taken from getExchangeRules and integral is the number of points to
     * exchange; both go out as query parameters.
     */
    @POST("integral/api/exchange/apply")
    Observable<Result<Object>> exchange(@Query("ruleId") int ruleId, @Query("integral") int integral);
}
