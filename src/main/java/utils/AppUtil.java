/*
 * Reads the app's own package entry and label from the package manager. Both version getters share
 * packageInfo and turn its null into a default: "" for the name, 0 for the code.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's name and version from the package manager.
 */
public class AppUtil {

    /**
     * Flags 0 asks for the basic entry only. A NameNotFoundException becomes null, so callers must
     * check the result.
     */
    public static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * The version name, "" when it is unknown.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 stands for an unknown code, e.g. when packageInfo gave null.
        return info == null ? 0 : info.getLongVersionCode();
    }
}
