package utils;

import android.os.Build;

/**
 * The device's brand, model and Android version.
 */
public class DeviceUtil {

    public static String getDeviceBoand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
