/*
 * Retrofit description of the server call that lists the configured bottom tabs, as an Observable.
 */
package tabs;

import com.news.yingtianxia.entity.BottomTab;
import com.selveno.bdconnector.entity.Result;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

public interface TabIconApi {

    @GET("background/api/bottomTab/list")
    Observable<Result<List<BottomTab>>> getBottomTabs();
}
