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
     * A source for a list row: trimmed, at most 12 characters, longer ones cut with "…".
     */
    public static String formatSource(String source) {
        String text = source.trim();
        return text.length() > 12 ? text.substring(0, 12) + "…" : text;
    }

    /**
     * A count as a list shows it: as it is below 10000, else in 万 with one decimal, e.g. 12345
     * gives "1.2万". Null gives "0".
     */
    public static String formatNumber(Long count) {
        if (count == null) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1f万", count / 10000f);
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
