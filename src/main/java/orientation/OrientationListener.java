package orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Set on a PlayerManager, it turns the screen when the player's view goes to full screen (landscape)
 * and back (portrait). Without one the screen keeps its orientation.
 */
public class OrientationListener {

    public void onWindowTypeChanged(Activity activity, boolean fullScreen) {
        activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
