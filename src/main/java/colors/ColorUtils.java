package colors;

import android.content.Context;
import android.util.TypedValue;

/**
 * Colours of the current theme.
 */
public class ColorUtils {

    /**
     * The colour a theme attribute names (a colour value or a colour resource), or black when the
     * theme has none.
     */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0xFF000000;
        }
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId, context.getTheme());
        }
        return value.data;
    }
}
