/*
 * Adds a Bearer Authorization header from TokenStore to each outgoing request when authRequired is
 * set, and passes requests through unchanged otherwise. When the stored token is empty, or a host
 * containing the configured API URL answers with HTTP 202, it refreshes through TokenRefresher. It
 * then sends the request once more with the token read back from TokenStore. RetrofitProvider
 * installs it ahead of the logging interceptor.
 */
package app.robot2;

import android.content.Context;
import android.text.TextUtils;

import app.network.ApiClientConfig;
import app.network.TokenRefresher;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    public final Context context;
    public final boolean authRequired;

    public AuthInterceptor(Context context, boolean authRequired) {
        this.context = context;
        this.authRequired = authRequired;
    }

    public final Response retryWithToken(Chain chain) throws IOException {
        String token;
        TokenRefresher.getInstance().refreshToken(context);
        token = TokenStore.getToken(context);
        // Builds from chain.request(), which has no header yet, so the resent request carries
        // exactly one Authorization header; if the refresh stored nothing, that header is just
        // "Bearer ".
        return chain.proceed(chain.request().newBuilder().addHeader("Authorization", "Bearer " + token).build());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = TokenStore.getToken(context);
        if (authRequired && TextUtils.isEmpty(token)) {
            return retryWithToken(chain);
        }
        // The 202 check below is a substring match: any host whose name contains the configured
        // URL string counts, not only an equal one.
        String host = chain.request().url().host();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (authRequired) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        Response response = chain.proceed(builder.build());
        if (authRequired) {
            // 202 from the own server means the token expired: refresh and retry
            if (response.code() == 202 && host.contains(ApiClientConfig.getInstance().getUrl())) {
                // The first response is closed before the chain is called again so its body and
                // connection are released.
                response.close();
                response = retryWithToken(chain);
            }
        }
        return response;
    }
}
