/*
 * Creates one CameraHelper on the first getInstance call, keeps it in the static field, and hands
 * out its single CameraMethods.
 */
package camera;

/**
 * Hands out the app's camera methods.
 */
public class CameraHelper {

    public static CameraHelper instance;

    public final CameraMethods cameraMethods = new CameraMethods();

    public static CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    public CameraMethods getCameraMethods() {
        return cameraMethods;
    }
}
