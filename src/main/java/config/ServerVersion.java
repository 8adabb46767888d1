package config;

/**
 * Whether the server speaks its new version, where a channel carries its column fields.
 */
public class ServerVersion {
    public static boolean newVersion = false;
}
