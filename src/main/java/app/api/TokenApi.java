/*
 * Declares a Retrofit Call rather than an Observable, so the caller runs it itself. The caller
 * supplies the Authorization header, grant_type and scope. The answer is a bare Token without a
 * Result envelope.
 */
package app.api;

import com.selveno.bdrobot.entity.Token;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The robot services' client-credentials token.
 */
public interface TokenApi {
    @POST("oauth/token")
    Call<Token> getToken(@Header("Authorization") String authorization, @Query("grant_type") String grantType,
                         @Query("scope") String scope);
}
