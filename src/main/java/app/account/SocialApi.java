/*
 * Declares the social endpoints as a Retrofit interface returning RxJava Observables of Result. It
 * covers recommended users, following a theme, and paged lists of a user's fans and follows.
 * FansPresenter, FollowPresenter and RecommendPresenter build it from the app Retrofit instance.
 */
package app.account;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdprofile.entity.CommendUser;
import com.selveno.bdprofile.entity.CommendUserNewParam;
import com.selveno.bdprofile.entity.FollowParam;
import com.selveno.bdprofile.entity.UserSimple;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SocialApi {

    @POST("circle/apis/ressbook/recommend")
    Observable<Result<PageItem<CommendUser>>> recommend(@Body CommendUserNewParam param);

    /**
     * The reply is an untyped Result, so callers get only the code and message without a typed
     * body.
     */
    @POST("circle/api/theme/follow")
    Observable<Result> follow(@Body FollowParam param);


    /**
     * A POST with no body: the user id and paging values travel as query parameters. follows below
     * works the same way, with an extra userName filter.
     */
    @POST("background/api/user/fansUser")
    Observable<Result<PageItem<UserSimple>>> fans(@Query("userId") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("background/api/user/followUser")
    Observable<Result<PageItem<UserSimple>>> follows(@Query("userId") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("userName") String userName);

}
