package token;

import android.content.Context;

import push.PushManager;

/**
 * The push token a vendor channel handed back: kept in "upush" and reported through PushManager.
 */
public class PushTokenStore {

    public static void saveToken(Context context, String token) {
        context.getSharedPreferences("upush", Context.MODE_PRIVATE).edit().putString("token", token).apply();
        PushManager.getInstance().reportToken(context, token);
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences("upush", Context.MODE_PRIVATE).getString("token", null);
    }
}
