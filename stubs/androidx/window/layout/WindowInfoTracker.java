// Stand-in for androidx.window.layout.WindowInfoTracker: tells a window's layout. The devices
// this runs on have a flat display, so the layout has no display features.
package androidx.window.layout;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public class WindowInfoTracker {
    private static final WindowInfoTracker INSTANCE = new WindowInfoTracker();

    public static WindowInfoTracker getOrCreate(Context context) {
        return INSTANCE;
    }

    public WindowLayoutInfo windowLayoutInfo(Activity activity) {
        return new WindowLayoutInfo(Collections.emptyList());
    }
}
