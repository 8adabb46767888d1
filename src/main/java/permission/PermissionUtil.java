package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.selveno.bdconnector.data.PreferenceStore;

import java.util.Collections;

/**
 * Runtime permission checks.
 */
public class PermissionUtil {

    /**
     * True when every permission is granted; an empty array is granted.
     */
    public static boolean hasPermissions(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system would still show its prompt for one of the permissions, that is the
     * user refused without asking not to be asked again.
     */
    public static boolean shouldShowRationale(String[] permissions, Activity activity) {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The location permissions the robot's weather card asks for.
     */
    public static final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * True once markRequested has recorded key.
     */
    public static boolean isRequested(String key, Context context) {
        return "true".equals(PreferenceStore.getString(context, "permission", key));
    }

    public static void markRequested(String key, Context context) {
        PreferenceStore.putAll(context, "permission", Collections.singletonMap(key, "true"));
    }
}
