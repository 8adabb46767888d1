package web;

import android.content.Context;

/**
 * Whether the user has push notifications on: the "open" flag of the "upush" preferences, which
 * the settings screen switches and a refused notification permission clears.
 */
public class PushState {

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("upush", Context.MODE_PRIVATE).getBoolean("open", true);
    }
}
