package formatting;

import java.util.Locale;

/**
 * A length of time as a player shows it.
 */
public class DurationUtils {

    /** "mm:ss", or "h:mm:ss" from an hour up; seconds is the length in seconds. */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.ROOT, "%02d:%02d", minutes, secs);
    }
}
