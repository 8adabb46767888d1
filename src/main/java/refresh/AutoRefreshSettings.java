package refresh;

/**
 * Whether pages refresh by themselves when they come back into view, and after how many seconds.
 */
public class AutoRefreshSettings {
    public static boolean autoRefreshOn = false;
    public static int refreshIntervalSeconds = 300;
}
