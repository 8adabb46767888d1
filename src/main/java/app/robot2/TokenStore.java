/*
 * Keeps the access token in PreferenceStore under key "token" of the "robot" store, always through
 * the application context. TokenManager writes or clears it, and the interceptor and stream
 * requests read it.
 */
package app.robot2;

import android.content.Context;

import com.selveno.bdconnector.data.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public abstract class TokenStore {

    public static void clearToken(Context context) {
        PreferenceStore.remove(context.getApplicationContext(), "robot", "token");
    }

    public static void saveToken(Context context, String token) {
        Map<String, String> cacheMap = new HashMap<String, String>();
        cacheMap.put("token", token);
        PreferenceStore.putAll(context.getApplicationContext(), "robot", cacheMap);
    }

    public static String getToken(Context context) {
        String token = PreferenceStore.getString(context.getApplicationContext(), "robot", "token");
        // A missing token becomes "", so callers get no null and build "Bearer " from it.
        if (token == null) {
            token = "";
        }
        return token;
    }
}
