package splash;

/**
 * Told when the open-screen advert is over: skipped, timed out, opened or absent.
 */
public interface SplashCallback {
    void onClose();
}
