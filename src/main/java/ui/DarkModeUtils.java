package ui;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The app's skin mode and the system's night mode.
 */
public class DarkModeUtils {
    public static final String PREFS = "theme";
    public static final String KEY_MODE = "mode";

    /**
     * The skin the app was told to use: 0 the normal one, 1 the red (festival) one.
     */
    public static int getMode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_MODE, 0);
    }

    public static boolean isDarkMode(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
