package config;

/**
 * Whether the server speaks its new version, where a channel carries its column fields.
 */
public class CircleHost {
    public static boolean newVersion = false;
}
