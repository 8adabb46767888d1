package r1;

/**
 * Whether the main screen shows its own background behind the channel pages; the pages are then
 * transparent.
 */
public class GestureHelper {
    public static boolean enabled = false;
}
