package r1;

/**
 * Whether the main screen shows its own background behind the channel pages; the pages are then
 * transparent.
 */
public class MainBackground {
    public static boolean enabled = false;
}
