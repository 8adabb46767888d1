package theme;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether the app is showing its dark (night) theme.
 */
public class DarkModeUtils {

    public static boolean isDarkMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
