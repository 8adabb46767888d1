package util;

import android.content.Context;

/**
 * The display mode the app was configured with: 2 shows every picture in grey (days of
 * mourning), anything else in colour. Kept in the "theme" preferences.
 */
public class GrayMode {

    public static Integer getGrayType(Context context) {
        return context.getSharedPreferences("theme", Context.MODE_PRIVATE).getInt("grayType", 0);
    }
}
