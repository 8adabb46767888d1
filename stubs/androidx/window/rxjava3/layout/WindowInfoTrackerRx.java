// Stand-in for androidx.window.rxjava3.layout.WindowInfoTrackerRx: the window's layout info as
// an RxJava Flowable.
package androidx.window.rxjava3.layout;

import android.app.Activity;

import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import io.reactivex.rxjava3.core.Flowable;

public final class WindowInfoTrackerRx {
    private WindowInfoTrackerRx() {
    }

    public static Flowable<WindowLayoutInfo> windowLayoutInfoFlowable(WindowInfoTracker tracker, Activity activity) {
        return Flowable.just(tracker.windowLayoutInfo(activity));
    }
}
