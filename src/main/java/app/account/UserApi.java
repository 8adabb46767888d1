/*
 * Declares the Retrofit endpoints for user data, each returning an RxJava Observable of the shared
 * Result wrapper. There are three PUT calls that change the profile, phone or password. There are
 * four GET calls, for a user by id, new-content counts, recommended users and a boolean
 * current-info flag. Phone, password and code go as query parameters, which the callers shown
 * encrypt with CipherUtils first, while the profile update sends the User as the request body.
 */
package app.account;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.entity.CommendUserItem;
import com.selveno.bdprofile.entity.CountItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * 提交更新用户信息
     *
     * @param user 用户信息实体
     * @return 用户数据
     */
    @PUT("background/api/user/updateMy")
    Observable<Result<User>> updateMyInfo(@Body User user);

    /**
     * 提交修改手机号
     *
     * @param phone    phone
     * @param smsToken 短信验证密钥
     */
    @PUT("background/api/user/updatePhone")
    Observable<Result<User>> updatePhone(@Query("phone") String phone, @Query("code") String code, @Query("smsToken") String smsToken, @Query("lotNumber") String validate);

    /**
     * 提交修改密码
     *
     * @param newPassword   密码
     * @param smsToken 短信验证密钥
     */
    @PUT("background/api/user/updatePassword")
    Observable<Result<User>> updatePassword(@Query("newPassword") String newPassword, @Query("code") String code, @Query("smsToken") String smsToken, @Query("lotNumber") String validate);

    /**
     * 获取用户信息
     *
     * @param userId 用户ID
     * @return 结果实体
     */
    @GET("background/api/feign/one")
    Observable<Result<User>> getUserById(@Query("userId") String userId);


    /**
     * anchorId may be null, in which case Retrofit leaves it out of the query string.
     */
    @GET("circle/api/theme/getNewNum")
    Observable<Result<CountItem>> getNewCount(@Query("userId") String userId, @Query("anchorId") String anchorId);

    /**
     * 获取推荐用户
     *
     * @return Observable
     */
    @GET("background/api/user/getUserByThemeNum")
    Observable<Result<List<CommendUserItem>>> getRecommendedUsers();

    @GET("lnoa/api/user/info/thisInfo")
    Observable<Result<Boolean>> getCurrentInfo();
}
