package config;

/**
 * Player settings of the live pages. savePosition keeps a stream's position when its page goes
 * to the background and seeks back to it when the page returns.
 */
public class PlayerConfig {
    public static boolean savePosition = false;
}
