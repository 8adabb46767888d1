package videocontrol;

/**
 * The gestures a control panel hands on to its screen.
 */
public class GestureHelper {

    public interface Callback {
        void onDoubleTap();
    }
}
