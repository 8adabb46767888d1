package theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads values of the current theme.
 */
public class ThemeAttrs {

    /**
     * The float value of a theme attribute, or otherwise when the theme has none.
     */
    public static float getFloatAttr(Context context, int attr, float otherwise) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_FLOAT) {
            return value.getFloat();
        }
        return otherwise;
    }
}
