package api;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.TokenResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Trades the refresh token for a new pair of tokens. userId goes encrypted (CipherUtils).
 */
public interface TokenApi {

    @POST("authorization/refreshToken")
    Call<Result<TokenResult>> refreshToken(@Query("refreshToken") String refreshToken, @Query("userId") String userId);
}
