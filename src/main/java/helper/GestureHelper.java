package helper;

/**
 * Whether the app's circle tab (main tab 7) is on, and whether comments are posted there; the
 * task list sends the circle tasks there only then.
 */
public class GestureHelper {
    private static GestureHelper instance;
    private boolean enabled;
    private boolean commentEnabled;

    public static GestureHelper getInstance() {
        if (instance == null) {
            instance = new GestureHelper();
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
