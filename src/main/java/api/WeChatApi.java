package api;

import com.selveno.bdbase.entity.AccessToken;
import com.selveno.bdbase.entity.WXUser;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WeChat's sign-in steps as the backend passes them on: the sign-in code traded for an access
 * token, then the user it belongs to (its unionid encrypted). The answers are WeChat's own, not
 * Result envelopes.
 */
public interface WeChatApi {

    @GET("wechat/sns/oauth2/access_token")
    Observable<AccessToken> getAccessToken(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    @GET("wechat/sns/userinfo")
    Observable<WXUser> getUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);
}
