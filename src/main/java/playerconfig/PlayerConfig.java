package playerconfig;

/**
 * Player settings the app sets once.
 */
public class PlayerConfig {
    /** A player screen left for a while stores the playing position and goes on from it on return. */
    public static boolean keepProgress;
}
