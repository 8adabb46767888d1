/*
 * Singleton that fetches a client-credentials token through TokenApi and stores it in TokenStore.
 * refresh lets one caller at a time fetch, and the refreshing flag is cleared in fetchToken's
 * finally block. The fetch runs synchronously, so callers run it off the main thread. The listener
 * is read from ApiClientConfig once, when the instance is created.
 */
package app.robot2;

import android.content.Context;

import app.api.TokenApi;
import app.network.ApiClientConfig;
import app.network.RetrofitFactory;
import app.util.Base64Util;

import com.selveno.bdrobot.entity.Token;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import retrofit2.Response;

public class TokenManager {
    public static TokenManager instance;
    public final ApiClientConfig.ApiListener listener;
    public volatile boolean refreshing = false;

    public TokenManager() {
        listener = ApiClientConfig.getInstance().getListener();
    }

    public static synchronized TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public boolean refresh(Context context) {
        synchronized (this) {
            if (refreshing) {
                // A concurrent caller does not wait for the running fetch; it returns false at
                // once and goes on with whatever token is stored.
                return false;
            }
            refreshing = true;
        }
        fetchToken(context);
        return true;
    }

    public final void fetchToken(Context context) {
        try {
            // client credentials for the Basic auth header
            String auth = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
            Response<Token> response = RetrofitFactory.forBaseUrl(context, ApiClientConfig.getInstance().getRequestPre())
                    .buildRetrofitWithLog(false, false)
                    .create(TokenApi.class)
                    .getToken("Basic " + Base64Util.encode(auth.getBytes(StandardCharsets.UTF_8)), "client_credentials", "all")
                    .execute();
            Token token = response.body();
            // Retrofit gives a null body for a non-2xx reply, so a rejected request also clears
            // the stored token, but without notifying the listener.
            if (token == null) {
                TokenStore.clearToken(context);
            } else {
                TokenStore.saveToken(context, token.getAccess_token());
            }
        } catch (IOException e) {
            // Only a network failure tells the listener that the token expired.
            TokenStore.clearToken(context);
            if (listener != null) {
                listener.onTokenExpired(context);
            }
        } finally {
            refreshing = false;
        }
    }
}
