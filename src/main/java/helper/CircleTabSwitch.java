package helper;

/**
 * Whether the app's circle tab (main tab 7) is on, and whether comments are posted there; the
 * task list sends the circle tasks there only then.
 */
public class CircleTabSwitch {
    private static CircleTabSwitch instance;
    private boolean enabled;
    private boolean commentEnabled;

    public static CircleTabSwitch getInstance() {
        if (instance == null) {
            instance = new CircleTabSwitch();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }
}
