package app.message;

import android.content.Context;

import com.selveno.bdconnector.data.PreferenceStore;

import java.util.Collections;

/**
 * The robot character the user chose, by its id; null until one is chosen.
 */
public class RobotPreferences {
    public static String getSelectedRobot(Context context) {
        return PreferenceStore.getString(context, "robot", "selectedRobot");
    }

    public static void saveSelectedRobot(Context context, String id) {
        PreferenceStore.putAll(context, "robot", Collections.singletonMap("selectedRobot", id));
    }
}
