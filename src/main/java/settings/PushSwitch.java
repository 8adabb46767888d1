package settings;

import android.content.Context;

/**
 * The push switch of the settings screen: file "upush", key "open", on until turned off.
 */
public class PushSwitch {

    public static boolean isPushEnabled(Context context) {
        return context.getSharedPreferences("upush", Context.MODE_PRIVATE).getBoolean("open", true);
    }
}
