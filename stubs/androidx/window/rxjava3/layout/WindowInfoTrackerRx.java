// Stand-in for androidx.window.rxjava3.layout.WindowInfoTrackerRx: the window's layout info as
// an RxJava Flowable, delivered on the main thread once the caller's current step is done (as the
// window reports it after it is laid out, not within the subscribe call).
package androidx.window.rxjava3.layout;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class WindowInfoTrackerRx {
    private WindowInfoTrackerRx() {
    }

    public static Flowable<WindowLayoutInfo> windowLayoutInfoFlowable(WindowInfoTracker tracker, Activity activity) {
        return Flowable.just(tracker.windowLayoutInfo(activity))
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }
}
