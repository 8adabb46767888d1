package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own state flag, kept in its preferences: 0 once the privacy agreement is accepted
 * at sign-in, 1 after it is withdrawn.
 */
public class PrefsManager {
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("prefs_manager", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context);
    }

    public void setState(int state) {
        prefs.edit().putInt("state", state).apply();
    }
}
