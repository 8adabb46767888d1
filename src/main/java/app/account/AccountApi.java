/*
 * Declares the account endpoints as a Retrofit interface, with each call returning an RxJava
 * Observable of a Result wrapper around the reply data. Paths are relative, so the host comes from
 * the Retrofit instance that creates the proxy. The presenters in this package build that instance
 * through RetrofitFactory, either with the app base URL or with the login API base URL. They then
 * subscribe to the returned Observable.
 */
package app.account;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.TokenResult;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.entity.CaptchaConfig;
import com.selveno.bdprofile.entity.LoginDevice;
import com.selveno.bdprofile.entity.CheckLoginParam;
import com.selveno.bdprofile.entity.LoginType;
import com.selveno.bdprofile.entity.RegisterParam;
import com.selveno.bdprofile.entity.ValidCaptchaParam;
import com.selveno.bdprofile.entity.WAuthLoginParam;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface AccountApi {

    /**
     * A GET with no parameters. LoginTypePresenter reads its status, identifier and domain to set
     * the auth version and the login domain.
     */
    @GET("background/api/feign/getVersionIdentifier")
    Observable<Result<LoginType>> getLoginType();

    /**
     * Each map entry becomes one multipart form part named by its key. PasswordLoginPresenter
     * fills the map with text/plain parts and reads the access and refresh tokens from the reply.
     */
    @Multipart
    @POST("authorization/entrance/login/v2")
    Observable<Result<TokenResult>> loginV2(@PartMap Map<String, RequestBody> map);

    /**
     * Returns the User for the current session with no arguments. Both login flows call it, and
     * only after a successful reply do they store the user and mark the app as logged in.
     */
    @POST("background/api/user/app/isLogin")
    Observable<Result<User>> isLogin();

    @POST("authorization/logout")
    Observable<Result> logout();

    /**
     * All five values travel as URL query parameters rather than in a body.
     */
    @POST("authorization/forget")
    Observable<Result> forgetPassword(@Query("newPassword") String password, @Query("phone") String phone, @Query("code") String code, @Query("smsToken") String token, @Query("lotNumber") String lotNumber);

    /*********************message socket(login, logout)******************/
    @POST("netty/message/open/getDevice")
    Observable<Result<LoginDevice>> getDevice(@Body CheckLoginParam param);

    /********************************短信验证码********************************/
    @GET("sms/api/short/getToken")
    Observable<Result<String>> getSmsToken(@Query("phone") String phone, @Query("templateCode") String templateCode, @Query("type") int type);

    /**
     * The general captcha settings. The next endpoint serves the separate settings used on the
     * login screen.
     */
    @GET("sms/api/short/getCaptchaConfig")
    Observable<Result<CaptchaConfig>> getCaptchaConfig();

    @GET("sms/api/short/getCaptchaLoginConfig")
    Observable<Result<CaptchaConfig>> getCaptchaLoginConfig();

    @POST("sms/api/short/ali/captcha/valid")
    Observable<Result<String>> validateCaptcha(@Body ValidCaptchaParam param);

    @POST("sms/api/short/ali/captcha/login/valid")
    Observable<Result<String>> validateLoginCaptcha(@Body ValidCaptchaParam param);

    /****************************注册********************************/
    @POST("authorization/register")
    Observable<Result<User>> register(@Body RegisterParam param);

    /**
     * Like loginV2, the reply is a TokenResult, but the parameters go as a JSON body instead of
     * multipart parts.
     */
    @POST("authorization/entrance/networkIdentity/login")
    Observable<Result<TokenResult>> networkIdentityLogin(@Body WAuthLoginParam param);

}
