package videocontrol;

/**
 * Told when a VideoView leaves full screen, so its screen can put its window back.
 */
public interface ChangeScreenListener {
    void onChangeScreen();
}
