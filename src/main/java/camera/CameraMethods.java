package camera;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the camera for a screen. The screen gets the result with request code REQUEST_CODE: the
 * taken media under "uri" (a Uri, "dataType" 0) and its kind under "type" (0 picture, 1 video).
 */
public class CameraMethods {

    public static final int REQUEST_CODE = 0x9200;

    /**
     * maxSeconds limits a recording; 0 leaves it open.
     */
    public void open(Activity activity, CameraType type, int maxSeconds) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("type", type == CameraType.RECORD ? 1 : 0);
        intent.putExtra("maxSeconds", maxSeconds);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
