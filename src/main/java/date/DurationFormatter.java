package date;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Formats lengths of time.
 */
public class DurationFormatter {

    /**
     * A length as m:ss, or h:mm:ss from an hour on; e.g. 125000 ms gives "2:05". Null gives "".
     */
    public static String formatDuration(Long length, TimeUnit unit) {
        if (length == null) {
            return "";
        }
        long seconds = unit.toSeconds(length);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /**
     * A count of seconds as mm:ss, e.g. 90 gives "01:30".
     */
    public static String formatTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
