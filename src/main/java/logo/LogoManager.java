package logo;

import android.graphics.Bitmap;

/**
 * Holds the app's logo, used as artwork where content has no picture of its own.
 */
public class LogoManager {

    private static LogoManager instance;

    private Bitmap logoBitmap;

    public static LogoManager getInstance() {
        if (instance == null) {
            instance = new LogoManager();
        }
        return instance;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }
}
