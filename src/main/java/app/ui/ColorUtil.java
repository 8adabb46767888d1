package app.ui;

import android.graphics.Color;

public class ColorUtil {

    /**
     * A colour counts as light when its perceived brightness (ITU-R BT.601 weights) is at least
     * half of full brightness.
     */
    public static boolean isLightColor(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness >= 128;
    }
}
