package ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Values of the current theme.
 */
public class UiUtil {

    /** The theme's float attribute, or defaultValue when the theme does not set it. */
    public static float getFloatAttr(Context context, int attr, float defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_FLOAT) {
            return value.getFloat();
        }
        return defaultValue;
    }
}
