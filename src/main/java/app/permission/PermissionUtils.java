/*
 * Checks that the context holds every permission in the given array, returning false at the first
 * one not granted.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {

    public static boolean hasPermissions(String[] requiredPermissions, Context mContext) {

        // An empty array skips the loop and returns true.
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }


}
