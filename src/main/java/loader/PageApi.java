package loader;

import com.selveno.bdbase.entity.Element;
import com.selveno.bdbase.entity.PageSimple;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdelements.entity.Page;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Pages and their elements: the channel pages of a bottom tab, the channel list kept for the
 * user, one page's title and configuration, and the elements of a page.
 */
public interface PageApi {

    @GET("elements/api/page/list")
    Observable<Result<List<Page>>> getTabPages(@Query("tabId") int tabId);

    @GET("elements/api/page/channels")
    Observable<Result<List<Page>>> getChannels();

    @GET("elements/api/page/simple")
    Observable<Result<PageSimple>> getPageSimple(@Query("id") int pageId);

    @GET("elements/api/element/list")
    Observable<Result<List<Element>>> getElements(@Query("pageId") int pageId, @Query("type") int type);
}
