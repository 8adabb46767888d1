package date;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.DecimalFormat;

/**
 * Text helpers.
 */
public class FormatUtils {

    /**
     * Puts text on the clipboard; false when there is no clipboard service.
     */
    public static boolean copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * Counts above a bound are shortened to one decimal: 12345 gives "1.2w" and 1500 gives "1.5k".
     */
    public static String formatCount(int num) {
        DecimalFormat format = new DecimalFormat("0.0");
        if (num > 10000) {
            return format.format(num / 10000.0) + "w";
        } else if (num > 1000) {
            return format.format(num / 1000.0) + "k";
        }
        return String.valueOf(num);
    }
}
