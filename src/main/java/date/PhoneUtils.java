package date;

import java.util.regex.Pattern;

/**
 * Checks of what users type: a mainland mobile number, a name without special characters.
 */
public class PhoneUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{N}_\\s]");

    /**
     * Eleven digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * True when the text holds anything but letters (any script), digits, underscores and spaces.
     */
    public static boolean hasSpecialChars(String text) {
        return text != null && SPECIAL.matcher(text).find();
    }
}
