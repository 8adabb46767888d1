package player;

/**
 * Player settings shared by every control panel. remindMobileNetwork asks before playing over a
 * mobile network; once the user goes on, it stays off for the process.
 */
public class PlaySettings {
    public static boolean remindMobileNetwork = true;
    public static PlaySettings instance;

    /** The play button sits in the middle of the panel. */
    public boolean startCentered = true;

    public static PlaySettings getInstance() {
        if (instance == null) {
            instance = new PlaySettings();
        }
        return instance;
    }

    public boolean isStartCentered() {
        return startCentered;
    }
}
