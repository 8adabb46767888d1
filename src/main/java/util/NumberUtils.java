package util;

/**
 * Lenient number parsing for values read from links and settings.
 */
public class NumberUtils {

    /**
     * The value of text as an int, or fallback when it is null, empty or not a number.
     */
    public static int parseInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
