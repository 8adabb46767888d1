package article;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The articles a user may read before agreeing to the privacy policy: the category to show and a
 * page of its articles.
 */
public interface ArticleApi {

    @GET("elements/api/article/beforeAgree/category")
    Observable<Result<Integer>> getBeforeAgreeCategory();

    @GET("elements/api/article/list")
    Observable<Result<PageItem<Article>>> getArticles(@Query("page") int page, @Query("size") int size,
                                                      @Query("categoryId") int categoryId);
}
